/*
 * Stand-in for the Weibo SDK's share handler: a share starts the Weibo app, whose answer comes
 * back to the activity as a new intent read by doResultIntent.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    /**
     * Weibo's answer: this extra holds one of the three results.
     */
    public static final String EXTRA_RESULT = "weibo_share_result";
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_FAIL = 2;

    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private final Activity activity;
    private String appKey;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void registerApp() {
        appKey = WbSdk.getAuthInfo().getAppKey();
    }

    /**
     * There is no web share here, so clientOnly changes nothing.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent intent = new Intent(WEIBO_PACKAGE + ".action.SHARE");
        intent.setPackage(WEIBO_PACKAGE);
        intent.putExtra("app_key", appKey);
        intent.putExtra("caller", activity.getPackageName());
        if (message.textObject != null) {
            intent.putExtra("text", message.textObject.text);
        }
        if (message.imageObject != null) {
            intent.putExtra("image", message.imageObject.imageData);
        }
        activity.startActivity(intent);
    }

    /**
     * An intent without Weibo's answer calls nothing.
     */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        switch (intent.getIntExtra(EXTRA_RESULT, -1)) {
            case RESULT_SUCCESS:
                callback.onWbShareSuccess();
                break;
            case RESULT_CANCEL:
                callback.onWbShareCancel();
                break;
            case RESULT_FAIL:
                callback.onWbShareFail();
                break;
        }
    }
}
