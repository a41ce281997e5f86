/*
 * Binds RegisterActivity's fields to views in its layout and routes clicks on the register button,
 * resend label, password clear icon and back icon to onReg, onRegAnain, onClick and back. The
 * one-argument constructor looks views up in the window's decor view, so it can only run after the
 * content view is set. unbind reverses every binding and may be called once.
 */
package com.dornelio.tool.dolphin.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * The clicked views are kept here so unbind can detach their listeners later.
     */
    private View view2131296387;
    private View view2131296893;
    private View view2131296854;
    private View view2131297117;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView and castView throw if an id is missing from the layout or its view has a
     * different type, so layout changes must keep these ids and view types.
     */
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_reg, "field 'btnReg' and method 'onReg'");
        target.btnReg = Utils.castView(view, R.id.btn_reg, "field 'btnReg'", Button.class);
        view2131296387 = view;
        // DebouncingOnClickListener drops further clicks until the main thread handles its next
        // message, so a double tap reaches onReg once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReg();
            }
        });
        view = Utils.findRequiredView(source, R.id.reg_again, "field 'regAgain' and method 'onRegAnain'");
        target.regAgain = Utils.castView(view, R.id.reg_again, "field 'regAgain'", TextView.class);
        view2131296893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRegAnain();
            }
        });
        target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'etRegisterCode'", EditText.class);
        target.etRegisterPassword = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'etRegisterPassword'", EditText.class);
        target.linRegisterCode = Utils.findRequiredViewAsType(source, R.id.lin_register_code, "field 'linRegisterCode'", LinearLayout.class);
        target.linRegisterPassword = Utils.findRequiredViewAsType(source, R.id.lin_register_password, "field 'linRegisterPassword'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.psw_canel, "field 'pswCanel' and method 'onClick'");
        target.pswCanel = Utils.castView(view, R.id.psw_canel, "field 'pswCanel'", ImageView.class);
        view2131296854 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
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
        RegisterActivity target = this.target;
        // A second call throws, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields and clearing the listeners lets the activity and its views be
        // collected after unbinding.
        target.tvPhone = null;
        target.btnReg = null;
        target.regAgain = null;
        target.etRegisterCode = null;
        target.etRegisterPassword = null;
        target.linRegisterCode = null;
        target.linRegisterPassword = null;
        target.pswCanel = null;
        target.tvCode = null;

        view2131296387.setOnClickListener(null);
        view2131296387 = null;
        view2131296893.setOnClickListener(null);
        view2131296893 = null;
        view2131296854.setOnClickListener(null);
        view2131296854 = null;
        view2131297117.setOnClickListener(null);
        view2131297117 = null;
    }
}
