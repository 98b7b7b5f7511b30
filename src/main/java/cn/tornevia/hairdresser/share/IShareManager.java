/*
 * Contract for sharing a ShareContent to an int-selected platform, reporting through
 * ShareListener.
 */
package cn.tornevia.hairdresser.share;

/**
 * 普通的分享接口
 */
public interface IShareManager {
    void share(ShareContent content, int platform, ShareListener listener);
}
