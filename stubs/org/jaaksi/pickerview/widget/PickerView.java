/* Stand-in for pickerview's org.jaaksi.pickerview.widget.PickerView (not served by any registry): only the members this app calls. */
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.widget.NumberPicker;

/**
 * One wheel of a picker (an Android NumberPicker). Its tag is the wheel's type.
 */
public class PickerView extends NumberPicker {
    private int visibleItemCount = 5;

    public PickerView(Context context) {
        super(context);
    }

    /** How many rows the wheel shows; NumberPicker always shows three, so this is only kept. */
    public void setVisibleItemCount(int visibleItemCount) {
        this.visibleItemCount = visibleItemCount;
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }
}
