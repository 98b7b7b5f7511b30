/*
 * Stand-in for the QQ SDK's (Tencent open SDK) token: it carries the app id to the QQ app.
 */
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
