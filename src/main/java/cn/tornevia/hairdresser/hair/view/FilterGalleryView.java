/*
 * Shows a horizontal strip of filter choices. The constructor only inflates the layout into this
 * view. Until a caller invokes init, the RecyclerView inside has no layout manager or adapter.
 * init finds it and attaches a horizontal LinearLayoutManager and a FilterGalleryAdapter.
 */
package cn.tornevia.hairdresser.hair.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.hair.adapter.FilterGalleryAdapter;

public class FilterGalleryView extends RelativeLayout {
    RecyclerView recyclerView;

    public FilterGalleryView(Context context) {
        this(context, null);
    }

    public FilterGalleryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public FilterGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_filter_gallery, this);
    }

    /**
     * Each call attaches a fresh FilterGalleryAdapter in place of any earlier one.
     */
    public void init() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new FilterGalleryAdapter(getContext()));
    }
}
