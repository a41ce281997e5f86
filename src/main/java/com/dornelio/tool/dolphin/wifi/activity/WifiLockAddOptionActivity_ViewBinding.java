/*
 * Finds three required views in a WifiLockAddOptionActivity layout and assigns them to the
 * activity's fields. unbind nulls those fields and may run only once. No listeners are attached,
 * so nothing else needs undoing.
 */
package com.dornelio.tool.dolphin.wifi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class WifiLockAddOptionActivity_ViewBinding implements Unbinder {
  private WifiLockAddOptionActivity target;

  public WifiLockAddOptionActivity_ViewBinding(WifiLockAddOptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with its quoted field description if the id is missing from the source tree.
   */
  public WifiLockAddOptionActivity_ViewBinding(WifiLockAddOptionActivity target, View source) {
    this.target = target;

    target.optionImg = Utils.findRequiredViewAsType(source, R.id.option_img, "field 'optionImg'", ImageView.class);
    target.stepReady = Utils.findRequiredViewAsType(source, R.id.step_ready, "field 'stepReady'", TextView.class);
    target.errorTip = Utils.findRequiredViewAsType(source, R.id.error_tip, "field 'errorTip'", TextView.class);
  }

  @Override
  public void unbind() {
    WifiLockAddOptionActivity target = this.target;
    // Nulling target marks the bindings as cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionImg = null;
    target.stepReady = null;
    target.errorTip = null;
  }
}
