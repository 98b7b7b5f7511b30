/*
 * Stand-in for the Weibo SDK's listener of a request to the Weibo server.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void onComplete(String result);

    void onWeiboException(WeiboException e);
}
