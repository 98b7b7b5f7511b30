/*
 * Wraps the Tencent SDK to share a prepared Bundle to QQ or Qzone. The constructor reads the QQ
 * app id from ShareBlock. The context is cast to Activity when sharing, so it must be an Activity.
 */
package cn.tornevia.hairdresser.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QQShareManager {

    public static final int QZONE_SHARE_TYPE = 0;
    private QQShare mQQShare;
    private Tencent mTencent;

    private Context mContext;
    private String mAppId;

    public QQShareManager(Context context) {
        mAppId = ShareBlock.getInstance().getQQAppId();
        mContext = context;
        // With an empty or null app id, neither SDK object is created, and both share methods then
        // return without doing anything.
        if (!TextUtils.isEmpty(mAppId)) {
            mTencent = Tencent.createInstance(mAppId, context);
            mQQShare = new QQShare(context, mTencent.getQQToken());
        }
    }

    public void shareToQQ(Bundle params, IUiListener listener) {
        if (mQQShare != null) {
            mQQShare.shareToQQ((Activity) mContext, params, listener);
        }
    }

    public void shareToQZone(Bundle params, IUiListener listener) {
        if (mTencent != null) {
            mTencent.shareToQzone((Activity) mContext, params, listener);
        }
    }

    /**
     * Forwards the SDK screen's result to Tencent so that the listener, such as a ShareListener,
     * receives its callback; a null listener skips the call.
     */
    public void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
    }
}
