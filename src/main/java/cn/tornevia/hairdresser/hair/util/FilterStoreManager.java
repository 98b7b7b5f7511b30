/*
 * Keeps, for the whole process and through getInstance, integer values under integer keys, plus
 * the selected filter type, which starts as NONE. Reads through getValueOrDefaultValue fall back
 * first to a per-key default and then to 50.
 */
package cn.tornevia.hairdresser.hair.util;

import cn.tornevia.hairdresser.hair.gpu.GPUImageFilterTools;

import java.util.HashMap;

public class FilterStoreManager {

    private static final int defaultValue = 50;
    private HashMap<Integer, Integer> defaultValues = new HashMap<>();
    private static FilterStoreManager instance;
    private GPUImageFilterTools.FilterType selectedFilterType = GPUImageFilterTools.FilterType.NONE;

    public void setSelectedFilterType(GPUImageFilterTools.FilterType filterType) {
        selectedFilterType = filterType;
    }

    public GPUImageFilterTools.FilterType getSelectedFilterType() {
        return selectedFilterType;
    }

    private HashMap<Integer, Integer> store = new HashMap<>();

    private FilterStoreManager() {
    }

    private Integer getDefaultValue(Integer integer) {
        return defaultValues.get(integer);
    }

    public static FilterStoreManager getInstance() {
        if (instance == null) {
            synchronized (FilterStoreManager.class) {
                if (instance == null) {
                    instance = new FilterStoreManager();
                }
            }
        }
        return instance;
    }

    public void put(Integer key, Integer value) {
        store.put(key, value);
    }

    public Integer get(Integer key) {
        return store.get(key);
    }

    /**
     * A stored value wins even when it is 0; only a missing key falls through. Example: key 7,
     * never put and with no per-key default, gives 50.
     */
    public Integer getValueOrDefaultValue(Integer key) {
        Integer ret = store.get(key);
        if (ret == null) {
            ret = getDefaultValue(key);
            ret = ret != null ? ret : defaultValue;
        }
        return ret;
    }

    public void remove(Integer key) {
        store.remove(key);
    }

    /**
     * Empties only the stored values; the selected filter type and the per-key defaults stay.
     */
    public void clear() {
        store.clear();
    }
}
