/*
 * A horizontally scrolling list of hairstyles whose entries come from HairResManager, chosen by a
 * category string. The constructor only inflates the layout. init(type) then wires the
 * RecyclerView and gives HairStyleAdapter the resource list for that category.
 */
package cn.tornevia.hairdresser.hair.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.hair.adapter.HairStyleAdapter;
import cn.tornevia.hairdresser.util.HairResManager;

import java.util.ArrayList;

public class HairStyleGalleryView extends RelativeLayout {

    RecyclerView recyclerView;

    public HairStyleGalleryView(Context context) {
        this(context, null);
    }

    public HairStyleGalleryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HairStyleGalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_hair_style_gallery, this);
    }

    /**
     * Must be called after construction, with the category that selects the list.
     */
    public void init(String type) {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        HairStyleAdapter adapter = new HairStyleAdapter(getContext(), getHairsResByType(type));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Maps "woman", "man" and "baby" to their lists. Any other string, null included, falls back
     * to the man list, because the equals calls are made on the literals.
     */
    private ArrayList<String> getHairsResByType(String type) {
        if ("woman".equals(type)) {
            return HairResManager.getInstance().getWomanRes();
        } else if ("man".equals(type)) {
            return HairResManager.getInstance().getManRes();
        } else if ("baby".equals(type)) {
            return HairResManager.getInstance().getBabyRes();
        } else {
            return HairResManager.getInstance().getManRes();
        }
    }
}
