/*
 * Stand-in for the QQ SDK's (Tencent open SDK) entry point. Shares start the QQ app for a result;
 * onActivityResultData turns QQ's answer into the listener's calls.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.share.QQShare;

public class Tencent {
    public static final int REQUEST_QQ_SHARE = 5101;
    public static final int REQUEST_QZONE_SHARE = 5102;
    /**
     * QQ answers RESULT_OK (done, or failed when this extra holds the error message) or
     * RESULT_CANCELED.
     */
    public static final String EXTRA_ERROR = "error";

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        QQShare.start(activity, token, params, "qzone", REQUEST_QZONE_SHARE);
    }

    /**
     * Returns false for a request code that is no QQ share.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
        } else if (data != null && data.hasExtra(EXTRA_ERROR)) {
            listener.onError(new UiError(data.getStringExtra(EXTRA_ERROR)));
        } else {
            listener.onComplete(data);
        }
        return true;
    }
}
