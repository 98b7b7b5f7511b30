/*
 * Turns QQ/TIM callbacks (IUiListener) and WeChat callbacks (IWXAPIEventHandler) into three
 * abstract events, each tagged with the platform string. Every path reads mPlatform when the
 * callback fires, so setPlatform must be called before the share starts. Every success path also
 * dismisses the attached dialog if it is showing. Error and cancel paths leave the dialog open.
 * The Wrapper methods let other code report results through the same three events.
 */
package cn.tornevia.hairdresser.share;

import android.app.Dialog;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public abstract class ShareListener implements IUiListener, IWXAPIEventHandler {
    public Dialog dialog;
    protected String mPlatform;

    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public abstract void onShareComplete(String platform);

    public abstract void onShareError(String platform, String errorInfo);

    public abstract void onShareCancel(String platform);

    /**
     * Same success handling as onComplete, for callers outside the SDK callbacks.
     */
    public void onShareCompleteWrapper() {
        onShareComplete(mPlatform);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void onShareErrorWrapper(String errorInfo) {
        onShareError(mPlatform, errorInfo);
    }

    public void onShareCancelWrapper() {
        onShareCancel(mPlatform);
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     *
     * 用于QQ/TIM分享回调
     */
    @Override
    public void onComplete(Object o) {
        onShareComplete(mPlatform);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(UiError uiError) {
        // A null UiError is reported with the text "null" instead of a message.
        onShareError(mPlatform, uiError == null ? "null" : uiError.errorMessage);
    }

    @Override
    public void onCancel() {
        onShareCancel(mPlatform);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {

        }
    }

    /**
     *
     * 用于微信分享回调
     */
    @Override
    public void onResp(BaseResp baseResp) {
        // Maps the WeChat result code: ERR_OK completes and dismisses the dialog, ERR_USER_CANCEL
        // cancels, and every other code, including ERR_AUTH_DENIED, reports an error with errStr.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                onShareComplete(mPlatform);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                onShareCancel(mPlatform);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                onShareError(mPlatform, baseResp == null ? "null" : baseResp.errStr);
                break;
            default:
                onShareError(mPlatform, baseResp == null ? "null" : baseResp.errStr);
        }
    }
}
