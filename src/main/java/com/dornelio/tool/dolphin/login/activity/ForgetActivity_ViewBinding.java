/*
 * Connects a ForgetActivity to the views of its layout and routes four click targets to its
 * methods, then reverses all of it in unbind. The constructor looks up every required id under the
 * root view, stores each one in the activity's fields, and attaches a debouncing click listener
 * where a method is bound. For views with listeners it also keeps its own reference, so unbind can
 * detach the listener later. unbind may run only once per instance, because it clears target and
 * then checks that field on any later call.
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

public class ForgetActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks this binding as already
   * released.
   */
  private ForgetActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity's btnReg field points to the
   * same view.
   */
  private View btnRegView;

  private View regAgainView;

  private View pswCanelView;

  /**
   * The back arrow has no field on the activity, so this reference is the only one to it here.
   */
  private View titleBackView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the required lookups fail.
   */
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error raised when the id is missing or has the
    // wrong type.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // One lookup serves both the field and the listener, so the same view object receives onReg
    // clicks.
    view = Utils.findRequiredView(source, R.id.btn_reg, "field 'btnReg' and method 'onReg'");
    target.btnReg = Utils.castView(view, R.id.btn_reg, "field 'btnReg'", Button.class);
    btnRegView = view;
    // Butterknife's debouncing listener drops rapid repeat clicks, so a double tap reaches onReg
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReg();
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_again, "field 'regAgain' and method 'onRegAnain'");
    target.regAgain = Utils.castView(view, R.id.reg_again, "field 'regAgain'", TextView.class);
    regAgainView = view;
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
    pswCanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'back'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    // The activity is copied to a local variable before the field is cleared, so the fields below
    // can still be reset while a second unbind throws instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.btnReg = null;
    target.regAgain = null;
    target.etRegisterCode = null;
    target.etRegisterPassword = null;
    target.linRegisterCode = null;
    target.linRegisterPassword = null;
    target.pswCanel = null;
    target.tvCode = null;

    // Removing the listeners drops the anonymous callbacks that hold the activity, so the views no
    // longer keep it reachable.
    btnRegView.setOnClickListener(null);
    btnRegView = null;
    regAgainView.setOnClickListener(null);
    regAgainView = null;
    pswCanelView.setOnClickListener(null);
    pswCanelView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
