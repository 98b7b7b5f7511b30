/*
 * A thumbnail tile for one paster in the gallery. update() stores the bean and loads its image
 * with Glide, and tapping the image posts a ClickPasterGalleryItemEvent carrying that bean.
 */
package cn.tornevia.hairdresser.hair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.hair.bean.PasterGalleryItemBean;
import cn.tornevia.hairdresser.hair.event.ClickPasterGalleryItemEvent;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

public class PasterGalleryItemView extends RelativeLayout implements View.OnClickListener {
    private ImageView imageViewCore;

    private PasterGalleryItemBean bean;

    public PasterGalleryItemView(Context context) {
        this(context, null);
    }

    public PasterGalleryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasterGalleryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_view_paster_gallery, this);
        init();
    }

    private void init() {
        imageViewCore = (ImageView) findViewById(R.id.image_view_core);
        imageViewCore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_view_core:
                // Posts whichever bean the last update() stored, so a recycled tile reports its
                // current item.
                EventBus.getDefault().post(new ClickPasterGalleryItemEvent(bean));
                break;
        }
    }

    public void update(PasterGalleryItemBean bean) {
        this.bean = bean;

        // Glide loads the path asynchronously and centre-crops it to fill the image view, so the
        // thumbnail may appear after update() returns.
        Glide.with(getContext())
                .load(bean.imagePath)
                .centerCrop()
                .into(imageViewCore);
    }
}
