/* Stand-in for MagicIndicator's buildins.commonnavigator.model.PositionData (net.lucode.hackware.magicindicator, not served by any registry): the tab bounds CommonNavigator hands to its indicator. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Where one tab title sits in the navigator, in pixels. */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
