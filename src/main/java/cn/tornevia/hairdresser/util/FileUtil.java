/*
 * Builds paths for image files and writes bitmaps as JPEG. When external storage is mounted,
 * getNewFile places files under the restore path kept in shared preferences. Otherwise it uses the
 * app's internal files directory and saves that directory as the new restore path. Compressed
 * output goes to a "compressed" folder under a configured card directory and is named by epoch
 * milliseconds.
 */
package cn.tornevia.hairdresser.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.tornevia.hairdresser.constants.Constants;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {
    private static final String TAG = "FileUtil";

    public static String getFolderName(Context context, String folderName) {
        File root = new File(SharedPreferencesUtil.getRestorePath(context), folderName);
        // mkdirs runs only when the folder is missing, and an empty string is returned when the
        // folder can't be created.
        if (!root.exists() && !root.mkdirs()) {
            return "";
        }
        return root.getAbsolutePath();
    }

    public static File getCompressedFile() {
        File newFile = null;
        try {
            Log.d("devlog", "**getCompressedFile : fileSDCardDir : " + Constants.FileConfig.fileSDCardDir);
            File fileDir = new File(Constants.FileConfig.fileSDCardDir, "compressed");
            Log.d("devlog", "**getCompressedFile : fileDir : " + fileDir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // Only the path is built and no file is created; two calls within the same millisecond
            // get the same name.
            newFile = new File(fileDir, DateUtil.getCurrentTimeMillis() + ".jpeg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newFile;
    }

    private static boolean isSDAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static File getNewFile(Context context, String folderName) {
        // The stamp has second resolution, so two files made in the same second share a name; the
        // fixed locale keeps the format independent of device settings.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        String timestamp = dateFormat.format(new Date());
        String fileName;
        if (isSDAvailable()) {
            fileName = getFolderName(context, folderName) + File.separator + timestamp + ".jpg";
        } else {
            fileName = context.getFilesDir().getPath() + File.separator + timestamp + ".jpg";
            // Saving the internal directory as the restore path means later getFolderName calls
            // build under it, even after storage is mounted again.
            SharedPreferencesUtil.setRestorePath(context, context.getFilesDir().getPath());
        }
        return TextUtils.isEmpty(fileName) ? null : new File(fileName);
    }

    public static boolean saveBitmapFile(Context context, Bitmap bitmap, File file) {
        boolean result = false;
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 is the highest JPEG quality, and the boolean from compress decides the
            // result, not just the absence of an exception.
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            result = compressed;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        } finally {
            // The stream is closed in finally so it is released on success and on failure; an
            // error while closing is ignored and leaves the result unchanged.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }
}
