/*
 * Connects LockGroupActivity to its layout: it finds the list, the two bottom buttons, the title
 * text and the back icon by id and assigns them to the activity's fields. Clicks on the two
 * buttons go to onShow and clicks on the back icon go to onClick, through debouncing listeners
 * that drop rapid repeat taps. The click views are kept in fields so that unbind can detach their
 * listeners and clear every reference.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class LockGroupActivity_ViewBinding implements Unbinder {
  private LockGroupActivity target;

  private View btnBeforeView;

  private View btnNextView;

  private View titleBackView;

  public LockGroupActivity_ViewBinding(LockGroupActivity target) {
    // Uses the window's decor view as the root, so every id is searched for in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public LockGroupActivity_ViewBinding(final LockGroupActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with the quoted field description when the id is absent from the
    // layout or has another view type.
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_before, "field 'btnBefore' and method 'onShow'");
    target.btnBefore = Utils.castView(view, R.id.btn_before, "field 'btnBefore'", Button.class);
    btnBeforeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShow(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onShow'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShow(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Only the listener is bound here; the back icon has no field in the activity.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LockGroupActivity target = this.target;
    // A second call fails fast, because the target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
    target.btnBefore = null;
    target.btnNext = null;
    target.tvTitle = null;

    // Detaching the listeners stops the views from holding the activity after the bindings are
    // cleared.
    btnBeforeView.setOnClickListener(null);
    btnBeforeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
