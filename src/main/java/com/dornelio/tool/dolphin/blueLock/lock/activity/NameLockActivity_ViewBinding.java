/*
 * Finds NameLockActivity's annotated views in a root view, assigns them to its fields, and routes
 * clicks to its two onClick overloads, then undoes all of it in unbind. Both buttons call
 * onClick(View), which switches on the view id, while the title back icon calls the no-argument
 * onClick.
 */
package com.dornelio.tool.dolphin.blueLock.lock.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.view.ClearEditText;

public class NameLockActivity_ViewBinding implements Unbinder {
  private NameLockActivity target;

  private View btnBeforeView;

  private View btnNextView;

  private View titleBackView;

  public NameLockActivity_ViewBinding(NameLockActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NameLockActivity_ViewBinding(final NameLockActivity target, View source) {
    this.target = target;

    View view;
    target.etLockName = Utils.findRequiredViewAsType(source, R.id.et_lock_name, "field 'etLockName'", ClearEditText.class);
    // findRequiredView fails with the given description when the id is absent, so every listed id
    // must exist in the layout.
    view = Utils.findRequiredView(source, R.id.btn_before, "field 'btnBefore' and method 'onClick'");
    target.btnBefore = Utils.castView(view, R.id.btn_before, "field 'btnBefore'", Button.class);
    btnBeforeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linItem = Utils.findRequiredViewAsType(source, R.id.lin_item, "field 'linItem'", LinearLayout.class);
    // The back icon is kept only as a view for its listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    NameLockActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of being silently
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLockName = null;
    target.btnBefore = null;
    target.btnNext = null;
    target.linItem = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // callbacks into the activity.
    btnBeforeView.setOnClickListener(null);
    btnBeforeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
