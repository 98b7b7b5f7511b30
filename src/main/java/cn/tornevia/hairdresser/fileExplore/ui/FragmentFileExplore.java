/*
 * Browses the device file tree in a ListView and lets the user confirm one entry, which is
 * reported through FileExploreListener. onCreate reads the arguments that pick the mode (folders
 * only, or all entries) and an optional root, and onCreateView inflates the title, back button and
 * list. onActivityCreated posts the first listing and registers the fragment with a host that
 * implements IBackHandlerActivity. showFileDir refills the items list the adapter reads and
 * records currentDir, which back() walks up through parent directories. Taps descend into folders
 * or open an MDDialog whose positive button passes the File to the listener.
 */
package cn.tornevia.hairdresser.fileExplore.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.fileExplore.adapter.AdapterFileExplore;
import cn.tornevia.hairdresser.fileExplore.interfaces.IBackHandlerActivity;
import cn.tornevia.hairdresser.fileExplore.interfaces.IBackHandlerFragment;
import cn.tornevia.hairdresser.fileExplore.model.ItemFile;
import cn.tornevia.hairdresser.fileExplore.util.CompareHelper;
import cn.tornevia.hairdresser.mddialog.MDDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FragmentFileExplore extends Fragment implements OnItemClickListener, OnClickListener, IBackHandlerFragment {

    private AdapterFileExplore adapterFileExplore;
    private TextView title;
    private TextView back;
    private ListView list;

    public static final String FILE_EXPLORE_MODE = "mode";// file explore mode
    public static final String FILE_EXPLORE_MODE_DIR = "FILE_EXPLORE_MODE_DIR";
    public static final String FILE_EXPLORE_MODE_FILE = "FILE_EXPLORE_MODE_FILE";
    public static final String FILE_EXPLORE_ROOT_DIR = "root_dir";

    private String mSdcardPath;

    private File mExternalDir;

    /**
     * The adapter is built over this same list instance, so the list is only cleared and refilled,
     * never reassigned.
     */
    private ArrayList<ItemFile> items = new ArrayList<ItemFile>();
    /**
     * Path currently listed, set by showFileDir and moved to the parent by back().
     */
    private String currentDir;
    private Bundle mGetBundle;
    private String mFileExploreMode;
    private FileExploreListener fileExploreListener;

    /**
     * Tell back() whether the on-screen back view or the back key triggered it. At "/", only the
     * view finishes the activity.
     */
    private static final int FROM_VIEW = 0;
    private static final int FROM_KEY = 1;
    private String mFileRootDir;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMode();
    }

    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = initViews(inflater);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posting defers the first listing to a later message on the UI thread; list was already
        // assigned in onCreateView.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                showFiles();
            }
        });

        mContext = getActivity();
        // Registering lets the host's back key reach onBackPressed here.
        if (mContext instanceof IBackHandlerActivity) {
            ((IBackHandlerActivity) mContext).setSelectedFragment(this);
        }
    }

    /**
     * Mode and root go into the arguments Bundle, but the listener is set only on this instance. A
     * fragment re-created by the framework from its arguments has no listener, so confirmations
     * then do nothing.
     */
    public static FragmentFileExplore newInstance(String mode, String rootDir, FileExploreListener fileExploreListener) {
        Bundle bundle = new Bundle();
        bundle.putString(FILE_EXPLORE_MODE, mode);
        bundle.putString(FILE_EXPLORE_ROOT_DIR, rootDir);
        FragmentFileExplore fragmentFileExplore = new FragmentFileExplore();
        fragmentFileExplore.setArguments(bundle);
        fragmentFileExplore.setFileExploreListener(fileExploreListener);
        return fragmentFileExplore;
    }

    private void showFiles() {
        // A null storage directory shows a toast and lists nothing. Otherwise the requested root
        // is used only if it is non-null and exists, and the external storage root is used in its
        // place.
        mExternalDir = Environment.getExternalStorageDirectory();
        if (mExternalDir == null) {
            Toast.makeText(getActivity(), R.string.file_explore_cannot_find_sdcard, Toast.LENGTH_LONG).show();
        } else {
            mSdcardPath = mExternalDir.getAbsolutePath();
            if (mFileRootDir != null && checkIfExists(mFileRootDir)) {
                showFileDir(mFileRootDir, true, true);
            } else {
                showFileDir(mSdcardPath, true, true);
            }
        }
    }

    private boolean checkIfExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    private void setCurrentDir(String currentDir) {
        this.currentDir = currentDir;
    }

    /**
     * Only the title text changes; currentDir keeps the real path. Example: "/storage/emulated/0"
     * gets its "/storage" prefix swapped for a display label, giving label + "/emulated/0".
     * Exactly "/" becomes a root label, and an empty path leaves the old title.
     */
    private void updateTitle(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            String displayPath = filePath;
            if (displayPath.toLowerCase().contains("sdcard")) {
                displayPath = displayPath.replace("sdcard", "SD卡");
            } else if (displayPath.equals("/")) {
                displayPath = "根目录";
            }
            if (displayPath.toLowerCase().startsWith("/storage")) {
                displayPath = displayPath.replace("/storage", "存储盘");
            }
            title.setText(getString(R.string.file_explore_currentdir, displayPath));
        }
    }

    /**
     * init true builds and attaches a new adapter, while false reuses the existing one, so an init
     * false call needs an earlier init true call. forword true scrolls to the first row when the
     * list is non-empty; back() passes false.
     */
    private void showFileDir(String path, boolean init, boolean forword) {
        Log.d("devloga", " showFileDir  ");
        setCurrentDir(path);
        updateTitle(path);
        items.clear();
        File[] files = new File(path).listFiles();
        // listFiles() returns null for unreadable directories
        if (files != null) {
            for (File f : files) {
                Log.d("devloga", " f : " + f.getAbsolutePath());
                // Folder mode lists only directories; any other mode lists files and folders
                // alike.
                if (FILE_EXPLORE_MODE_DIR.equals(mFileExploreMode)) {
                    if (f.isDirectory()) {
                        items.add(convertFileToItemFile(f));
                    }
                } else {
                    items.add(convertFileToItemFile(f));
                }
            }
        }
        // Every refresh is ordered by CompareHelper's file-item comparator after filling.
        Collections.sort(items, CompareHelper.COMPARATOR_FILE_ITEM);
        if (init) {
            adapterFileExplore = new AdapterFileExplore(getActivity(), items);
            list.setAdapter(adapterFileExplore);
        } else {
            adapterFileExplore.notifyDataSetChanged();
        }
        if (forword && adapterFileExplore.getCount() > 0) {
            list.setSelection(0);
        }
    }

    private ItemFile convertFileToItemFile(File file) {
        return file.isDirectory() ? new ItemFile(ItemFile.TYPE_FOLDER, file.getName(), file.getPath()) : new ItemFile(ItemFile.TYPE_FILE, file.getName(), file.getPath());
    }

    private View initViews(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_file_explore, null);
        title = (TextView) view.findViewById(R.id.title);
        back = (TextView) view.findViewById(R.id.back);
        back.setOnClickListener(this);
        list = (ListView) view.findViewById(R.id.list);
        list.setOnItemClickListener(this);
        return view;
    }

    /**
     * Without arguments, both mode and root stay null. A null mode acts as all-entries mode,
     * because every check is FILE_EXPLORE_MODE_DIR.equals(mode).
     */
    private void initMode() {
        mGetBundle = getArguments();
        if (mGetBundle != null) {
            mFileExploreMode = mGetBundle.getString(FILE_EXPLORE_MODE);
            mFileRootDir = mGetBundle.getString(FILE_EXPLORE_ROOT_DIR);
        }
    }

    /**
     * File.getParent returns null when the path has no parent, which back() guards against with
     * TextUtils.isEmpty.
     */
    private String getParentFileDir(String currentPath) {
        File file = new File(currentPath);
        return file.getParent();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ItemFile item = items.get(position);
        final File file = new File(item.path);

        // Missing or unreadable entries get a permission alert instead.
        if (file.exists() && file.canRead()) {
            // Rows in folder mode are directories. One with at least one subfolder is opened. One
            // with none, for example 3 files and 0 subfolders or a folder that can't be listed, is
            // offered for selection as it is.
            if (FILE_EXPLORE_MODE_DIR.equals(mFileExploreMode)) {
                File[] files = file.listFiles();
                int fsize = 0;
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        if (f.isDirectory()) {
                            fsize++;
                        }
                    }
                }
                if (fsize > 0) {
                    showFileDir(item.path, false, true);
                } else {
                    handleFile(file);
                }
            } else {
                // In the other mode any folder is opened, even an empty one, and any file goes to
                // confirmation.
                if (item.isDirectory()) {
                    showFileDir(item.path, false, true);
                } else {
                    handleFile(file);
                }
            }
        } else {
            popAlert(getActivity(), R.string.no_permission);
        }

    }

    private void popAlert(Context context, int stringId) {
        popAlert(context, context.getString(stringId));
    }

    private void popAlert(Context context, String message) {
        new MDDialog.Builder(getActivity()).setMessages(new String[]{"没有权限读取此文件"}).setTitle("提示").setPrimaryTextColor(0xffffc424).setNegativeButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setShowNegativeButton(false).setShowPositiveButton(true).setShowTitle(true).create().show();
    }

    /**
     * Title and message wording depend on the mode. Only the positive button passes the file on,
     * and only if a listener was set; the negative button's handler does nothing.
     */
    private void handleFile(final File file) {
        String message;
        if (FILE_EXPLORE_MODE_DIR.equals(mFileExploreMode)) {
            message = "选择此文件夹？";
        } else {
            message = "选择此文件？";
        }
        String dialogTitle = FILE_EXPLORE_MODE_DIR.equals(mFileExploreMode) ? "文件夹选择？" : "文件选择？";

        new MDDialog.Builder(getActivity())
                .setMessages(new String[]{message})
                .setTitle(dialogTitle)
                .setNegativeButton(new OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                       }
                                   }
                )
                .setPositiveButton(new OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           if (fileExploreListener != null) {
                                               fileExploreListener.result(file);
                                           }
                                       }
                                   }
                ).setContentViewClickable(false).create().show();
    }

    private void setFileExploreListener(FileExploreListener fileExploreListener) {
        this.fileExploreListener = fileExploreListener;
    }

    /**
     * Hands the file to an ACTION_VIEW intent typed by getMIMEType.
     */
    private void openFile(File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);

        String type = getMIMEType(file);
        intent.setDataAndType(Uri.fromFile(file), type);
        startActivity(intent);
    }

    private String getMIMEType(File file) {
        String type = "*";
        String fName = file.getName();
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();

        if (end.equals("m4a") || end.equals("mp3") || end.equals("wav")) {
            type = "audio";
        } else if (end.equals("mp4") || end.equals("3gp")) {
            type = "video";
        } else if (end.equals("jpg") || end.equals("png") || end.equals("jpeg") || end.equals("bmp") || end.equals("gif")) {
            type = "image";
        } else if (end.equals("txt") || end.equals("log")) {
            type = "text/plain";
        }
        type += "/*";
        return type;
    }

    private void displayToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives the File the user confirmed in handleFile's dialog.
     */
    public static interface FileExploreListener {
        public void result(File file);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                back(FROM_VIEW);
                break;
        }
    }

    @Override
    public Object[] onBackPressed() {
        // Wraps back()'s handled flag as a Boolean at index 0, the shape ActivityFileExplore
        // reads.
        return new Object[]{back(FROM_KEY)};
    }

    /**
     * Moves currentDir one level up and redraws the list without scrolling. Example:
     * "/sdcard/DCIM" becomes "/sdcard" and the method returns true. If the parent is missing or
     * can't be listed, the activity finishes and false is returned. At "/", the back view finishes
     * the activity, while the back key returns false so the host runs its default back.
     */
    private boolean back(int from) {
        boolean handled = false;
        if (!"/".equals(currentDir)) {
            currentDir = getParentFileDir(currentDir);
            // An empty or null parent leaves the list unchanged but still counts as handled.
            if (!TextUtils.isEmpty(currentDir)) {
                File f = new File(currentDir);
                if (f.exists() && f.listFiles() != null) {
                    showFileDir(currentDir, false, false);
                } else {
                    getActivity().finish();
                    return handled;
                }
            }
            handled = true;
        } else if (from == FROM_VIEW)
            getActivity().finish();
        return handled;
    }
}
