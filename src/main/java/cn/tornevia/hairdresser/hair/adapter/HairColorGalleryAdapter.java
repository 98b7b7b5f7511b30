/*
 * Fills a RecyclerView with a fixed set of hair color swatches, each shown in a HairColorItemView.
 * The constructor builds two parallel lists: eleven float arrays from Constants.HairColorFloats
 * and eleven display names. Position n always binds the nth array with the nth name. Nothing
 * changes the lists after construction.
 */
package cn.tornevia.hairdresser.hair.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.tornevia.hairdresser.constants.Constants;
import cn.tornevia.hairdresser.hair.view.HairColorItemView;

import java.util.ArrayList;
import java.util.List;

public class HairColorGalleryAdapter extends RecyclerView.Adapter<HairColorGalleryAdapter.ViewHolder> {
    private Context context;
    private ColorMatrix colorMatrix = null;
    /**
     * These are the color arrays in display order. Index i lines up with nameList index i.
     */
    private List<float[]> coloredList = new ArrayList<>();
    private List<String> nameList = new ArrayList<>();

    public HairColorGalleryAdapter(Context context) {
        this.context = context;
        inflateData();
    }

    /**
     * The order of the two add runs is what pairs each color with its name. For example, position
     * 0 binds colorArray0 with "原色" and position 10 binds colorArray10 with "湖". Adding or
     * removing an entry in only one list shifts every later name onto the wrong color.
     */
    private void inflateData() {
        coloredList.add(Constants.HairColorFloats.colorArray0);
        coloredList.add(Constants.HairColorFloats.colorArray1);
        coloredList.add(Constants.HairColorFloats.colorArray2);
        coloredList.add(Constants.HairColorFloats.colorArray3);
        coloredList.add(Constants.HairColorFloats.colorArray4);
        coloredList.add(Constants.HairColorFloats.colorArray5);
        coloredList.add(Constants.HairColorFloats.colorArray6);
        coloredList.add(Constants.HairColorFloats.colorArray7);
        coloredList.add(Constants.HairColorFloats.colorArray8);
        coloredList.add(Constants.HairColorFloats.colorArray9);
        coloredList.add(Constants.HairColorFloats.colorArray10);
        nameList.add("原色");
        nameList.add("红");
        nameList.add("橙");
        nameList.add("黄");
        nameList.add("绿");
        nameList.add("青");
        nameList.add("蓝");
        nameList.add("紫");
        nameList.add("靛");
        nameList.add("朱");
        nameList.add("湖");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new HairColorItemView(context));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HairColorItemView itemView = (HairColorItemView) holder.itemView;
        // Both lists are read at the same position. Because the count comes from coloredList,
        // nameList must be no shorter.
        itemView.update(coloredList.get(position), nameList.get(position));
    }

    @Override
    public int getItemCount() {
        // This gives 11 for the lists filled above.
        return coloredList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
