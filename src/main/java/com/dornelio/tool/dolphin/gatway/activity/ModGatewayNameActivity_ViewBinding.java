/*
 * Binds ModGatewayNameActivity's name field and attaches listeners to the submit button and the
 * back arrow. unbind clears the field and removes both listeners, and may run only once.
 */
package com.dornelio.tool.dolphin.gatway.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class ModGatewayNameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second call then throws.
   */
  private ModGatewayNameActivity target;

  private View submitView;
  private View backView;

  public ModGatewayNameActivity_ViewBinding(ModGatewayNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModGatewayNameActivity_ViewBinding(final ModGatewayNameActivity target, View source) {
    this.target = target;

    View view;
    target.etGateWayName = Utils.findRequiredViewAsType(source, R.id.et_gate_way_name, "field 'etGateWayName'", EditText.class);
    // Only the click listener is needed for the submit button, so its view is kept just so unbind
    // can detach it.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Drops the activity's reference to the edit text and removes both listeners, so the views stop
   * reaching the activity.
   */
  @Override
  public void unbind() {
    ModGatewayNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etGateWayName = null;

    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
