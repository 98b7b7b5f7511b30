/*
 * Shows a list of PasterGalleryItemBean entries as square PasterGalleryItemView cells. The caller
 * supplies the list, the cell width and the padding. The list reference is kept as given, so the
 * row count follows whatever that list holds.
 */
package cn.tornevia.hairdresser.hair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.tornevia.hairdresser.hair.bean.PasterGalleryItemBean;
import cn.tornevia.hairdresser.hair.view.PasterGalleryItemView;

import java.util.List;

public class PasterGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PasterGalleryItemBean> pasterGalleryItemBeans;
    private int cellWidth;
    private int padding;

    /**
     * cellWidth and padding are pixel values, because they go straight into LayoutParams and
     * setPadding.
     */
    public PasterGalleryAdapter(Context context, List<PasterGalleryItemBean> pasterGalleryItemBeans, int cellWidth, int padding) {
        this.pasterGalleryItemBeans = pasterGalleryItemBeans;
        this.context = context;
        this.cellWidth = cellWidth;
        this.padding = padding;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PasterGalleryViewHolder(new PasterGalleryItemView(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PasterGalleryItemView itemView = (PasterGalleryItemView) holder.itemView;
        // Size and padding are applied on every bind, not only at creation, so recycled views are
        // reset as well. Width and height both use cellWidth: for example, 200 gives a 200x200
        // cell with padding on all four sides.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(cellWidth, cellWidth);
        itemView.setLayoutParams(lp);
        itemView.setPadding(padding, padding, padding, padding);
        itemView.update(pasterGalleryItemBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return pasterGalleryItemBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class PasterGalleryViewHolder extends RecyclerView.ViewHolder {
        public PasterGalleryViewHolder(View itemView) {
            super(itemView);
        }
    }

}
