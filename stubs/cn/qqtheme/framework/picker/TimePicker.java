/* Stand-in for AndroidPicker's cn.qqtheme.framework.picker.TimePicker (not served by any registry): only the members this app calls. */
package cn.qqtheme.framework.picker;

import android.app.Activity;

/**
 * Hour and minute wheels.
 */
public class TimePicker extends DateTimePicker {

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    private OnTimePickListener onTimePickListener;

    public TimePicker(Activity activity, int mode) {
        super(activity, NONE, mode);
    }

    public void setSelectedItem(int hour, int minute) {
        setSelected(HOUR, hour);
        setSelected(MINUTE, minute);
    }

    public void setLabel(String hourLabel, String minuteLabel) {
        setLabel(HOUR, hourLabel);
        setLabel(MINUTE, minuteLabel);
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        onTimePickListener = listener;
    }

    @Override
    protected void onSubmit() {
        if (onTimePickListener != null) {
            onTimePickListener.onTimePicked(getSelectedHour(), getSelectedMinute());
        }
    }
}
