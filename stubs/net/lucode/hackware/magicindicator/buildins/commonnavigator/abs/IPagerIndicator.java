/* Stand-in for MagicIndicator's buildins.commonnavigator.abs.IPagerIndicator (net.lucode.hackware.magicindicator, not served by any registry): only the members this app uses. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/** The mark under the selected tab, moved as the pager scrolls. */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
