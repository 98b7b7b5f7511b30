package cn.tornevia.hairdresser.hair.util;

public class ColorUtil {
    public final static int[] colors = new int[]{-1090660,
            -615265,
            -2682043,
            -5819830,
            -7771579,
            -7771579,
            -13747681,
            -9279184,
            -16746169,
            -16734548,
            -15443075,
            -14391134,
            -14995106,
            -9876065,
            -10985814,
    };

    public static int getColorByFilterType(int filterType) {
        // The index wraps around the table. With 15 entries, filterType 17 gives index 2.
        int index = filterType % colors.length;
        return colors[index];
    }


}
