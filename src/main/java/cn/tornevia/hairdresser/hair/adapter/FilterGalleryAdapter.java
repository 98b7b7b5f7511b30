/*
 * Fills a RecyclerView with one FilterItemView per filter. At construction it fetches a filter
 * list from GPUImageFilterTools.getFilterList(). Each row binds the filter and the namesCN entry
 * at its position, while the row count comes from that list's names.
 */
package cn.tornevia.hairdresser.hair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.tornevia.hairdresser.hair.gpu.GPUImageFilterTools;
import cn.tornevia.hairdresser.hair.view.FilterItemView;

public class FilterGalleryAdapter extends RecyclerView.Adapter<FilterGalleryAdapter.ViewHolder> {
    private Context context;
    private GPUImageFilterTools.FilterList filterList;

    public FilterGalleryAdapter(Context context) {
        this.context = context;
        inflateData();
    }

    private void inflateData() {
        filterList = GPUImageFilterTools.getFilterList();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is built the same way from the stored context, and parent and viewType go
        // unused, so all rows share one view type.
        return new ViewHolder(new FilterItemView(context));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FilterItemView itemView = (FilterItemView) holder.itemView;
        // This reads filters and namesCN at the same position, so both must be at least as long as
        // names, or binding throws IndexOutOfBoundsException.
        itemView.updateText(filterList.filters.get(position), filterList.namesCN.get(position));
    }

    @Override
    public int getItemCount() {
        // The count is taken from names, not from the two lists that binding reads.
        return filterList.names.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
