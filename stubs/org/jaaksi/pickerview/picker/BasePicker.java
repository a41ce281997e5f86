/* Stand-in for pickerview's org.jaaksi.pickerview.picker.BasePicker (not served by any registry): only the members this app calls. */
package org.jaaksi.pickerview.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jaaksi.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with a cancel / confirm bar over a row of {@link PickerView} wheels.
 */
public abstract class BasePicker {

    /** Lets the caller adjust each wheel and its layout params as the picker builds it. */
    public interface Interceptor {
        void intercept(PickerView pickerView, LinearLayout.LayoutParams params);
    }

    protected final Context mContext;
    protected Interceptor mInterceptor;
    private final List<PickerView> pickerViews = new ArrayList<>();
    private Dialog dialog;

    protected BasePicker(Context context) {
        mContext = context;
    }

    /** Adds a wheel tagged with tag to the row; the interceptor sees it first. */
    protected PickerView createPickerView(Object tag, LinearLayout row) {
        PickerView pickerView = new PickerView(mContext);
        pickerView.setTag(tag);
        // Blocks focus from reaching the NumberPicker's inner text field, so the wheel can only be
        // scrolled and not typed into. pickerview's own wheel is a drawn view with no text field
        // to block.
        pickerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        if (mInterceptor != null) {
            mInterceptor.intercept(pickerView, params);
        }
        row.addView(pickerView, params);
        pickerViews.add(pickerView);
        return pickerView;
    }

    public List<PickerView> getPickerViews() {
        return pickerViews;
    }

    public void show() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        float density = mContext.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(mContext);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = barButton(mContext.getString(android.R.string.cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView confirm = barButton(mContext.getString(android.R.string.ok));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onConfirm();
            }
        });
        bar.addView(cancel);
        bar.addView(new View(mContext), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        root.addView(bar);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) (8 * density);
        row.setPadding(pad, pad, pad, pad);
        pickerViews.clear();
        buildPickerViews(row);
        root.addView(row);

        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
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

    public Dialog getDialog() {
        return dialog;
    }

    /** Adds the wheels to row (through {@link #createPickerView}). */
    protected abstract void buildPickerViews(LinearLayout row);

    /** The user confirmed the wheels' positions. */
    protected abstract void onConfirm();

    private TextView barButton(String text) {
        float density = mContext.getResources().getDisplayMetrics().density;
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(0xFF2196F3);
        int pad = (int) (12 * density);
        button.setPadding(pad, pad, pad, pad);
        button.setClickable(true);
        return button;
    }
}
