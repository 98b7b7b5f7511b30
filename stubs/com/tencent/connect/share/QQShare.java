/*
 * Stand-in for the QQ SDK's (Tencent open SDK) QQ share: it starts the QQ app for a result with
 * the share params; the answer is read by Tencent.onActivityResultData.
 */
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QQShare {
    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 5;
    public static final String SHARE_TO_QQ_IMAGE_LOCAL_URL = "imageLocalUrl";

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private final QQToken token;

    public QQShare(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * The listener is not called here: QQ's answer comes back through onActivityResult.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        start(activity, token, params, "qq", Tencent.REQUEST_QQ_SHARE);
    }

    /**
     * Starts QQ's share screen for the target ("qq" or "qzone").
     */
    public static void start(Activity activity, QQToken token, Bundle params, String target, int requestCode) {
        Intent intent = new Intent(QQ_PACKAGE + ".action.SHARE");
        intent.setPackage(QQ_PACKAGE);
        intent.putExtras(params);
        intent.putExtra("app_id", token.getAppId());
        intent.putExtra("target", target);
        activity.startActivityForResult(intent, requestCode);
    }
}
