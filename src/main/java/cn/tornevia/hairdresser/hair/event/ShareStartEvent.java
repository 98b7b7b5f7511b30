/*
 * Event object wrapping one BitmapAndFile, so a bitmap and its File arrive together in one object.
 */
package cn.tornevia.hairdresser.hair.event;

import cn.tornevia.hairdresser.hair.entity.BitmapAndFile;

public class ShareStartEvent {
    public BitmapAndFile bitmapAndFile;

    public ShareStartEvent(BitmapAndFile bitmapAndFile) {
        this.bitmapAndFile = bitmapAndFile;
    }
}
