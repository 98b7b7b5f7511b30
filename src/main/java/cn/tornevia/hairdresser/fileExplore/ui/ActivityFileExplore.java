/*
 * Full-screen host for a FragmentFileExplore in folder mode, with no root directory given, so the
 * fragment falls back to external storage. When the fragment reports a confirmed choice, the
 * activity posts a FileSelectedEvent on the default EventBus and finishes. Callers therefore get
 * the result by subscribing, not through an activity result. The back key is first offered to the
 * fragment registered via setSelectedFragment, and only if it declines does the default back close
 * the activity.
 */
package cn.tornevia.hairdresser.fileExplore.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Window;
import android.widget.FrameLayout;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.fileExplore.event.FileSelectedEvent;
import cn.tornevia.hairdresser.fileExplore.interfaces.IBackHandlerActivity;
import cn.tornevia.hairdresser.fileExplore.interfaces.IBackHandlerFragment;
import cn.tornevia.hairdresser.util.WindowUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ActivityFileExplore extends FragmentActivity implements IBackHandlerActivity {

	private static final String TAG = "ActivityFileExplore";
	public static final String RETURN_FILE = "file";
	public static final String RETURN_FILE_NAME = "file_name";
	public static final String RETURN_FILE_PATH = "file_path";
	public static final String RETURN_FILE_LENGTH = "file_length";
	private FragmentFileExplore mFragmentFileExplore;
	private FragmentFileExplore.FileExploreListener fileExploreListener;
	private FrameLayout frame;
	private String mFileExploreMode = FragmentFileExplore.FILE_EXPLORE_MODE_DIR;
	/**
	 * Never assigned in this class, so it stays null and the fragment uses the external storage
	 * root.
	 */
	private String mFileExploreRootDir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowUtil.setFullScreen(this);
		setContentView(R.layout.activity_file_explore);
		frame = (FrameLayout) findViewById(R.id.frame);
		fileExploreListener = new FragmentFileExplore.FileExploreListener() {
			@Override
			public void result(File file) {
				//select file dir
				Log.d(TAG, "file explore select file -> "+file);
				setResultForPickedFile(file);
			}
		};
		setDefaultFragment(mFileExploreMode, mFileExploreRootDir, R.id.frame, fileExploreListener);
	}

	/**
	 * requestWindowFeature only takes effect if called before setContentView.
	 */
	public void initWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	private void setResultForPickedFile(File file) {
		// The post happens before finish, so any subscriber on the default bus receives the
		// choice. No result intent is set.
		EventBus.getDefault().post(new FileSelectedEvent(file.getName(),file.getPath(),file.length(),file));
		finish();
	}

	private void setDefaultFragment(String fileExploreMode, String fileExploreRootDir, int viewId, FragmentFileExplore.FileExploreListener fileExploreListener) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// replace removes whatever fragment is already in the container before adding the new one.
		mFragmentFileExplore = FragmentFileExplore.newInstance(fileExploreMode, fileExploreRootDir, fileExploreListener);
		transaction.replace(viewId, mFragmentFileExplore);
		transaction.commit();
	}

	private Fragment backHandledFragment;

	@Override
	public void setSelectedFragment(Fragment backHandledFragment) {
		this.backHandledFragment = backHandledFragment;
	}

	@Override
	public void onBackPressed() {
		if (!handleFileExploreFragment()) {
			super.onBackPressed();
		}
	}

	/**
	 * Returns true only when the registered fragment is a FragmentFileExplore whose onBackPressed
	 * puts Boolean.TRUE at index 0, for example after moving from a folder up to its parent. A
	 * null or false flag, or any other fragment, yields false and the system back runs.
	 */
	private boolean handleFileExploreFragment() {
		boolean handled = true;
		if (backHandledFragment != null && backHandledFragment instanceof IBackHandlerFragment) {
			IBackHandlerFragment fragment = (IBackHandlerFragment) backHandledFragment;
			if (fragment instanceof FragmentFileExplore) {
				Object[] result = fragment.onBackPressed();
				Boolean state = (Boolean) result[0];
				if (state != null) {
					if (state) {
						return handled;
					}
				}
			}
		}
		return false;
	}

}
