/*
 * Picture picker started for a result. onCreate reads the camera flag and earlier picks from the
 * intent, walks the two public folders into mImages, sorts them and only then binds the grid,
 * because the adapter reads mImages, mShowCamera and mOriginList. A tap goes through onItemClick,
 * which either returns a path at once or starts the system camera. The camera's answer arrives in
 * onActivityResult, which returns or deletes the file kept in mTmpFile.
 */
package cn.tornevia.image_multi_selector;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import cn.tornevia.hairdresser.R;
import cn.tornevia.image_multi_selector.utils.FileUtils;

/**
 * Grid of the pictures under the public DCIM and Pictures folders, newest first, with an optional
 * camera cell in front. A tap returns the picture's path; back returns cancelled.
 */
public class MultiImageSelectorActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Keys shared with the builder that opens this screen; the result list built in returnPath
     * holds exactly one path.
     */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";
    /**
     * Marks the camera's answer in onActivityResult; answers with other request codes are left
     * alone.
     */
    private static final int REQUEST_CAMERA = 100;

    private GridView grid;
    private boolean mShowCamera;
    private ArrayList<String> mOriginList;
    /**
     * Filled once in onCreate and only read afterwards; grid position i shows index i, or i - 1
     * when the camera cell comes first.
     */
    private final List<File> mImages = new ArrayList<>();
    /**
     * Set by openCamera and read in onActivityResult, so the shot's file can be returned or
     * deleted there.
     */
    private File mTmpFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_activity_default);
        mShowCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        mOriginList = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        // A missing list becomes empty, so the adapter's contains check needs no null test.
        if (mOriginList == null) {
            mOriginList = new ArrayList<>();
        }
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        // Comparing b to a puts the newest first: for a modified at 100 and b at 300, compare
        // returns 1, so a sorts after b.
        Collections.sort(mImages, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.valueOf(b.lastModified()).compareTo(a.lastModified());
            }
        });
        grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new ImageGridAdapter());
        grid.setOnItemClickListener(this);
    }

    /**
     * Adds the jpg / jpeg / png files under dir, subfolders included; hidden ones (thumbnail
     * caches) are skipped.
     */
    private void collectImages(File dir) {
        // listFiles gives null for a folder that is missing or cannot be read; such a folder adds
        // nothing.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // The hidden test comes before the folder test, so hidden folders are not entered at
            // all.
            if (file.isHidden()) {
                continue;
            }
            if (file.isDirectory()) {
                collectImages(file);
            } else if (file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png)")) {
                mImages.add(file);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter's getItem, where null stands for the camera cell.
        String path = (String) parent.getItemAtPosition(position);
        if (path == null) {
            openCamera();
        } else {
            returnPath(path);
        }
    }

    private void returnPath(String path) {
        ArrayList<String> result = new ArrayList<>();
        result.add(path);
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, result);
        // The result must be set before finish so the caller receives it with RESULT_OK.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The system camera writes into a new file, handed over as a content uri (file uris may not
     * leave the app).
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Starting the capture action with no app to answer it would throw, so a toast is shown
        // instead.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.mis_msg_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            mTmpFile = FileUtils.createTmpFile(this);
        } catch (IOException e) {
            Toast.makeText(this, R.string.mis_error_image_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        // The authority is the package name plus ".provider"; getUriForFile fails unless the
        // manifest declares a provider with that authority.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", mTmpFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera app gets write access to the uri only through this flag.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                returnPath(mTmpFile.getAbsolutePath());
            } else {
                // nothing was taken: drop the empty file
                mTmpFile.delete();
            }
        }
    }

    /**
     * Square cells; the item is the picture's path, null for the camera cell.
     */
    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The camera cell adds one: 10 pictures give 11 cells.
            return mShowCamera ? mImages.size() + 1 : mImages.size();
        }

        @Override
        public String getItem(int position) {
            if (mShowCamera) {
                // Position 0 is the camera cell; position 3 then shows mImages index 2.
                return position == 0 ? null : mImages.get(position - 1).getAbsolutePath();
            }
            return mImages.get(position).getAbsolutePath();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = new ImageView(MultiImageSelectorActivity.this);
                // The height is a third of the screen width, so cells come out square when three
                // columns fill the width.
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            String path = getItem(position);
            if (path == null) {
                Glide.with(MultiImageSelectorActivity.this).load(R.drawable.icon_camera).fitCenter().into(image);
                // The alpha is set on both branches because a recycled view may still be dimmed
                // from an earlier picture.
                image.setAlpha(1f);
            } else {
                Glide.with(MultiImageSelectorActivity.this).load(new File(path)).centerCrop().into(image);
                // pictures chosen before are dimmed
                image.setAlpha(mOriginList.contains(path) ? 0.5f : 1f);
            }
            return image;
        }
    }
}
