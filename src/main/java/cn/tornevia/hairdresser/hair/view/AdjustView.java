/*
 * Wraps a single SeekBar that runs from 0 to 100. Only the user's drags turn into
 * FilterValueChangedEvent posts on the default EventBus. Each post carries the filter type that
 * FilterStoreManager reports as selected at that moment, together with the new progress.
 */
package cn.tornevia.hairdresser.hair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import cn.tornevia.hairdresser.hair.event.FilterValueChangedEvent;
import cn.tornevia.hairdresser.hair.util.FilterStoreManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 0-100 slider for the selected filter's value.
 */
public class AdjustView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    private SeekBar seek_bar;

    public AdjustView(Context context) {
        // The code-only constructor passes null attributes to the layout-inflated one, so both
        // build the same SeekBar.
        this(context, null);
    }

    public AdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        seek_bar = new SeekBar(context);
        seek_bar.setMax(100);
        seek_bar.setOnSeekBarChangeListener(this);
        addView(seek_bar, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    /**
     * Moves the slider without posting a change.
     */
    public void setSeekProgress(int progress) {
        seek_bar.setProgress(progress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made through setSeekProgress arrive with fromUser false and post nothing. The
        // selected type is read on every move, so after a filter switch, later drags are tagged
        // with the new filter.
        if (fromUser) {
            EventBus.getDefault().post(new FilterValueChangedEvent(
                    FilterStoreManager.getInstance().getSelectedFilterType(), progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
