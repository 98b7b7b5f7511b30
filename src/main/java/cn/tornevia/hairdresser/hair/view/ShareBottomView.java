/*
 * Inflates view_share_bottom and wires its QQ, QZone and Weibo buttons. QQ and QZone share the
 * saved file by its absolute path through QQShareManager, while Weibo shares the in-memory bitmap
 * through WeiboShareManager. The owner sets the picture, the QQ listener and the Weibo handler
 * before a button is tapped. While the view is attached to a window, it listens for
 * ShareToPlatformFinishEvent and shows a success or failure toast.
 */
package cn.tornevia.hairdresser.hair.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.hair.entity.BitmapAndFile;
import cn.tornevia.hairdresser.share.QQShareManager;
import cn.tornevia.hairdresser.share.ShareToPlatformFinishEvent;
import cn.tornevia.hairdresser.share.WeiboShareManager;

import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom bar of the share overlay: shares the saved picture to QQ, QZone or Weibo and shows the
 * answer. The context must be the Activity the answers come back to.
 */
public class ShareBottomView extends FrameLayout implements View.OnClickListener {

    private View btn_share_qq, btn_share_qzone, btn_share_weibo;
    private BitmapAndFile bitmapAndFile;
    private IUiListener uiListener;
    private QQShareManager qqShareManager;
    private WeiboShareManager weiboShareManager;

    public ShareBottomView(Context context) {
        this(context, null);
    }

    public ShareBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_share_bottom, this);
        btn_share_qq = findViewById(R.id.btn_share_qq);
        btn_share_qzone = findViewById(R.id.btn_share_qzone);
        btn_share_weibo = findViewById(R.id.btn_share_weibo);
        btn_share_qq.setOnClickListener(this);
        btn_share_qzone.setOnClickListener(this);
        btn_share_weibo.setOnClickListener(this);
        // The QQ manager is built here from the constructor's context. The Weibo manager exists
        // only after setWbShareHandler has been called.
        qqShareManager = new QQShareManager(context);
    }

    public void setBitmapAndFile(BitmapAndFile bitmapAndFile) {
        // Both share paths read this field on tap: QQ uses its file and Weibo uses its bitmap. It
        // must be set before any button is pressed.
        this.bitmapAndFile = bitmapAndFile;
    }

    public void setUiListener(IUiListener uiListener) {
        // This listener is handed to both QQ calls and receives the QQ and QZone answers.
        this.uiListener = uiListener;
    }

    public void setWbShareHandler(WbShareHandler wbShareHandler) {
        // The view's context is cast to Activity here, so the view must be created with the
        // Activity as its context.
        weiboShareManager = new WeiboShareManager((Activity) getContext()).setWbShareHandler(wbShareHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share_qq:
                qqShareManager.shareToQQ(getImageParams(), uiListener);
                break;
            case R.id.btn_share_qzone:
                qqShareManager.shareToQZone(getImageParams(), uiListener);
                break;
            case R.id.btn_share_weibo:
                // Weibo takes the bitmap itself and a fixed text from resources, not the file.
                weiboShareManager.shareToWeibo(getContext().getString(R.string.share_weibo_text),
                        bitmapAndFile.bitmap);
                break;
        }
    }

    /**
     * QQ shares the saved file by its path.
     */
    private Bundle getImageParams() {
        // The bundle marks the share as an image and gives the SDK the local file path, so the
        // file must still exist when QQ reads it.
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, bitmapAndFile.file.getAbsolutePath());
        return params;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregister on detach. Finish events posted while the view is
        // detached are not shown.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery makes the toast run on the UI thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareToPlatformFinishEvent event) {
        Toast.makeText(getContext(), event.shareSuccess ? R.string.share_success : R.string.share_fail,
                Toast.LENGTH_SHORT).show();
    }
}
