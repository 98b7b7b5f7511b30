/*
 * Stand-in for the QQ SDK's (Tencent open SDK) listener of a share's answer.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
