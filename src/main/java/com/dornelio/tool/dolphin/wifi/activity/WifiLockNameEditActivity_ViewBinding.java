/*
 * Connects the fields of WifiLockNameEditActivity to its layout views and wires four clicks: the
 * previous button to onBeforeStep, the next button to onNextStep, the back icon to onBack and the
 * title's right text to onDel. Every lookup is required, so a layout that lacks one of these ids
 * fails during construction. unbind clears the fields and listeners and may run only once.
 */
package com.dornelio.tool.dolphin.wifi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.view.ClearEditText;

public class WifiLockNameEditActivity_ViewBinding implements Unbinder {
  private WifiLockNameEditActivity target;

  /**
   * These four view fields exist so unbind can clear the click listeners set in the constructor.
   */
  private View view2131297117;

  private View view2131296369;

  private View view2131296381;

  private View view2131297121;

  public WifiLockNameEditActivity_ViewBinding(WifiLockNameEditActivity target) {
    // Rooting at the decor view lets the ids sit anywhere in the window, including the title bar.
    this(target, target.getWindow().getDecorView());
  }

  public WifiLockNameEditActivity_ViewBinding(final WifiLockNameEditActivity target, View source) {
    this.target = target;

    View view;
    target.etLockName = Utils.findRequiredViewAsType(source, R.id.et_lock_name, "field 'etLockName'", ClearEditText.class);
    // Each button is found without a type first, so the same view fills the field after the cast
    // and also gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_before, "field 'btnBefore' and method 'onBeforeStep'");
    target.btnBefore = Utils.castView(view, R.id.btn_before, "field 'btnBefore'", Button.class);
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBeforeStep();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextStep'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextStep();
      }
    });
    // linItem and stepTest are bound as fields only; no click is wired for them.
    target.linItem = Utils.findRequiredViewAsType(source, R.id.lin_item, "field 'linItem'", LinearLayout.class);
    target.stepTest = Utils.findRequiredViewAsType(source, R.id.step_text, "field 'stepTest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onBack'");
    view2131297117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // title_right_tv has no field in the activity, so it is looked up only to attach onDel.
    view = Utils.findRequiredView(source, R.id.title_right_tv, "method 'onDel'");
    view2131297121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDel();
      }
    });
  }

  @Override
  public void unbind() {
    WifiLockNameEditActivity target = this.target;
    // A repeated unbind fails here; target is nulled first, so every later call fails too.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLockName = null;
    target.btnBefore = null;
    target.btnNext = null;
    target.linItem = null;
    target.stepTest = null;

    // Detaching the listeners frees the anonymous classes that hold the activity.
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131297117.setOnClickListener(null);
    view2131297117 = null;
    view2131297121.setOnClickListener(null);
    view2131297121 = null;
  }
}
