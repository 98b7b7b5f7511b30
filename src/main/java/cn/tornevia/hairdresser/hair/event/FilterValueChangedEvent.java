/*
 * Event object with the same FilterType and int value fields as FilterSelectedEvent. Only its
 * class separates a value change from a selection.
 */
package cn.tornevia.hairdresser.hair.event;

import cn.tornevia.hairdresser.hair.gpu.GPUImageFilterTools;

public class FilterValueChangedEvent {
    public GPUImageFilterTools.FilterType filterType;
    public int filterValue;

    public FilterValueChangedEvent(GPUImageFilterTools.FilterType filterType, int filterValue) {
        this.filterType = filterType;
        this.filterValue = filterValue;
    }
}
