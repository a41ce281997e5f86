/*
 * Attaches GroupManagerActivity's views and click handlers by resource id under a root view. It
 * keeps each clickable view so that unbind can clear those views and detach their listeners in one
 * pass. The add row is bound both as a field and as the onClick target.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class GroupManagerActivity_ViewBinding implements Unbinder {
  private GroupManagerActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners.
   */
  private View view2131297117;

  private View view2131296688;

  private View view2131297122;

  public GroupManagerActivity_ViewBinding(GroupManagerActivity target) {
    // With no root view given, lookups start from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupManagerActivity_ViewBinding(final GroupManagerActivity target, View source) {
    this.target = target;

    View view;
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.linAdd = Utils.findRequiredViewAsType(source, R.id.lin_add, "field 'linAdd'", LinearLayout.class);
    // findRequiredView throws if the id is missing from the layout, so every view bound here must
    // exist in the activity's layout.
    view = Utils.findRequiredView(source, R.id.lin_item, "field 'linItem' and method 'onClick'");
    target.linItem = Utils.castView(view, R.id.lin_item, "field 'linItem'", LinearLayout.class);
    view2131296688 = view;
    // The debouncing listener drops a repeated click that arrives before the first one has been
    // handled, so a double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onBack'");
    view2131297117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_tv_img, "method 'onShowTip'");
    view2131297122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowTip();
      }
    });
  }

  @Override
  public void unbind() {
    GroupManagerActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of acting on an activity that
    // was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
    target.imgAdd = null;
    target.linAdd = null;
    target.linItem = null;
    target.root = null;

    // Removing the listeners keeps the views from holding references to the activity after it is
    // unbound.
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
    view2131297117.setOnClickListener(null);
    view2131297117 = null;
    view2131297122.setOnClickListener(null);
    view2131297122 = null;
  }
}
