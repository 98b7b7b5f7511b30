/*
 * Event object carrying one picName string, stored as given.
 */
package cn.tornevia.hairdresser.hair.event;

public class ClickHairStyleItemEvent {
    public String picName;

    public ClickHairStyleItemEvent(String picName) {
        this.picName = picName;
    }
}
