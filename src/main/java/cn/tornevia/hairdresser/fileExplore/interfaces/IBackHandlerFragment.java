/*
 * Back-key hook whose returned array holds a Boolean handled flag at index 0.
 */
package cn.tornevia.hairdresser.fileExplore.interfaces;

public interface IBackHandlerFragment {
	Object[] onBackPressed();
}
