/*
 * Inflates view_share_top and turns a tap on its back button into a ShareFinishEvent on the
 * default EventBus.
 */
package cn.tornevia.hairdresser.hair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.hair.event.ShareFinishEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Top bar of the share overlay; its close button posts ShareFinishEvent.
 */
public class ShareTopView extends FrameLayout implements View.OnClickListener {

    private View btn_back;

    public ShareTopView(Context context) {
        this(context, null);
    }

    public ShareTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_share_top, this);
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new event is posted on every tap. Posting the event is the only thing the tap does,
        // because nothing here hides the overlay.
        EventBus.getDefault().post(new ShareFinishEvent());
    }
}
