/*
 * Holds, for the whole process and through getInstance, the bitmaps being edited: the original and
 * compressed photo of the person, the original and colored hair, and a cache of filtered copies.
 * On a cache miss, getBitmapByFilterType runs the compressed photo through a GPUImage filter and
 * keeps the result only weakly. The garbage collector may then drop it, and the next request
 * renders it again. Filtered bitmaps need setOriginalCompressedPeopleBitmap to have been called
 * first. clear empties the compressed photo and the filter cache together.
 */
package cn.tornevia.hairdresser.hair.util;

import android.content.Context;
import android.graphics.Bitmap;

import cn.tornevia.hairdresser.hair.gpu.GPUImageFilterTools;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class BitmapStoreManager {
    private static BitmapStoreManager instance;
    //bitmaps'catch
    private Bitmap originalPeopleBitmap;
    private Bitmap originalCompressedPeopleBitmap;
    private Bitmap originalHairBitmap;
    private Bitmap coloredHairBitmap;
    /**
     * Filtered renders keyed by FilterType ordinal; a bitmap held only here may be reclaimed at
     * any collection.
     */
    private HashMap<Integer, WeakReference<Bitmap>> map = new HashMap<>();


    public Bitmap getOriginalPeopleBitmap() {
        return originalPeopleBitmap;
    }

    public void setOriginalPeopleBitmap(Bitmap originalPeopleBitmap) {
        this.originalPeopleBitmap = originalPeopleBitmap;
    }

    private BitmapStoreManager() {
    }

    /**
     * Creates the single instance lazily; the check is repeated inside the lock so that two
     * threads that both pass the first check still create only one.
     */
    public static BitmapStoreManager getInstance() {
        if (instance == null) {
            synchronized (BitmapStoreManager.class) {
                if (instance == null) {
                    instance = new BitmapStoreManager();
                }
            }
        }
        return instance;
    }

    public void setOriginalHairBitmap(Bitmap originalHairBitmap) {
        this.originalHairBitmap = originalHairBitmap;
    }

    public Bitmap getOriginalHairBitmap() {
        return originalHairBitmap;
    }

    public void setColoredHairBitmap(Bitmap coloredHairBitmap) {
        this.coloredHairBitmap = coloredHairBitmap;
    }

    public Bitmap getColoredHairBitmap() {
        return coloredHairBitmap;
    }


    public void setOriginalCompressedPeopleBitmap(Bitmap originalBitmap) {
        this.originalCompressedPeopleBitmap = originalBitmap;
    }

    public Bitmap getOriginalCompressedPeopleBitmap() {
        return originalCompressedPeopleBitmap;
    }


    public Bitmap getBitmapByFilterType(GPUImageFilterTools.FilterType filterType, Context context) {
        WeakReference<Bitmap> bitmap = map.get(filterType.ordinal());
        Bitmap retBitmap;
        // A missing entry and a cleared reference are handled alike: the filter is rendered again
        // and the entry replaced.
        if (bitmap == null || bitmap.get() == null) {
            // This is null when no compressed photo is set; the null is cached as well, but
            // because get() then returns null, the next call tries again.
            retBitmap = genGPUImage(filterType, context);
            map.put(filterType.ordinal(), new WeakReference<Bitmap>(retBitmap));
        } else {
            retBitmap = bitmap.get();
        }
        return retBitmap;
    }

    private Bitmap genGPUImage(GPUImageFilterTools.FilterType filterType, Context context) {
        Bitmap bitmap = null;
        // Filters always start from the compressed photo, never from originalPeopleBitmap.
        if (originalCompressedPeopleBitmap != null) {
            GPUImage gpuImage = new GPUImage(context);
            gpuImage.setImage(originalCompressedPeopleBitmap);
            GPUImageFilter filter = GPUImageFilterTools.createFilterForType(context, filterType);
            gpuImage.setFilter(filter);
            bitmap = gpuImage.getBitmapWithFilterApplied();
        }
        return bitmap;
    }

    /**
     * Keeps originalPeopleBitmap, originalHairBitmap and coloredHairBitmap; drops only the
     * compressed photo and the filtered copies made from it.
     */
    public void clear() {
        clearBitmap();
        clearBitmapHashMap();
    }

    public void clearBitmap() {
        this.originalCompressedPeopleBitmap = null;
    }

    /**
     * Entries are renders of the compressed photo, so after that photo is replaced they still show
     * the old picture until this runs.
     */
    public void clearBitmapHashMap() {
        map.clear();
    }
}
