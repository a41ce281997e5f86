/* Stand-in for AndroidPicker's cn.qqtheme.framework.picker.WheelPicker (not served by any registry): the shared part of the pickers this app uses, with only the setters it calls. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with a cancel / title / submit bar over one or more wheels (NumberPickers), each
 * optionally followed by a label. Subclasses say which wheels there are, react when one turns and
 * report the choice on submit.
 */
public abstract class WheelPicker {
    protected final Activity activity;
    private Dialog dialog;
    private final List<NumberPicker> wheels = new ArrayList<>();
    private boolean canceledOnTouchOutside = true;
    private CharSequence titleText = "";
    private TextView titleView;
    private int textColor = Color.BLACK;
    private int dividerColor = 0xFF83CDE6;
    private int submitTextColor = Color.BLACK;
    private int cancelTextColor = Color.BLACK;
    private int pressedTextColor = Color.BLUE;
    private int topLineColor = 0xFFDDDDDD;
    private int textSize = 16;
    private float dividerRatio;
    private boolean cycleDisable;
    private boolean useWeight = true;
    private int padding;
    private int topPadding;
    private int contentLeftRight;
    private int contentTopBottom;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setCanceledOnTouchOutside(boolean flag) {
        canceledOnTouchOutside = flag;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(flag);
        }
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText == null ? "" : titleText;
        if (titleView != null) {
            titleView.setText(this.titleText);
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    /** The share of the wheel width the selection divider spans; 0 means full width. */
    public void setDividerRatio(float ratio) {
        this.dividerRatio = ratio;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setPressedTextColor(int pressedTextColor) {
        this.pressedTextColor = pressedTextColor;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    /** true: the wheels stop at their ends instead of wrapping around. */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /** Wheel text size in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** Whether the wheels share the width equally. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /** Space in dp between a wheel and its label. */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    /** Space in px above the title bar's texts. */
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    /** Space in dp around the wheels. */
    public void setContentPadding(int leftRight, int topBottom) {
        this.contentLeftRight = leftRight;
        this.contentTopBottom = topBottom;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        prepareWheels();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildContent());
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** The dialog while shown (null before the first show). */
    public Dialog getDialog() {
        return dialog;
    }

    /** Brings the selection up to date before the wheels are built. */
    protected abstract void prepareWheels();

    /** How many wheels there are. */
    protected abstract int getWheelCount();

    /** The items of wheel i. */
    protected abstract List<String> getItems(int wheel);

    /** The selected index of wheel i. */
    protected abstract int getSelectedIndex(int wheel);

    /** The label shown after wheel i, or null. */
    protected abstract String getLabel(int wheel);

    /** Wheel i turned to index; the subclass updates its selection and says which wheels changed. */
    protected abstract void onWheeled(int wheel, int index);

    /** The user confirmed the choice. */
    protected abstract void onSubmit();

    /** Refreshes wheels from i on with the subclass's current items and selection. */
    protected void refreshWheels(int fromWheel) {
        for (int i = fromWheel; i < wheels.size(); i++) {
            bindWheel(wheels.get(i), getItems(i), getSelectedIndex(i));
        }
    }

    private View buildContent() {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(0, topPadding, 0, 0);
        TextView cancel = barButton(activity.getString(android.R.string.cancel), cancelTextColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleView = new TextView(activity);
        titleView.setText(titleText);
        titleView.setTextColor(textColor);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = barButton(activity.getString(android.R.string.ok), submitTextColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readWheels();
                dismiss();
                onSubmit();
            }
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        root.addView(bar);

        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.HORIZONTAL);
        body.setGravity(Gravity.CENTER);
        int lr = (int) (contentLeftRight * density);
        int tb = (int) (contentTopBottom * density);
        body.setPadding(lr, tb, lr, tb);
        wheels.clear();
        for (int i = 0; i < getWheelCount(); i++) {
            final int wheelIndex = i;
            NumberPicker wheel = new NumberPicker(activity);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextColor(textColor);
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                        activity.getResources().getDisplayMetrics()));
            }
            bindWheel(wheel, getItems(i), getSelectedIndex(i));
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onWheeled(wheelIndex, newVal);
                }
            });
            wheels.add(wheel);
            LinearLayout.LayoutParams params = useWeight
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            String label = getLabel(i);
            if (label != null && label.length() > 0) {
                LinearLayout cell = new LinearLayout(activity);
                cell.setOrientation(LinearLayout.HORIZONTAL);
                cell.setGravity(Gravity.CENTER);
                cell.addView(wheel);
                TextView labelView = new TextView(activity);
                labelView.setText(label);
                labelView.setTextColor(textColor);
                labelView.setTextSize(textSize);
                labelView.setPadding((int) (padding * density), 0, 0, 0);
                cell.addView(labelView);
                body.addView(cell, params);
            } else {
                body.addView(wheel, params);
            }
        }
        root.addView(body);
        return root;
    }

    private TextView barButton(String text, int color) {
        float density = activity.getResources().getDisplayMetrics().density;
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{pressedTextColor, color}));
        button.setTextSize(16);
        int pad = (int) (12 * density);
        button.setPadding(pad, pad, pad, pad);
        button.setClickable(true);
        return button;
    }

    private void bindWheel(NumberPicker wheel, List<String> items, int selected) {
        String[] values = items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setWrapSelectorWheel(!cycleDisable && values.length > 2);
        wheel.setValue(Math.max(0, Math.min(selected, values.length - 1)));
    }

    /** Takes the wheels' positions, wheel by wheel, so dependent wheels follow the ones before. */
    private void readWheels() {
        int[] values = new int[wheels.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = wheels.get(i).getValue();
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i] != getSelectedIndex(i)) {
                onWheeled(i, values[i]);
            }
        }
    }
}
