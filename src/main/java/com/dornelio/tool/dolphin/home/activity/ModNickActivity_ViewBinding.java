/*
 * Binds ModNickActivity's name label, name input and save button to its fields, and routes the
 * save and back clicks to onModNick and onBack. Both clickable views are also kept in this class
 * so unbind can remove their listeners after clearing the target's fields. Unbind may run only
 * once.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.view.ClearEditText;

public class ModNickActivity_ViewBinding implements Unbinder {
  private ModNickActivity target;

  private View view7f090084;

  private View view7f09035d;

  public ModNickActivity_ViewBinding(ModNickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if its id is missing under source, or if the view is
   * not the expected class.
   */
  public ModNickActivity_ViewBinding(final ModNickActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etDevicePassword = Utils.findRequiredViewAsType(source, R.id.et_device_password, "field 'etDevicePassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onModNick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view7f090084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModNick();
      }
    });
    // The back icon is bound for its click only; the activity has no field for it, so unbind just
    // detaches the listener.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onBack'");
    view7f09035d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    ModNickActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.etDevicePassword = null;
    target.btnSave = null;

    view7f090084.setOnClickListener(null);
    view7f090084 = null;
    view7f09035d.setOnClickListener(null);
    view7f09035d = null;
  }
}
