/*
 * Lists the selectable filters as three parallel lists (type, English name, Chinese name) and
 * builds a GPUImage filter instance for each type. FilterAdjuster wraps one such instance:
 * canAdjust tells the UI whether to offer the slider, and adjust turns the slider's 0-100 value
 * into the filter's own parameter. The same ten filter classes appear in both canAdjust and
 * adjust, so any filter that passes canAdjust gets a setter call.
 */
package cn.tornevia.hairdresser.hair.gpu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;

/**
 * The filters offered in the filter tab, and an adjuster that maps a 0-100 value onto a filter's
 * parameter.
 */
public class GPUImageFilterTools {

    /**
     * Ordinals key stored values and cached thumbnails, so NONE stays first.
     */
    public enum FilterType {
        NONE, CONTRAST, BRIGHTNESS, SATURATION, EXPOSURE, SHARPEN, HUE, SEPIA, GRAYSCALE, INVERT,
        PIXELATION, POSTERIZE, EMBOSS, SKETCH
    }

    /**
     * Entry i of filters, names and namesCN describe the same filter. Callers index all three
     * lists by one position.
     */
    public static class FilterList {
        public List<FilterType> filters = new ArrayList<>();
        public List<String> names = new ArrayList<>();
        public List<String> namesCN = new ArrayList<>();

        /**
         * This is the only place that adds entries, so the three lists always grow together and
         * keep the same length.
         */
        private void add(FilterType filter, String name, String nameCN) {
            filters.add(filter);
            names.add(name);
            namesCN.add(nameCN);
        }
    }

    /**
     * A new list is built on every call. Its order matches the enum's declaration order, so a
     * filter's position in the list equals its ordinal; for example, SEPIA is at index 7 in both.
     */
    public static FilterList getFilterList() {
        FilterList list = new FilterList();
        list.add(FilterType.NONE, "Original", "原图");
        list.add(FilterType.CONTRAST, "Contrast", "对比度");
        list.add(FilterType.BRIGHTNESS, "Brightness", "亮度");
        list.add(FilterType.SATURATION, "Saturation", "饱和度");
        list.add(FilterType.EXPOSURE, "Exposure", "曝光");
        list.add(FilterType.SHARPEN, "Sharpen", "锐化");
        list.add(FilterType.HUE, "Hue", "色相");
        list.add(FilterType.SEPIA, "Sepia", "怀旧");
        list.add(FilterType.GRAYSCALE, "Grayscale", "黑白");
        list.add(FilterType.INVERT, "Invert", "反色");
        list.add(FilterType.PIXELATION, "Pixelation", "像素化");
        list.add(FilterType.POSTERIZE, "Posterize", "色调分离");
        list.add(FilterType.EMBOSS, "Emboss", "浮雕");
        list.add(FilterType.SKETCH, "Sketch", "素描");
        return list;
    }

    /**
     * Every type except NONE has its own case. NONE falls to the default, a plain GPUImageFilter,
     * which draws the image unchanged.
     */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case CONTRAST:
                return new GPUImageContrastFilter();
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter();
            case SATURATION:
                return new GPUImageSaturationFilter();
            case EXPOSURE:
                return new GPUImageExposureFilter();
            case SHARPEN:
                return new GPUImageSharpenFilter();
            case HUE:
                return new GPUImageHueFilter();
            case SEPIA:
                return new GPUImageSepiaFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case INVERT:
                return new GPUImageColorInvertFilter();
            case PIXELATION:
                return new GPUImagePixelationFilter();
            case POSTERIZE:
                return new GPUImagePosterizeFilter();
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case SKETCH:
                return new GPUImageSketchFilter();
            default:
                return new GPUImageFilter();
        }
    }

    /**
     * Bound to one filter instance; filters without a parameter cannot be adjusted.
     */
    public static class FilterAdjuster {
        /**
         * The adjuster holds the filter it was built with. Changing the filter means building a
         * new adjuster.
         */
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * GRAYSCALE, INVERT and SKETCH filters, and the plain NONE filter, are not in this list.
         * For them, canAdjust returns false and adjust leaves them untouched.
         */
        public boolean canAdjust() {
            return filter instanceof GPUImageContrastFilter || filter instanceof GPUImageBrightnessFilter
                    || filter instanceof GPUImageSaturationFilter || filter instanceof GPUImageExposureFilter
                    || filter instanceof GPUImageSharpenFilter || filter instanceof GPUImageHueFilter
                    || filter instanceof GPUImageSepiaFilter || filter instanceof GPUImagePixelationFilter
                    || filter instanceof GPUImagePosterizeFilter || filter instanceof GPUImageEmbossFilter;
        }

        /**
         * Maps percent 0-100 linearly onto the parameter's range; 50 is the neutral value where the
         * filter has one.
         */
        public void adjust(int percent) {
            // Worked values at percent 50: contrast gives 0 + 2 × 0.5 = 1.0, brightness gives -1 +
            // 2 × 0.5 = 0, and hue gives 180. Posterize truncates 1 + 49 × 0.5 = 25.5 to 25 colour
            // levels; 0 gives 1 level and 100 gives 50.
            if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percent, 0f, 2f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percent, -1f, 1f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percent, 0f, 2f));
            } else if (filter instanceof GPUImageExposureFilter) {
                ((GPUImageExposureFilter) filter).setExposure(range(percent, -2f, 2f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percent, -4f, 4f));
            } else if (filter instanceof GPUImageHueFilter) {
                ((GPUImageHueFilter) filter).setHue(range(percent, 0f, 360f));
            } else if (filter instanceof GPUImageSepiaFilter) {
                ((GPUImageSepiaFilter) filter).setIntensity(range(percent, 0f, 2f));
            } else if (filter instanceof GPUImagePixelationFilter) {
                ((GPUImagePixelationFilter) filter).setPixel(range(percent, 1f, 50f));
            } else if (filter instanceof GPUImagePosterizeFilter) {
                ((GPUImagePosterizeFilter) filter).setColorLevels((int) range(percent, 1f, 50f));
            } else if (filter instanceof GPUImageEmbossFilter) {
                ((GPUImageEmbossFilter) filter).setIntensity(range(percent, 0f, 4f));
            }
        }

        /**
         * The division by 100f keeps fractions: percent 25 from -2 to 2 gives -2 + 4 × 25 / 100 =
         * -1.0. percent is not clamped, so a value above 100 goes past end along the same line.
         */
        private static float range(int percent, float start, float end) {
            return start + (end - start) * percent / 100f;
        }
    }
}
