/*
 * Binds WxRegisterPhoneActivity's five view fields from its layout and wires three debounced click
 * handlers: btn_reg to onNextReg, reg_canel to onEditClear and title_back_iv to back. The
 * constructor keeps the clickable views so unbind can later clear the activity's fields, remove
 * each listener and drop all references. unbind may run only once per binding.
 */
package com.dornelio.tool.dolphin.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class WxRegisterPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
     */
    private WxRegisterPhoneActivity target;

    private View view2131296387;
    private View view2131296894;
    private View view2131297117;

    public WxRegisterPhoneActivity_ViewBinding(WxRegisterPhoneActivity target) {
        // Searches the window's decor view, so the activity's content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public WxRegisterPhoneActivity_ViewBinding(final WxRegisterPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.etRegisterName = Utils.findRequiredViewAsType(source, R.id.et_register_name, "field 'etRegisterName'", EditText.class);
        // btn_reg is fetched once as a View and then cast, so the field and the click listener
        // share the same instance.
        view = Utils.findRequiredView(source, R.id.btn_reg, "field 'btnReg' and method 'onNextReg'");
        target.btnReg = Utils.castView(view, R.id.btn_reg, "field 'btnReg'", Button.class);
        view2131296387 = view;
        // Debouncing drops a click that comes in while an earlier one is still pending, so
        // onNextReg runs once for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextReg();
            }
        });
        target.linRegisterName = Utils.findRequiredViewAsType(source, R.id.lin_register_name, "field 'linRegisterName'", LinearLayout.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        // Unlike RegisterPhoneActivity_ViewBinding, reg_canel here is only wired to onEditClear
        // and is not stored in an activity field.
        view = Utils.findRequiredView(source, R.id.reg_canel, "method 'onEditClear'");
        view2131296894 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditClear();
            }
        });
        view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'back'");
        view2131297117 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        WxRegisterPhoneActivity target = this.target;
        // Calling unbind twice throws, because the first call already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etRegisterName = null;
        target.btnReg = null;
        target.linRegisterName = null;
        target.tvPhone = null;
        target.tvDes = null;

        // Each listener is removed before the reference is dropped, so the views stop holding
        // callbacks that reach the activity.
        view2131296387.setOnClickListener(null);
        view2131296387 = null;
        view2131296894.setOnClickListener(null);
        view2131296894 = null;
        view2131297117.setOnClickListener(null);
        view2131297117 = null;
    }
}
