/*
 * A horizontally scrolling list of hair colour choices backed by HairColorGalleryAdapter. The
 * constructor only inflates the layout, so the list stays empty until init() is called.
 */
package cn.tornevia.hairdresser.hair.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.hair.adapter.HairColorGalleryAdapter;

public class HairColorGalleryView extends RelativeLayout {

    RecyclerView recyclerView;

    public HairColorGalleryView(Context context) {
        this(context, null);
    }

    public HairColorGalleryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HairColorGalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_hair_color_gallery, this);
    }

    /**
     * Must be called after construction. Calling it again replaces the layout manager and creates
     * a fresh adapter.
     */
    public void init() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        HairColorGalleryAdapter adapter = new HairColorGalleryAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }
}
