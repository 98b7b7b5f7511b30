/*
 * Event object carrying a single int type, stored without any range check.
 */
package cn.tornevia.hairdresser.hair.event;

public class MenuViewClickEvent {
    public int type;

    public MenuViewClickEvent(int type) {
        this.type = type;
    }
}
