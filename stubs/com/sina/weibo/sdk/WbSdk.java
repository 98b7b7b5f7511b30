/*
 * Stand-in for the Weibo SDK's entry point (the real SDK is not served by any registry here).
 * It only keeps the app's registration so that the share stand-ins can read it.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static AuthInfo getAuthInfo() {
        return authInfo;
    }
}
