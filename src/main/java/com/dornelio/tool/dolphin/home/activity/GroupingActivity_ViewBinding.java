/*
 * Attaches GroupingActivity's list, add button and select-all button by resource id. Clicks go to
 * onAddLcok, onSelect and onClick. unbind clears these views and detaches the three listeners so
 * the activity is no longer referenced.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class GroupingActivity_ViewBinding implements Unbinder {
  private GroupingActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View view2131296369;

  private View view2131296381;

  private View view2131297117;

  public GroupingActivity_ViewBinding(GroupingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupingActivity_ViewBinding(final GroupingActivity target, View source) {
    this.target = target;

    View view;
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    // btn_before is bound both as a field, whose text initData sets, and as the onAddLcok target.
    // A missing id throws.
    view = Utils.findRequiredView(source, R.id.btn_before, "field 'btnBefore' and method 'onAddLcok'");
    target.btnBefore = Utils.castView(view, R.id.btn_before, "field 'btnBefore'", Button.class);
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddLcok();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onSelect'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131296381 = view;
    // The debouncing listener drops a repeated tap that arrives before the first is handled, so
    // one quick double tap does not flip select-all twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect();
      }
    });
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
    GroupingActivity target = this.target;
    // A second unbind fails because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
    target.btnBefore = null;
    target.btnNext = null;

    // Removing the listeners keeps the views from holding the activity after unbinding.
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131297117.setOnClickListener(null);
    view2131297117 = null;
  }
}
