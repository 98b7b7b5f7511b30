/*
 * A tabbed paster picker with one PasterGalleryFragment page per config from Constants.PasterType
 * and a MagicIndicator title strip bound to the ViewPager. It keeps an open/close state, shown by
 * a knob icon and the top bar's visibility, and posts open or close events when that state
 * changes. It also closes itself when it receives a PasterGalleryShrinkEvent. The constructor only
 * inflates the layout, so init() must be called, and the host context must be a FragmentActivity.
 */
package cn.tornevia.hairdresser.hair.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.constants.Constants;
import cn.tornevia.hairdresser.hair.adapter.AdapterCommonFragmentPager;
import cn.tornevia.hairdresser.hair.event.PasterGalleryCloseEvent;
import cn.tornevia.hairdresser.hair.event.PasterGalleryOpenEvent;
import cn.tornevia.hairdresser.hair.event.PasterGalleryShrinkEvent;
import cn.tornevia.hairdresser.hair.fragment.PasterGalleryFragment;
import cn.tornevia.hairdresser.util.WindowUtil;

import com.xiaopo.flying.sticker.StickerType;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PasterGalleryView extends RelativeLayout implements View.OnClickListener {

    private ViewPager viewPager;
    private MagicIndicator indicator;
    private View top;
    private ImageView knob;
    private AdapterCommonFragmentPager adapter;
    private ArrayList<String> titles;
    private ArrayList<Constants.PasterBean> configs;

    /**
     * Starts open and changes only through toClose(), toOpen() and resetState(), so the knob
     * always reflects these calls.
     */
    private State state = State.open;

    public PasterGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_paster_gallery, this);
    }

    public PasterGalleryView(Context context) {
        this(context, null);
    }

    public PasterGalleryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order is required. initView() assigns the views that initData() binds, initData() loads
     * configs that getTitles() and getFragments() iterate in initAdapter(), and initViewPager()
     * needs that adapter.
     */
    public void init() {
        initView();
        initData();
        initAdapter();
        initViewPager();
    }

    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicator = (MagicIndicator) findViewById(R.id.indicator);
        top = findViewById(R.id.top);
        knob = (ImageView) findViewById(R.id.knob);
        top.setOnClickListener(this);

        updateKnobUI();
    }

    /**
     * Unlike toOpen(), this posts no event. It only resets the state and the knob, for callers
     * that reopen the panel themselves.
     */
    public void resetState() {
        state = State.open;
        Log.d("PasterGalleryView", "resetState state open");
        updateKnobUI();
    }

    private enum State {
        open, close
    }

    private void updateKnobUI() {
        // Skips the update while initView() has not yet assigned the views.
        if (knob == null) {
            return;
        }
        switch (state) {
            case open:
                Log.d("PasterGalleryView", "updateKnobUI open");
                knob.setImageResource(R.drawable.icon_arrow_down);
                // While open, the top bar is hidden, so it cannot take taps. From the open state,
                // closing comes through PasterGalleryShrinkEvent.
                top.setVisibility(GONE);
                break;
            case close:
                Log.d("PasterGalleryView", "updateKnobUI close");
                knob.setImageResource(R.drawable.icon_arrow_up);
                top.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the top bar switches between the two states.
        if (v.getId() == R.id.top) {
            switch (state) {
                case open:

                    toClose();

                    break;
                case close:

                    toOpen();

                    break;
            }
        }
    }

    private void toClose() {
        Log.d("PasterGalleryView", "toClose()");

        state = State.close;

        updateKnobUI();

        // The close and open events carry no data. Listeners learn only that the panel changed
        // state.
        EventBus.getDefault().post(new PasterGalleryCloseEvent());
    }

    private void toOpen() {
        Log.d("PasterGalleryView", "toOpen()");

        state = State.open;

        updateKnobUI();

        EventBus.getDefault().post(new PasterGalleryOpenEvent());
    }

    private void initAdapter() {
        // The cast needs the host context to be a FragmentActivity, since pages are added through
        // its support fragment manager.
        adapter = new AdapterCommonFragmentPager(((FragmentActivity)getContext()).getSupportFragmentManager(), getTitles(), getFragments());
    }

    private void initViewPager() {
        // ViewPager keeps this many pages on each side of the current one, so up to 13 paster
        // pages stay alive without being recreated while the user switches tabs.
        int offscreenLimitCount = 6;
        viewPager.setOffscreenPageLimit(offscreenLimitCount);
        viewPager.setAdapter(adapter);
    }

    private void initData() {
        // Configs must be loaded here before initAdapter(), which builds both titles and fragments
        // from them.
        configs = Constants.PasterType.getConfigs();
        titles = getTitles();

        // Computed once and final so that the anonymous navigator adapter can reuse it for every
        // title.
        final int padding = WindowUtil.dp2px(getContext(), 16);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null list yields zero tabs instead of an exception.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(0xFF525252);
                simplePagerTitleView.setSelectedColor(0xFFFF6B52);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title turns the page. The indicator follows through the
                        // ViewPagerHelper binding made below.
                        viewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the width set next instead of a width taken from
                // the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(dp2px(getContext(),10));
                indicator.setColors(0xFFFF6B52);
                return indicator;
            }
        });


        indicator.setNavigator(commonNavigator);
        // The binding forwards the pager's scroll and selection to the indicator. Without it, the
        // underline would not move when the user swipes.
        ViewPagerHelper.bind(indicator, viewPager);

    }

    /**
     * Converts dp to px and rounds to the nearest pixel. For example, 10 dp at density 1.5 gives
     * 15 + 0.5 = 15.5, truncated to 15; at density 2.0 it gives 20.5, truncated to 20.
     */
    private int dp2px(Context context, float dipValue) {
        float m = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * m + 0.5f);
    }

    private ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        for (Constants.PasterBean config : configs) {
            fragments.add(PasterGalleryFragment.newInstance(config));
            // Besides building fragments, this records each type's maxAdd in StickerType.typeMax,
            // keyed by the hash code of config.type. The limits are therefore set only when
            // getFragments() runs.
            StickerType.typeMax.put(config.type.hashCode(), config.maxAdd);
        }
        return fragments;
    }

    private ArrayList<String> getTitles() {
        ArrayList<String> titles = new ArrayList<>();
        for (Constants.PasterBean config : configs) {
            titles.add(config.title);
        }
        return titles;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment, so shrink events reach the view only while it is
        // on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到收起通知时，若处于展开状态则收起
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PasterGalleryShrinkEvent event) {
        // Only an open gallery reacts. A shrink event received while closed changes nothing and
        // posts no event.
        switch (state) {
            case open:
                toClose();
                break;
        }
    }
}
