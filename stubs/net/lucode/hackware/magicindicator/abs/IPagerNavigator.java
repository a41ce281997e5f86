/* Stand-in for MagicIndicator's abs.IPagerNavigator (net.lucode.hackware.magicindicator, not served by any registry): the navigator contract MagicIndicator drives. */
package net.lucode.hackware.magicindicator.abs;

/** A view that MagicIndicator shows and feeds with pager events. */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
