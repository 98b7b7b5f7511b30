/*
 * Stand-in for the QQ SDK's (Tencent open SDK) error of a share's answer.
 */
package com.tencent.tauth;

public class UiError {
    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
