/*
 * A tappable tile for one GPU filter type that shows either a preview bitmap or, when it is the
 * selected filter, a colour swatch plus the filter's current value. Clicking stores the selection
 * in FilterStoreManager and posts a FilterSelectedEvent. Every attached tile listens on EventBus
 * and redraws itself on selection, value-change and compressed-bitmap events, so all tiles stay
 * consistent with the shared store. The tile shows nothing meaningful until updateText(type, name)
 * binds it to a filter type.
 */
package cn.tornevia.hairdresser.hair.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.hair.event.CompressedBitmapEvent;
import cn.tornevia.hairdresser.hair.event.FilterSelectedEvent;
import cn.tornevia.hairdresser.hair.event.FilterValueChangedEvent;
import cn.tornevia.hairdresser.hair.gpu.GPUImageFilterTools;
import cn.tornevia.hairdresser.hair.util.BitmapStoreManager;
import cn.tornevia.hairdresser.hair.util.ColorUtil;
import cn.tornevia.hairdresser.hair.util.FilterStoreManager;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilterItemView extends RelativeLayout implements View.OnClickListener {
    private GPUImage gpuImage;

    private ImageView imageViewCore;
    private ImageView imageViewColor;
    private TextView textViewTitle;
    private TextView textViewValue;
    private View container;

    /**
     * Until updateText(type, name) binds a real type, the tile behaves as the NONE tile: it never
     * shows a value, and its preview is looked up for NONE.
     */
    private GPUImageFilterTools.FilterType filterType = GPUImageFilterTools.FilterType.NONE;
    private String filterName;

    /**
     * Written only by updateText() and read by updateShownState() and updateImage(), so
     * updateText() must run before the other two on every refresh.
     */
    private boolean showValue;


    public FilterItemView(Context context) {
        this(context, null);
    }

    public FilterItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_view_filter, this);
        init();
    }

    private void init() {
        imageViewCore = (ImageView) findViewById(R.id.image_view_core);
        imageViewColor = (ImageView) findViewById(R.id.image_view_color);
        textViewTitle = (TextView) findViewById(R.id.text_view_title);
        textViewValue = (TextView) findViewById(R.id.text_view_value);
        container = findViewById(R.id.container);
        container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container:

                // The stored value, or the default if none is stored, is read first so that the
                // posted event carries the number the filter should start from.
                int val = FilterStoreManager.getInstance().getValueOrDefaultValue(filterType.ordinal());
                // The selection is stored before posting, so subscribers, this tile included, see
                // the new selected type when they call updateText().
                FilterStoreManager.getInstance().setSelectedFilterType(filterType);
                EventBus.getDefault().post(new FilterSelectedEvent(filterType, val));

                updateText();
                updateShownState();
                updateImage();

                break;
        }
    }

    /**
     * A tile counts as selected when its type's ordinal matches the stored selection. NONE is
     * excluded, so the NONE tile never shows a number or swatch even while selected.
     */
    public void updateText() {
        if (FilterStoreManager.getInstance().getSelectedFilterType().ordinal() == filterType.ordinal()
                && filterType.ordinal() != GPUImageFilterTools.FilterType.NONE.ordinal()) {
            showValue = true;

            int progress = FilterStoreManager.getInstance().getValueOrDefaultValue(filterType.ordinal());

            textViewValue.setText(String.valueOf(progress));
            textViewValue.setVisibility(View.VISIBLE);

        } else {
            showValue = false;
            textViewValue.setVisibility(View.GONE);
        }
        textViewTitle.setText(filterName);
    }

    /**
     * INVISIBLE, not GONE, keeps both image views in the layout, so the tile keeps its size when
     * it switches between swatch and preview.
     */
    private void updateShownState() {
        if (showValue) {
            imageViewCore.setVisibility(INVISIBLE);
            imageViewColor.setVisibility(VISIBLE);
        } else {
            imageViewColor.setVisibility(INVISIBLE);
            imageViewCore.setVisibility(VISIBLE);
        }
    }

    /**
     * The swatch colour depends only on the filter type's ordinal. The preview bitmap is fetched
     * from BitmapStoreManager on each call, so a refresh picks up whatever bitmap the store holds
     * now.
     */
    private void updateImage() {
        if (showValue) {
            imageViewColor.setBackgroundColor(ColorUtil.getColorByFilterType(filterType.ordinal()));
        } else {
            Bitmap bitmap = BitmapStoreManager.getInstance().getBitmapByFilterType(filterType, getContext());
            imageViewCore.setImageBitmap(bitmap);
        }
    }

    /**
     * Binds the tile to a filter type and label, then runs the three refresh steps in their
     * required order.
     */
    public void updateText(GPUImageFilterTools.FilterType filterType, String filterName) {
        this.filterType = filterType;
        this.filterName = filterName;
        updateText();
        updateShownState();
        updateImage();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment, so only tiles on screen receive events, and a
        // detached tile stops updating.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 滤镜属性有变化时会触发本通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FilterValueChangedEvent event) {
        // A value change can alter the shown number but not the image, because the swatch colour
        // is chosen by filter type alone, so updateImage() is skipped.
        updateText();
        updateShownState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FilterSelectedEvent message) {
        updateText();
        updateShownState();
        updateImage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CompressedBitmapEvent message) {
        // Redraws fully so the preview is fetched again from BitmapStoreManager after the source
        // bitmap is compressed.
        updateText();
        updateShownState();
        updateImage();
    }


}
