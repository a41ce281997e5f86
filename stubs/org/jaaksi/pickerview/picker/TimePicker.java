/* Stand-in for pickerview's org.jaaksi.pickerview.picker.TimePicker (not served by any registry): only the members this app calls. */
package org.jaaksi.pickerview.picker;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import org.jaaksi.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Date/time wheels chosen by a type mask (year 1, month 2, day 4, hour 8, minute 16), kept within
 * a date range. Each wheel's tag is its type; its rows are the formatter's texts for the values.
 * Confirm reports the chosen moment (finer units than the mask at 0).
 */
public class TimePicker extends BasePicker {
    public static final int TYPE_YEAR = 0x01;
    public static final int TYPE_MONTH = 0x02;
    public static final int TYPE_DAY = 0x04;
    public static final int TYPE_HOUR = 0x08;
    public static final int TYPE_MINUTE = 0x10;

    private static final int[] BASE_MIN = {1, 1, 1, 0, 0};

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    /** Turns a wheel value into the text shown for it. */
    public interface Formatter {
        CharSequence format(TimePicker picker, int type, int position, long value);
    }

    /** Two-digit numbers (years as they are). */
    public static class DefaultFormatter implements Formatter {
        @Override
        public CharSequence format(TimePicker picker, int type, int position, long value) {
            if (type != TYPE_YEAR && value < 10) {
                return "0" + value;
            }
            return String.valueOf(value);
        }
    }

    public static class Builder {
        private final Context context;
        private final int type;
        private final OnTimeSelectListener listener;
        private long rangeStart = new GregorianCalendar(2000, 0, 1).getTimeInMillis();
        private long rangeEnd = new GregorianCalendar(2100, 11, 31, 23, 59).getTimeInMillis();
        private int minuteOffset = 1;
        private Interceptor interceptor;
        private Formatter formatter = new DefaultFormatter();

        public Builder(Context context, int type, OnTimeSelectListener listener) {
            this.context = context;
            this.type = type;
            this.listener = listener;
        }

        public Builder setRangDate(long startDate, long endDate) {
            rangeStart = startDate;
            rangeEnd = Math.max(startDate, endDate);
            return this;
        }

        /** Step of the minute wheel. */
        public Builder setTimeMinuteOffset(int offset) {
            minuteOffset = Math.max(1, Math.min(offset, 30));
            return this;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setFormatter(Formatter formatter) {
            this.formatter = formatter;
            return this;
        }

        public TimePicker create() {
            TimePicker picker = new TimePicker(context, this);
            picker.setSelectedDate(rangeStart);
            return picker;
        }
    }

    private final int type;
    private final OnTimeSelectListener listener;
    private final int minuteOffset;
    private final Formatter formatter;
    private final int finest;
    private final int[] start;
    private final int[] end;
    private final int[] selected = new int[5];
    private final List<Integer> wheelFields = new ArrayList<>();

    private TimePicker(Context context, Builder builder) {
        super(context);
        type = builder.type;
        listener = builder.listener;
        minuteOffset = builder.minuteOffset;
        formatter = builder.formatter;
        mInterceptor = builder.interceptor;
        int f = 0;
        for (int i = 0; i < 5; i++) {
            if ((type & (1 << i)) != 0) {
                f = i;
            }
        }
        finest = f;
        start = fields(builder.rangeStart);
        end = fields(builder.rangeEnd);
    }

    public int getType() {
        return type;
    }

    /** Preselects the moment (kept within the range when shown). */
    public void setSelectedDate(long millis) {
        int[] f = fields(millis);
        System.arraycopy(f, 0, selected, 0, 5);
    }

    /** The moment the wheels show now. */
    public Date getSelectedDate() {
        clamp();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(selected[0], selected[1] - 1, selected[2], selected[3], selected[4], 0);
        return c.getTime();
    }

    @Override
    public void show() {
        clamp();
        super.show();
    }

    @Override
    protected void buildPickerViews(LinearLayout row) {
        wheelFields.clear();
        for (int i = 0; i < 5; i++) {
            if ((type & (1 << i)) == 0) {
                continue;
            }
            final int field = i;
            final PickerView view = createPickerView(1 << i, row);
            wheelFields.add(field);
            bind(view, field);
            view.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selected[field] = valueAt(field, newVal);
                    clamp();
                    rebindFrom(field + 1);
                }
            });
        }
    }

    @Override
    protected void onConfirm() {
        List<PickerView> views = getPickerViews();
        int[] positions = new int[views.size()];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = views.get(i).getValue();
        }
        for (int i = 0; i < positions.length; i++) {
            int field = wheelFields.get(i);
            selected[field] = valueAt(field, positions[i]);
            clamp();
        }
        if (listener != null) {
            listener.onTimeSelect(this, getSelectedDate());
        }
    }

    private void rebindFrom(int field) {
        List<PickerView> views = getPickerViews();
        for (int i = 0; i < wheelFields.size(); i++) {
            if (wheelFields.get(i) >= field) {
                bind(views.get(i), wheelFields.get(i));
            }
        }
    }

    private void bind(PickerView view, int field) {
        int count = count(field);
        String[] texts = new String[count];
        for (int p = 0; p < count; p++) {
            CharSequence text = formatter.format(this, 1 << field, p, valueAt(field, p));
            texts[p] = text == null ? "" : text.toString();
        }
        view.setDisplayedValues(null);
        view.setMinValue(0);
        view.setMaxValue(count - 1);
        view.setDisplayedValues(texts);
        view.setWrapSelectorWheel(false);
        view.setValue(Math.max(0, Math.min(count - 1, (selected[field] - first(field)) / step(field))));
    }

    private int step(int field) {
        return field == 4 ? minuteOffset : 1;
    }

    private int first(int field) {
        int lo = min(field);
        int s = step(field);
        return (lo + s - 1) / s * s;
    }

    private int count(int field) {
        return Math.max(1, (max(field) - first(field)) / step(field) + 1);
    }

    private int valueAt(int field, int position) {
        return first(field) + position * step(field);
    }

    private int min(int field) {
        if (field > finest) {
            return BASE_MIN[field];
        }
        for (int j = 0; j < field; j++) {
            if (selected[j] != start[j]) {
                return BASE_MIN[field];
            }
        }
        return start[field];
    }

    private int max(int field) {
        int baseMax;
        switch (field) {
            case 0:
                baseMax = end[0];
                break;
            case 1:
                baseMax = 12;
                break;
            case 2:
                baseMax = new GregorianCalendar(selected[0], selected[1] - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
                break;
            case 3:
                baseMax = 23;
                break;
            default:
                baseMax = 59;
                break;
        }
        if (field > finest) {
            return BASE_MIN[field];
        }
        for (int j = 0; j < field; j++) {
            if (selected[j] != end[j]) {
                return baseMax;
            }
        }
        return Math.min(end[field], baseMax);
    }

    /** Keeps each unit, from the year down, within what the range allows. */
    private void clamp() {
        for (int i = 0; i < 5; i++) {
            int lo = first(i);
            int hi = valueAt(i, count(i) - 1);
            int s = step(i);
            int v = selected[i] / s * s;
            selected[i] = Math.max(lo, Math.min(hi, v));
        }
    }

    private static int[] fields(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }
}
