/*
 * Shows a long toast with a fixed message saying the feature is still under development.
 */
package cn.tornevia.hairdresser.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToastWorkingOn(Context context) {
        Toast.makeText(context, "努力开发中，敬请期待", Toast.LENGTH_LONG).show();
    }
}
