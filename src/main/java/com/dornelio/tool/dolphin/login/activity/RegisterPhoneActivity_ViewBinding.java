/*
 * Binds views from RegisterPhoneActivity's layout into seven of the activity's fields and attaches
 * debounced click listeners that call its onNextReg, onEditClear, back and onClick methods. The
 * constructor does all lookups and wiring at once and keeps the four clickable views in its own
 * fields. unbind reverses it: it clears the activity's view fields, detaches the four listeners
 * and drops every reference, and it may run only once per binding.
 */
package com.dornelio.tool.dolphin.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class RegisterPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared, which unbind checks
     * before doing anything.
     */
    private RegisterPhoneActivity target;

    /**
     * Keeps the clicked view (here the btn_reg button) so unbind can remove its listener; the
     * other three View fields do the same for their views.
     */
    private View view2131296387;
    private View view2131296894;
    private View view2131297117;
    private View view2131297121;

    public RegisterPhoneActivity_ViewBinding(RegisterPhoneActivity target) {
        // Looks views up from the window's decor view, so the activity's content view must already
        // be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterPhoneActivity_ViewBinding(final RegisterPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.etRegisterName = Utils.findRequiredViewAsType(source, R.id.et_register_name, "field 'etRegisterName'", EditText.class);
        // btn_reg is both stored in a field and wired to onNextReg, so it is found once as a plain
        // View and then cast, and the same instance serves both uses.
        view = Utils.findRequiredView(source, R.id.btn_reg, "field 'btnReg' and method 'onNextReg'");
        target.btnReg = Utils.castView(view, R.id.btn_reg, "field 'btnReg'", Button.class);
        view2131296387 = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // handled, so a quick double tap calls onNextReg once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextReg();
            }
        });
        target.linRegisterName = Utils.findRequiredViewAsType(source, R.id.lin_register_name, "field 'linRegisterName'", LinearLayout.class);
        target.agreeCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_agree, "field 'agreeCheckBox'", AppCompatCheckBox.class);
        target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        // reg_canel follows the same pattern as btn_reg: stored as an ImageView field and wired to
        // onEditClear.
        view = Utils.findRequiredView(source, R.id.reg_canel, "field 'regCanel' and method 'onEditClear'");
        target.regCanel = Utils.castView(view, R.id.reg_canel, "field 'regCanel'", ImageView.class);
        view2131296894 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditClear();
            }
        });
        // title_back_iv and title_right_tv are only wired to methods; no activity field receives
        // them.
        view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'back'");
        view2131297117 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.title_right_tv, "method 'onClick'");
        view2131297121 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterPhoneActivity target = this.target;
        // A second unbind throws rather than silently nulling views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views that belong to a torn-down
        // layout.
        target.etRegisterName = null;
        target.btnReg = null;
        target.linRegisterName = null;
        target.agreeCheckBox = null;
        target.tvRead = null;
        target.tvPhone = null;
        target.regCanel = null;

        // Removing each listener means the views no longer keep the anonymous listeners, and
        // through them the activity, reachable.
        view2131296387.setOnClickListener(null);
        view2131296387 = null;
        view2131296894.setOnClickListener(null);
        view2131296894 = null;
        view2131297117.setOnClickListener(null);
        view2131297117 = null;
        view2131297121.setOnClickListener(null);
        view2131297121 = null;
    }
}
