/*
 * Event object wrapping one PasterGalleryItemBean, so receivers get its image path and paster type
 * together.
 */
package cn.tornevia.hairdresser.hair.event;

import cn.tornevia.hairdresser.hair.bean.PasterGalleryItemBean;

public class ClickPasterGalleryItemEvent {
    public PasterGalleryItemBean bean;

    public ClickPasterGalleryItemEvent(PasterGalleryItemBean bean) {
        this.bean = bean;
    }
}
