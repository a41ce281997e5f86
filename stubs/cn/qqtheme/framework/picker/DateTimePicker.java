/* Stand-in for AndroidPicker's cn.qqtheme.framework.picker.DateTimePicker (not served by any registry): only the members this app calls. */
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Year / month / day and hour / minute wheels, kept within a date range. Values are reported as
 * text: the year in four digits, the others in two ("2030", "01", "05", "09", "07").
 */
public class DateTimePicker extends WheelPicker {
    /** No date or no time wheels. */
    public static final int NONE = -1;
    /** Year, month and day wheels. */
    public static final int YEAR_MONTH_DAY = 0;
    /** Hour (0-23) and minute wheels. */
    public static final int HOUR_24 = 3;

    static final int YEAR = 0;
    static final int MONTH = 1;
    static final int DAY = 2;
    static final int HOUR = 3;
    static final int MINUTE = 4;

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);

        void onHourWheeled(int index, String hour);

        void onMinuteWheeled(int index, String minute);
    }

    private final int[] kinds;
    private final String[] labels = {"", "", "", "", ""};
    private int startYear = 2010;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear = 2099;
    private int endMonth = 12;
    private int endDay = 31;
    /** Selected year, month, day, hour, minute; -1 until chosen. */
    private final int[] selected = {-1, -1, -1, -1, -1};
    private OnYearMonthDayTimePickListener onDateTimePickListener;
    private OnWheelListener onWheelListener;

    public DateTimePicker(Activity activity, int timeMode) {
        this(activity, YEAR_MONTH_DAY, timeMode);
    }

    protected DateTimePicker(Activity activity, int dateMode, int timeMode) {
        super(activity);
        List<Integer> list = new ArrayList<>();
        if (dateMode != NONE) {
            list.add(YEAR);
            list.add(MONTH);
            list.add(DAY);
        }
        if (timeMode != NONE) {
            list.add(HOUR);
            list.add(MINUTE);
        }
        kinds = new int[list.size()];
        for (int i = 0; i < kinds.length; i++) {
            kinds[i] = list.get(i);
        }
    }

    public void setDateRangeStart(int startYear, int startMonth, int startDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
    }

    public void setDateRangeEnd(int endYear, int endMonth, int endDay) {
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        selected[YEAR] = year;
        selected[MONTH] = month;
        selected[DAY] = day;
        selected[HOUR] = hour;
        selected[MINUTE] = minute;
    }

    public void setLabel(String yearLabel, String monthLabel, String dayLabel, String hourLabel, String minuteLabel) {
        labels[YEAR] = yearLabel;
        labels[MONTH] = monthLabel;
        labels[DAY] = dayLabel;
        labels[HOUR] = hourLabel;
        labels[MINUTE] = minuteLabel;
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        onDateTimePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public String getSelectedYear() {
        clamp();
        return String.valueOf(selected[YEAR]);
    }

    public String getSelectedMonth() {
        clamp();
        return two(selected[MONTH]);
    }

    public String getSelectedDay() {
        clamp();
        return two(selected[DAY]);
    }

    public String getSelectedHour() {
        clamp();
        return two(selected[HOUR]);
    }

    public String getSelectedMinute() {
        clamp();
        return two(selected[MINUTE]);
    }

    void setSelected(int kind, int value) {
        selected[kind] = value;
    }

    void setLabel(int kind, String label) {
        labels[kind] = label;
    }

    @Override
    protected void prepareWheels() {
        clamp();
    }

    @Override
    protected int getWheelCount() {
        return kinds.length;
    }

    @Override
    protected List<String> getItems(int wheel) {
        int kind = kinds[wheel];
        List<String> items = new ArrayList<>();
        int from = min(kind);
        int to = max(kind);
        for (int v = from; v <= to; v++) {
            items.add(kind == YEAR ? String.valueOf(v) : two(v));
        }
        return items;
    }

    @Override
    protected int getSelectedIndex(int wheel) {
        int kind = kinds[wheel];
        return selected[kind] - min(kind);
    }

    @Override
    protected String getLabel(int wheel) {
        return labels[kinds[wheel]];
    }

    @Override
    protected void onWheeled(int wheel, int index) {
        int kind = kinds[wheel];
        selected[kind] = min(kind) + index;
        clamp();
        String item = kind == YEAR ? String.valueOf(selected[kind]) : two(selected[kind]);
        onWheel(kind, selected[kind] - min(kind), item);
        if (kind == YEAR || kind == MONTH) {
            refreshWheels(wheel + 1);
        }
    }

    /** Wheel kind turned to index / item. */
    void onWheel(int kind, int index, String item) {
        if (onWheelListener == null) {
            return;
        }
        switch (kind) {
            case YEAR:
                onWheelListener.onYearWheeled(index, item);
                break;
            case MONTH:
                onWheelListener.onMonthWheeled(index, item);
                break;
            case DAY:
                onWheelListener.onDayWheeled(index, item);
                break;
            case HOUR:
                onWheelListener.onHourWheeled(index, item);
                break;
            default:
                onWheelListener.onMinuteWheeled(index, item);
                break;
        }
    }

    @Override
    protected void onSubmit() {
        if (onDateTimePickListener != null) {
            onDateTimePickListener.onDateTimePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay(),
                    getSelectedHour(), getSelectedMinute());
        }
    }

    /** Keeps the selection inside the range: unset parts start at the range start (time at 0). */
    private void clamp() {
        if (endYear < startYear) {
            endYear = startYear;
        }
        for (int kind = YEAR; kind <= MINUTE; kind++) {
            int lo = min(kind);
            int hi = max(kind);
            if (selected[kind] < lo) {
                selected[kind] = lo;
            } else if (selected[kind] > hi) {
                selected[kind] = hi;
            }
        }
    }

    private int min(int kind) {
        switch (kind) {
            case YEAR:
                return startYear;
            case MONTH:
                return selected[YEAR] == startYear ? startMonth : 1;
            case DAY:
                return selected[YEAR] == startYear && selected[MONTH] == startMonth ? startDay : 1;
            default:
                return 0;
        }
    }

    private int max(int kind) {
        switch (kind) {
            case YEAR:
                return endYear;
            case MONTH:
                return selected[YEAR] == endYear ? endMonth : 12;
            case DAY:
                int days = new GregorianCalendar(selected[YEAR], Math.max(0, selected[MONTH] - 1), 1)
                        .getActualMaximum(Calendar.DAY_OF_MONTH);
                return selected[YEAR] == endYear && selected[MONTH] == endMonth ? Math.min(endDay, days) : days;
            case HOUR:
                return 23;
            default:
                return 59;
        }
    }

    private static String two(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
