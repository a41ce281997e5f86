/*
 * Binds a ForgetPhoneActivity's fields to views in its layout and routes four click targets to
 * onNextReg, onEditClear, back and onClick. The constructor finds each required id under the root
 * view, stores typed views in the activity's fields, and keeps its own reference to each clickable
 * view. unbind clears the activity's fields, detaches those listeners and clears target, so a
 * second call throws.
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

public class ForgetPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; null means the bindings are already released.
   */
  private ForgetPhoneActivity target;

  private View btnRegView;

  private View regCanelView;

  private View titleBackView;

  /**
   * The title-right text is bound only for its click, which toggles phone and email mode; the
   * activity has no field for it.
   */
  private View titleRightView;

  /**
   * Searches from the window's decor view, so the activity must already have its layout set.
   */
  public ForgetPhoneActivity_ViewBinding(ForgetPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPhoneActivity_ViewBinding(final ForgetPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etRegisterName = Utils.findRequiredViewAsType(source, R.id.et_register_name, "field 'etRegisterName'", EditText.class);
    // A single lookup provides both the btnReg field and the view that sends clicks to onNextReg.
    view = Utils.findRequiredView(source, R.id.btn_reg, "field 'btnReg' and method 'onNextReg'");
    target.btnReg = Utils.castView(view, R.id.btn_reg, "field 'btnReg'", Button.class);
    btnRegView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps sends one code
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextReg();
      }
    });
    target.linRegisterName = Utils.findRequiredViewAsType(source, R.id.lin_register_name, "field 'linRegisterName'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reg_canel, "field 'regCanel' and method 'onEditClear'");
    target.regCanel = Utils.castView(view, R.id.reg_canel, "field 'regCanel'", ImageView.class);
    regCanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClear();
      }
    });
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'back'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Taps here call onClick, which clears the input and switches the entry mode.
    view = Utils.findRequiredView(source, R.id.title_right_tv, "method 'onClick'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPhoneActivity target = this.target;
    // The activity is read into a local before target is cleared, so the fields can be reset while
    // any repeat call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRegisterName = null;
    target.btnReg = null;
    target.linRegisterName = null;
    target.tvPhone = null;
    target.regCanel = null;
    target.tvDes = null;

    // Detaching the listeners releases the callbacks that reference the activity.
    btnRegView.setOnClickListener(null);
    btnRegView = null;
    regCanelView.setOnClickListener(null);
    regCanelView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
