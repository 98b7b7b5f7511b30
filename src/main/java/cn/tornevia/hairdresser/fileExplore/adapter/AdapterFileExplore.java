/*
 * Serves the file explorer's ListView from a list of ItemFile rows. Each row inflates
 * item_file_explore and shows the item's name in tv_name. Count, items and row text all read the
 * shared list at the moment they are called.
 */
package cn.tornevia.hairdresser.fileExplore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.fileExplore.model.ItemFile;

import java.util.List;

/**
 * One row per item, showing its name. The list is kept by reference, so the caller refills it
 * and calls notifyDataSetChanged().
 */
public class AdapterFileExplore extends BaseAdapter {
    private Context context;
    private List<ItemFile> items;

    public AdapterFileExplore(Context context, List<ItemFile> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ItemFile getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across a refill of the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds the inflated layout, so only a null convertView is
        // inflated. The name is set in every case, so a reused row never keeps its previous item's
        // name.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_file_explore, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(items.get(position).name);
        return convertView;
    }
}
