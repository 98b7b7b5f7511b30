package cn.tornevia.image_multi_selector;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Builder that opens the picture picker; the chosen path comes back in onActivityResult as the
 * string list extra "select_result".
 */
public class MultiImageSelector {
    private boolean mShowCamera;
    private ArrayList<String> mOriginList;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        mShowCamera = show;
        return this;
    }

    /**
     * The picker returns on the first tap, so single selection is its only mode.
     */
    public MultiImageSelector single() {
        return this;
    }

    /**
     * Paths chosen before; they are marked in the grid.
     */
    public MultiImageSelector origin(ArrayList<String> images) {
        mOriginList = images;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, mShowCamera);
        intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mOriginList);
        activity.startActivityForResult(intent, requestCode);
    }
}
