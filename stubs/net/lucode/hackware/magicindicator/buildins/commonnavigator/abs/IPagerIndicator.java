/*
 * Stand-in for the MagicIndicator tab-indicator library (not served by any registry here).
 * A view drawn over the title row that marks the selected title.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {

    /** title lies in the indicator's own coordinates (both share one frame). */
    void onTitleSelected(View title);
}
