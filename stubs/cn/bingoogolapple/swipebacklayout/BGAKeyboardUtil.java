/* Stand-in for BGASwipeBackLayout's BGAKeyboardUtil (cn.bingoogolapple:bga-swipebacklayout, not served by any registry): only the members this app calls. */
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Soft keyboard helper. */
public class BGAKeyboardUtil {

    private BGAKeyboardUtil() {
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
