/*
 * Assigns TextActivity's annotated view fields from a root view and wires its two clickable views
 * to onShowTime and onClick; unbind undoes both. The one-argument constructor uses the window's
 * decor view as the root. Each lookup fails with the field's name in its message if the id is
 * missing or the view has the wrong type.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class TextActivity_ViewBinding implements Unbinder {
  private TextActivity target;

  /**
   * Kept so unbind can still detach the listener after the target's field is set to null.
   */
  private View linStartTimeView;

  private View btnOkView;

  public TextActivity_ViewBinding(TextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TextActivity_ViewBinding(final TextActivity target, View source) {
    this.target = target;

    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    View view;
    // One view serves both a field and the onShowTime handler, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.lin_start_time, "field 'linStartTime' and method 'onShowTime'");
    target.linStartTime = Utils.castView(view, R.id.lin_start_time, "field 'linStartTime'", LinearLayout.class);
    linStartTimeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowTime();
      }
    });
    target.linStart = Utils.findRequiredViewAsType(source, R.id.lin_start, "field 'linStart'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    TextActivity target = this.target;
    // A second unbind throws instead of doing nothing. target is cleared first so that check can
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.linStartTime = null;
    target.linStart = null;
    target.btnOk = null;

    linStartTimeView.setOnClickListener(null);
    linStartTimeView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
