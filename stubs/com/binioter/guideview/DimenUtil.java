/* Stand-in for guideview's DimenUtil (com.binioter:guideview, not served by any registry): only the members this app calls. */
package com.binioter.guideview;

import android.content.Context;

/** Dimension helper. */
public class DimenUtil {

    private DimenUtil() {
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
