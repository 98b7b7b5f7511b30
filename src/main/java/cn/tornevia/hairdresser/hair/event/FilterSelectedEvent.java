/*
 * Event object pairing a GPUImageFilterTools.FilterType with an int value. Its fields match
 * FilterValueChangedEvent, so receivers can tell the two apart only by class.
 */
package cn.tornevia.hairdresser.hair.event;

import cn.tornevia.hairdresser.hair.gpu.GPUImageFilterTools;

public class FilterSelectedEvent {
    public GPUImageFilterTools.FilterType filterType;
    public int filterValue;

    public FilterSelectedEvent(GPUImageFilterTools.FilterType filterType, int filterValue) {
        this.filterType = filterType;
        this.filterValue = filterValue;
    }
}
