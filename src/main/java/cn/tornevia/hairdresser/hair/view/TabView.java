package cn.tornevia.hairdresser.hair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.hair.event.TabPerformClickEvent;
import cn.tornevia.hairdresser.hair.event.TabSelectedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Row of the five bottom tabs: style, colour, accessories, filter, combine.
 */
public class TabView extends LinearLayout implements View.OnClickListener {
    private static final int COLOR_NORMAL = 0xFF525252;
    private static final int COLOR_SELECTED = 0xFFFF6B52;

    private int prevSelectedIndex = -1;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (String title : getResources().getStringArray(R.array.tab_titles)) {
            TextView tab = new TextView(context);
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(COLOR_NORMAL);
            tab.setOnClickListener(this);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    public void onClick(View v) {
        selectIndex(indexOfChild(v));
    }

    public void selectIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
        EventBus.getDefault().post(new TabSelectedEvent(index));
        // Recorded only after the post, so subscribers still see the tab selected before this one
        // and can ignore a repeat tap.
        prevSelectedIndex = index;
    }

    public int getPrevSelectedIndex() {
        return prevSelectedIndex;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN_ORDERED runs this outside the posting of the request; a post made inside a subscriber
     * is only queued, and would arrive after the index above is already recorded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessageEvent(TabPerformClickEvent event) {
        getChildAt(event.index).performClick();
    }
}
