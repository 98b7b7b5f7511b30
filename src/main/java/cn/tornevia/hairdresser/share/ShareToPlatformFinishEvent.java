/*
 * Event that reports whether a share succeeded and on which platform. The three constants provide
 * names for the platform field.
 */
package cn.tornevia.hairdresser.share;

public class ShareToPlatformFinishEvent {

    public final static String Platform_QQ = "Platform_QQ";
    public final static String Platform_Wechat = "Platform_Wechat";
    public final static String Platform_Weibo = "Platform_Weibo";

    public boolean shareSuccess;
    public String platform;

    public ShareToPlatformFinishEvent(boolean shareSuccess, String platform) {
        this.shareSuccess = shareSuccess;
        this.platform = platform;
    }
}
