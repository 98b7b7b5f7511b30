/*
 * Builds a Weibo message from text and a bitmap and passes it to the SDK's WbShareHandler. The app
 * key is read from ShareBlock at construction. The handler is not created here, so
 * setWbShareHandler must be called before shareToWeibo. Otherwise shareToWeibo throws a
 * NullPointerException. setWbShareHandler returns this so it can be chained after the constructor.
 */
package cn.tornevia.hairdresser.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.share.WbShareHandler;

public class WeiboShareManager {

    public static final int WEIBO_SHARE_TYPE = 0;

    private Activity mContext;
    private String mAppKey;
    private WbShareHandler mWbShareHandler;

    public WeiboShareManager(Activity context) {
        mAppKey = ShareBlock.getInstance().getWeiboAppId();
        mContext = context;
    }

    public WeiboShareManager setWbShareHandler(WbShareHandler wbShareHandler) {
        mWbShareHandler = wbShareHandler;
        return this;
    }

    public void shareToWeibo(String text, Bitmap bitmap){
        // 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Both a text part and an image part are always attached, built from the arguments exactly
        // as given.
        weiboMessage.textObject = getTextObj(text);
        weiboMessage.imageObject = getImageObj(bitmap);
        mWbShareHandler.shareMessage(weiboMessage, false);
    }

    private TextObject getTextObj(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }

    private ImageObject getImageObj(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    class SinaWBUpdateListener implements RequestListener {

        @Override
        public void onComplete(String result) {
        }

        @Override
        public void onWeiboException(WeiboException e) {
        }
    }
}
