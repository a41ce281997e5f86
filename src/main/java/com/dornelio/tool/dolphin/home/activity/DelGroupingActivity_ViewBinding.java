/*
 * Binds DelGroupingActivity's list and two buttons into its fields and routes clicks on the
 * remove, select-all and back views to its handlers. The clicked views are kept in private fields
 * so unbind can remove their listeners and then drop the references. unbind may be called only
 * once; a second call throws IllegalStateException.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class DelGroupingActivity_ViewBinding implements Unbinder {
  private DelGroupingActivity target;

  private View btnBeforeClick;

  private View btnNextClick;

  private View titleBackIvClick;

  public DelGroupingActivity_ViewBinding(DelGroupingActivity target) {
    // The window's decor view serves as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public DelGroupingActivity_ViewBinding(final DelGroupingActivity target, View source) {
    this.target = target;

    View view;
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_before, "field 'btnBefore' and method 'onAddLcok'");
    target.btnBefore = Utils.castView(view, R.id.btn_before, "field 'btnBefore'", Button.class);
    btnBeforeClick = view;
    // The debouncing listener ignores a repeat click that arrives before it re-enables, which
    // stops a double tap from sending two remove requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddLcok();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onSelect'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect();
      }
    });
    // The back icon is bound only for its click, so no activity field is set for it, and unbind
    // only needs to remove its listener.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    DelGroupingActivity target = this.target;
    // The click-view fields are already null after the first unbind, so a second call is stopped
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
    target.btnBefore = null;
    target.btnNext = null;

    btnBeforeClick.setOnClickListener(null);
    btnBeforeClick = null;
    btnNextClick.setOnClickListener(null);
    btnNextClick = null;
    titleBackIvClick.setOnClickListener(null);
    titleBackIvClick = null;
  }
}
