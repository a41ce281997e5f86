/*
 * ButterKnife binder for UploadLockTimeActivity. The constructor finds each required view under
 * the root, assigns it to the Activity's fields, and wires btn_before, btn_next and title_back_iv
 * to onReadAgain, onNext and onClick through debouncing listeners. unbind reverses this by nulling
 * the fields and removing the listeners, and it may run only once.
 */
package com.dornelio.tool.dolphin.blueLock.lock.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class UploadLockTimeActivity_ViewBinding implements Unbinder {
  private UploadLockTimeActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view2131296369;

  private View view2131296381;

  private View view2131297117;

  public UploadLockTimeActivity_ViewBinding(UploadLockTimeActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UploadLockTimeActivity_ViewBinding(final UploadLockTimeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming this field and method in the message.
    view = Utils.findRequiredView(source, R.id.btn_before, "field 'btnBefore' and method 'onReadAgain'");
    target.btnBefore = Utils.castView(view, R.id.btn_before, "field 'btnBefore'", Button.class);
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadAgain();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNext'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    target.linItem = Utils.findRequiredViewAsType(source, R.id.lin_item, "field 'linItem'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The back icon gets only a click handler; no field holds it.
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
    UploadLockTimeActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBefore = null;
    target.btnNext = null;
    target.linItem = null;
    target.tvTime = null;

    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131297117.setOnClickListener(null);
    view2131297117 = null;
  }
}
