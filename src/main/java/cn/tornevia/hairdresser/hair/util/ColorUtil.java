/*
 * Maps a filter type number to a fixed ARGB color by cycling through a table of fifteen colors.
 */
package cn.tornevia.hairdresser.hair.util;

public class ColorUtil {
    public final static int[] colors = new int[]{0xFFEF5B9C,
            0xFFF69C9F,
            0xFFD71345,
            0xFFA7324A,
            0xFF896A45,
            0xFF896A45,
            0xFF2E3A1F,
            0xFF726930,
            0xFF007947,
            0xFF00A6AC,
            0xFF145B7D,
            0xFF2468A2,
            0xFF1B315E,
            0xFF694D9F,
            0xFF585EAA,
    };

    public static int getColorByFilterType(int filterType) {
        // Wraps around: type 17 gives 17 % 15 = 2, the third color.
        int index = filterType % colors.length;
        return colors[index];
    }


}
