/* Stand-in for AndroidPicker's cn.qqtheme.framework.util.ConvertUtils (not served by any registry): only the members this app calls. */
package cn.qqtheme.framework.util;

import android.content.Context;

/**
 * Unit conversion.
 */
public class ConvertUtils {

    /** dp to pixels, rounded. */
    public static int toPx(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
