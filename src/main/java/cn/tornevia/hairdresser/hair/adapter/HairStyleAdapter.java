/*
 * Fills a RecyclerView with one square ImageView per drawable name. ResUtil resolves each name to
 * a resource id. A tap posts ClickHairStyleItemEvent with that name on the default EventBus
 * instead of calling any listener directly.
 */
package cn.tornevia.hairdresser.hair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.hair.event.ClickHairStyleItemEvent;
import cn.tornevia.hairdresser.util.ResUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Hair style thumbnails by drawable name; a tap posts the name.
 */
public class HairStyleAdapter extends RecyclerView.Adapter<HairStyleAdapter.ViewHolder> {
    private Context context;
    private List<String> names;

    public HairStyleAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder's view is the ImageView itself, filter_item_size on both sides, and no layout
        // is inflated. That is why onBindViewHolder can cast itemView straight to ImageView.
        ImageView imageView = new ImageView(context);
        int size = context.getResources().getDimensionPixelSize(R.dimen.filter_item_size);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The name is final so the click listener can capture the name from this bind. The
        // listener is replaced on every bind, so a recycled view always posts the name it
        // currently shows.
        final String name = names.get(position);
        ImageView imageView = (ImageView) holder.itemView;
        imageView.setImageResource(ResUtil.getResourceIntByName(context, context.getResources(), name));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClickHairStyleItemEvent(name));
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
