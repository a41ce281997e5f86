/*
 * Connects WifiLockDelOptionActivity to its layout: the constructor finds the three views by id in
 * the given root, or in the window's decor view, and stores them in the activity's fields, and
 * unbind sets them back to null. findRequiredViewAsType throws when a view is missing or has
 * another type.
 */
package com.dornelio.tool.dolphin.wifi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class WifiLockDelOptionActivity_ViewBinding implements Unbinder {
  private WifiLockDelOptionActivity target;

  public WifiLockDelOptionActivity_ViewBinding(WifiLockDelOptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WifiLockDelOptionActivity_ViewBinding(WifiLockDelOptionActivity target, View source) {
    this.target = target;

    target.optionImg = Utils.findRequiredViewAsType(source, R.id.option_img, "field 'optionImg'", ImageView.class);
    target.stepReady = Utils.findRequiredViewAsType(source, R.id.step_ready, "field 'stepReady'", TextView.class);
    target.errorTip = Utils.findRequiredViewAsType(source, R.id.error_tip, "field 'errorTip'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    WifiLockDelOptionActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.optionImg = null;
    target.stepReady = null;
    target.errorTip = null;
  }
}
