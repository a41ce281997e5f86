/*
 * Butterknife view binding for WifiAddOptionActivity: the constructor looks up three views by id
 * under the given root and writes them into the activity's fields, and unbind sets those fields
 * back to null.
 */
package com.dornelio.tool.dolphin.wifi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class WifiAddOptionActivity_ViewBinding implements Unbinder {
  private WifiAddOptionActivity target;

  /**
   * Uses the window's decor view as the root, so it must run after the layout has been set.
   */
  public WifiAddOptionActivity_ViewBinding(WifiAddOptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WifiAddOptionActivity_ViewBinding(WifiAddOptionActivity target, View source) {
    this.target = target;

    target.optionImg = Utils.findRequiredViewAsType(source, R.id.option_img, "field 'optionImg'", ImageView.class);
    target.stepReady = Utils.findRequiredViewAsType(source, R.id.step_ready, "field 'stepReady'", TextView.class);
    target.errorTip = Utils.findRequiredViewAsType(source, R.id.error_tip, "field 'errorTip'", TextView.class);
  }

  @Override
  public void unbind() {
    WifiAddOptionActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionImg = null;
    target.stepReady = null;
    target.errorTip = null;
  }
}
