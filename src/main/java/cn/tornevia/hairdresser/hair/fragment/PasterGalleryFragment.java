/*
 * Shows a grid of paster drawables for one type, given as a string through newInstance. onCreate
 * reads the arguments and sizes the cells for the screen width. That sizing also fixes the column
 * count and padding, which onCreateView hands to the grid layout and the adapter. The list stays
 * empty until the first user-visible callback. Then initData scans the generated drawable fields
 * for names that begin with the type's prefix, builds one item per match and refreshes the
 * adapter.
 */
package cn.tornevia.hairdresser.hair.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.constants.Constants;
import cn.tornevia.hairdresser.hair.adapter.PasterGalleryAdapter;
import cn.tornevia.hairdresser.hair.bean.PasterGalleryItemBean;
import cn.tornevia.hairdresser.util.ResUtil;
import cn.tornevia.hairdresser.util.WindowUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class PasterGalleryFragment extends BaseLazyFragment {

    /**
     * Converted to px in calcCellItemSize; the grid puts half of it on each side and all of it at
     * the top and bottom.
     */
    private static final int defaultPaddingDP = 4;//dp
    private RecyclerView recycler_view;
    private PasterGalleryAdapter adapter;
    private Bundle bundle;
    private String type;
    /**
     * Set by calcCellItemSize together with padding, and both must be ready before onCreateView
     * builds the grid.
     */
    private int cellCountInRow;
    private int padding;
    private int cellItemSize;
    private static final String TYPE = "type";
    private static final String MaxAdd = "MaxAdd";
    private int maxAdd;

    /**
     * store data
     */
    private ArrayList<PasterGalleryItemBean> beans = new ArrayList<>();


    /**
     * Puts the bean's type and maxAdd into the arguments, so they come back when the framework
     * recreates the fragment.
     */
    public static PasterGalleryFragment newInstance(Constants.PasterBean bean) {
        PasterGalleryFragment fragment = new PasterGalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, bean.type);
        bundle.putInt(MaxAdd, bean.maxAdd);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        // With no arguments, type stays null and maxAdd stays 0.
        if (bundle != null) {
            type = bundle.getString(TYPE);
            maxAdd = bundle.getInt(MaxAdd);
        }
        // Sized here rather than in onCreateView because this call also sets cellCountInRow and
        // padding, which onCreateView reads.
        cellItemSize = calcCellItemSize();
    }

    /**
     * auto scale the gap and size of the gallery
     */
    private int calcCellItemSize() {
        //the width of  recycler view is always the screen width
        int screenWidth = WindowUtil.getScreenWidth(getContext());
        int cellWidth;
        // Screens wider than 350dp get five columns and others get four. Example at density 3 with
        // a 1080 px screen: 350dp is 1050 px, so there are five columns, padding is 12 px and each
        // cell is (1080 - 12) / 5 = 213 px, with the remainder dropped by integer division.
        if (screenWidth > WindowUtil.dp2px(getContext(), 350)) {
            cellCountInRow = 5;
            padding = WindowUtil.dp2px(getContext(), defaultPaddingDP);
            cellWidth = (screenWidth - padding) / cellCountInRow;
        } else {
            cellCountInRow = 4;
            padding = WindowUtil.dp2px(getContext(), defaultPaddingDP);
            cellWidth = (screenWidth - padding) / cellCountInRow;
        }

        return cellWidth;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paster_gallery, null);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new GridLayoutManager(getContext(), cellCountInRow));
        adapter = new PasterGalleryAdapter(getContext(), beans, cellItemSize, padding);
        recycler_view.setAdapter(adapter);
        // Half the padding on the left plus half on the right equals the full padding subtracted
        // in calcCellItemSize, so the cells fill the rest: 5 × 213 = 1065 of 1068 px in the
        // example above.
        recycler_view.setPadding(padding / 2, padding, padding / 2, padding);

        return view;
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Data loads the first time the page becomes visible rather than at creation.
        initData();
    }

    private void initData() {
        ArrayList<PasterGalleryItemBean> newBeans = initPasterPicRes();
        // The list given to the adapter is refilled in place, then the adapter is told that
        // everything changed.
        beans.clear();
        beans.addAll(newBeans);
        adapter.notifyDataSetChanged();
    }

    /**
     * scan resource files to collect the same min type
     */
    private ArrayList<PasterGalleryItemBean> initPasterPicRes() {
        ArrayList<PasterGalleryItemBean> pasterBeans = new ArrayList<>();
        // Any drawable whose name starts with this prefix matches, so a type that is the start of
        // another type's name also collects that type's drawables.
        String prefix = "paster_" + type;
        try {
            // Class.getFields returns the generated fields in no guaranteed order, so the code
            // does not fix the gallery order.
            Field[] fields = R.drawable.class.getFields();
            for (Field f : fields) {
                String fieldName = f.getName();
                if (fieldName.startsWith(prefix)) {
                    Uri uri = ResUtil.getHairUri(getContext(), getContext().getResources(), fieldName);
                    // Every item from one fragment carries the same int, the hash of its type.
                    pasterBeans.add(new PasterGalleryItemBean(uri.toString(),type.hashCode()));
                }
            }
        } catch (Exception e) {
            // A failure during the scan is printed, and the items collected up to that point are
            // returned.
            e.printStackTrace();
        }
        return pasterBeans;
    }


}
