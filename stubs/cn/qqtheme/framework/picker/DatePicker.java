/* Stand-in for AndroidPicker's cn.qqtheme.framework.picker.DatePicker (not served by any registry): only the members this app calls. */
package cn.qqtheme.framework.picker;

import android.app.Activity;

/**
 * Year / month / day wheels from a start date on.
 */
public class DatePicker extends DateTimePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onDateWheelListener;

    public DatePicker(Activity activity, int mode) {
        // In this stub any mode other than NONE gives year, month and day wheels, unlike
        // AndroidPicker, whose DatePicker shows only year and month for YEAR_MONTH and only month
        // and day for MONTH_DAY.
        super(activity, mode, NONE);
    }

    public void setRangeStart(int startYear, int startMonth, int startDay) {
        setDateRangeStart(startYear, startMonth, startDay);
    }

    public void setSelectedItem(int year, int month, int day) {
        setSelected(YEAR, year);
        setSelected(MONTH, month);
        setSelected(DAY, day);
    }

    public void setLabel(String yearLabel, String monthLabel, String dayLabel) {
        setLabel(YEAR, yearLabel);
        setLabel(MONTH, monthLabel);
        setLabel(DAY, dayLabel);
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onDateWheelListener = listener;
    }

    @Override
    void onWheel(int kind, int index, String item) {
        if (onDateWheelListener == null) {
            return;
        }
        if (kind == YEAR) {
            onDateWheelListener.onYearWheeled(index, item);
        } else if (kind == MONTH) {
            onDateWheelListener.onMonthWheeled(index, item);
        } else if (kind == DAY) {
            onDateWheelListener.onDayWheeled(index, item);
        }
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }
}
