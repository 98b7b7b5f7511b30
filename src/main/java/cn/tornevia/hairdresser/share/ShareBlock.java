package cn.tornevia.hairdresser.share;

/**
 * The app ids of the share platforms; replace the placeholders with the registered ids.
 */
public class ShareBlock {
    private static final ShareBlock instance = new ShareBlock();

    public static ShareBlock getInstance() {
        return instance;
    }

    public String getQQAppId() {
        return "YOUR_QQ_APP_ID";
    }

    public String getWeiboAppId() {
        return "YOUR_WEIBO_APP_KEY";
    }
}
