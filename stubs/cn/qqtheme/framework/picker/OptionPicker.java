/* Stand-in for AndroidPicker's cn.qqtheme.framework.picker.OptionPicker (not served by any registry): only the members this app calls. */
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A one-wheel picker of text options; submit reports the chosen index and text.
 */
public class OptionPicker extends WheelPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final List<String> items;
    private int selectedIndex;
    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items = items == null ? Collections.<String>emptyList() : Arrays.asList(items);
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        onOptionPickListener = listener;
    }

    @Override
    protected void prepareWheels() {
    }

    @Override
    protected int getWheelCount() {
        return 1;
    }

    @Override
    protected List<String> getItems(int wheel) {
        return items;
    }

    @Override
    protected int getSelectedIndex(int wheel) {
        return selectedIndex;
    }

    @Override
    protected String getLabel(int wheel) {
        return null;
    }

    @Override
    protected void onWheeled(int wheel, int index) {
        selectedIndex = index;
    }

    @Override
    protected void onSubmit() {
        if (onOptionPickListener != null && selectedIndex < items.size()) {
            onOptionPickListener.onOptionPicked(selectedIndex, items.get(selectedIndex));
        }
    }
}
