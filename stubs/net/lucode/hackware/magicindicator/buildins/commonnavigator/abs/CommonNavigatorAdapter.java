/* Stand-in for MagicIndicator's buildins.commonnavigator.abs.CommonNavigatorAdapter (net.lucode.hackware.magicindicator, not served by any registry): only the members this app uses. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/** Supplies CommonNavigator's tab titles and indicator. */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
