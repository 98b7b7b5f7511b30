/*
 * Event object holding one tab index, shaped like TabPerformClickEvent. Only its class tells the
 * two apart.
 */
package cn.tornevia.hairdresser.hair.event;

public class TabSelectedEvent {
    public int index;

    public TabSelectedEvent(int index) {
        this.index = index;
    }
}
