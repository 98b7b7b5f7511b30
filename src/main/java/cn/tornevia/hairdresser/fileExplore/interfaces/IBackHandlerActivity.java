/*
 * Lets a fragment register itself as the host's back-key handler.
 */
package cn.tornevia.hairdresser.fileExplore.interfaces;

import android.support.v4.app.Fragment;

public interface IBackHandlerActivity {
	void setSelectedFragment(Fragment selectedFragment);
}
