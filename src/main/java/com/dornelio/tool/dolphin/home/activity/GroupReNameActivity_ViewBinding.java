/*
 * Attaches GroupReNameActivity's name label, save button and edit box by resource id, and routes
 * clicks to onSave and onClick. unbind clears these views and detaches the two click listeners so
 * the activity is no longer referenced.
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

public class GroupReNameActivity_ViewBinding implements Unbinder {
  private GroupReNameActivity target;

  private View view2131296388;

  private View view2131297117;

  public GroupReNameActivity_ViewBinding(GroupReNameActivity target) {
    // With no root view given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GroupReNameActivity_ViewBinding(final GroupReNameActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The save button is bound both as a field, which the text watcher enables and disables, and
    // as the onSave click target. A missing id throws here.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onSave'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    target.etDevicePassword = Utils.findRequiredViewAsType(source, R.id.et_device_password, "field 'etDevicePassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    view2131297117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    GroupReNameActivity target = this.target;
    // A second unbind fails because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.btnSave = null;
    target.etDevicePassword = null;

    // Detaching the listeners stops the views from keeping the activity alive after unbinding.
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131297117.setOnClickListener(null);
    view2131297117 = null;
  }
}
