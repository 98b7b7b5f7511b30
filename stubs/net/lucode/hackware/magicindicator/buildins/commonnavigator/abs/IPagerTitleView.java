/*
 * Stand-in for the MagicIndicator tab-indicator library (not served by any registry here).
 * A title view of the navigator's row.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    /** Views already have it; a title shows its page's selection with it. */
    void setSelected(boolean selected);
}
