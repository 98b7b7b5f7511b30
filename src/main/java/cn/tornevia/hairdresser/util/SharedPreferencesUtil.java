/*
 * Reads and writes single settings in the private preferences file "user", with one getter and
 * setter per key. The keys are photo view width and height, a gallery cell width, a watermark
 * flag, and the restore path for saved images. Every call reopens the file by name, and every
 * setter saves with commit, whose success flag is discarded.
 */
package cn.tornevia.hairdresser.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

public class SharedPreferencesUtil {

    //PHOTO_VIEW_WIDTH
    public static final String PHOTO_VIEW_WIDTH = "PHOTO_VIEW_WIDTH";

    public static int getPhotoViewWidth(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Returns 0 until a width has been stored, so 0 means no width is saved yet.
        return sp.getInt(PHOTO_VIEW_WIDTH, 0);
    }

    public static void setPhotoViewWidth(Context context, int width) {
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(PHOTO_VIEW_WIDTH, width);
        // commit writes to storage on the calling thread before returning.
        editor.commit();
    }

    //PHOTO_VIEW_HEIGHT
    public static final String PHOTO_VIEW_HEIGHT = "PHOTO_VIEW_HEIGHT";

    public static int getPhotoViewHeight(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        return sp.getInt(PHOTO_VIEW_HEIGHT, 0);
    }

    public static void setPhotoViewHeight(Context context, int height) {
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(PHOTO_VIEW_HEIGHT, height);
        editor.commit();
    }

    //PasterGalleryCellView
    public static final String PasterGalleryCellView = "PasterGalleryCellView";

    public static int getPasterGalleryCellViewWidth(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        // The value is stored under the key PasterGalleryCellView and holds the cell width.
        return sp.getInt(PasterGalleryCellView, 0);
    }

    public static void setPasterGalleryCellViewWidth(Context context, int width) {
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(PasterGalleryCellView, width);
        editor.commit();
    }

    //AddWaterMask
    public static final String AddWaterMask = "AddWaterMask";

    public static boolean getAddWaterMask(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Defaults to true, so the watermark is on until false is stored.
        return sp.getBoolean(AddWaterMask, true);
    }

    public static void setAddWaterMask(Context context, boolean addWaterMask) {
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(AddWaterMask, addWaterMask);
        editor.commit();
    }

    //RestorePath
    public static final String RestorePath = "RestorePath";

    public static String getRestorePath(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        // With no stored path, this falls back to the public Pictures directory on external
        // storage; FileUtil can replace it with the internal files directory.
        return sp.getString(RestorePath, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
    }

    public static void setRestorePath(Context context, String restorePath) {
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(RestorePath, restorePath);
        editor.commit();
    }

}
