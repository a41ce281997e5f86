/* Stand-in for MagicIndicator's buildins.commonnavigator.abs.IPagerTitleView (net.lucode.hackware.magicindicator, not served by any registry): only the members this app uses. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A tab title told how selected it is as the pager moves. */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent runs from 0 (fully selected) to 1 (fully left). */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent runs from 0 (not selected) to 1 (fully selected). */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
