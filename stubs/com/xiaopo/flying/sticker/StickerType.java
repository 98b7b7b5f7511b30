/*
 * Stand-in for the sticker view library (not served by any registry): sticker types and their caps.
 */
package com.xiaopo.flying.sticker;

import java.util.HashMap;
import java.util.Map;

public class StickerType {
    // Paster types are the hashCode of their type name; the hair type is its own.
    public static int hairType = "hair".hashCode();

    // Type -> how many stickers of that type the view holds at most; no entry means no cap.
    public static Map<Integer, Integer> typeMax = new HashMap<>();
}
