/*
 * Event object holding one tab index. Nothing here checks that the index is in range.
 */
package cn.tornevia.hairdresser.hair.event;

public class TabPerformClickEvent {
    /**
     * 执行点击的tab下标
     */
    public int index;

    public TabPerformClickEvent(int index) {
        this.index = index;
    }
}
