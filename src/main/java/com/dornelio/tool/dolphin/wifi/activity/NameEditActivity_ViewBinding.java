/*
 * Connects NameEditActivity's layout to its fields and click handlers. The name field, both
 * buttons, the item layout and the step text are stored in the activity's fields. The back icon
 * and the toolbar's right text are bound only as click targets for onBack and onDel. Every click
 * goes through a debouncing listener that suppresses rapid repeat taps. unbind clears the fields,
 * detaches all four listeners and drops the view references; a second call throws.
 */
package com.dornelio.tool.dolphin.wifi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.view.ClearEditText;

@UiThread
public class NameEditActivity_ViewBinding implements Unbinder {
    private NameEditActivity target;

    private View btnBeforeView;
    private View btnNextView;
    private View titleBackView;
    private View titleRightView;

    @UiThread
    public NameEditActivity_ViewBinding(NameEditActivity target) {
        // The decor view is used as the root, so views in the toolbar as well as in the content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NameEditActivity_ViewBinding(final NameEditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not a ClearEditText.
        target.etLockName = Utils.findRequiredViewAsType(source, R.id.et_lock_name, "field 'etLockName'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_before, "field 'btnBefore' and method 'onBeforeStep'");
        target.btnBefore = Utils.castView(view, R.id.btn_before, "field 'btnBefore'", Button.class);
        btnBeforeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBeforeStep();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextStep'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextStep();
            }
        });
        target.linItem = Utils.findRequiredViewAsType(source, R.id.lin_item, "field 'linItem'", LinearLayout.class);
        target.stepTest = Utils.findRequiredViewAsType(source, R.id.step_text, "field 'stepTest'", TextView.class);
        // These two ids are needed only for clicks, so no activity field is set; the view is kept
        // just to detach its listener in unbind.
        view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onBack'");
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.title_right_tv, "method 'onDel'");
        titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NameEditActivity target = this.target;
        // Calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etLockName = null;
        target.btnBefore = null;
        target.btnNext = null;
        target.linItem = null;
        target.stepTest = null;

        // Detaching every listener stops later clicks from reaching an activity whose fields are
        // already null.
        btnBeforeView.setOnClickListener(null);
        btnBeforeView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        titleRightView.setOnClickListener(null);
        titleRightView = null;
    }
}
