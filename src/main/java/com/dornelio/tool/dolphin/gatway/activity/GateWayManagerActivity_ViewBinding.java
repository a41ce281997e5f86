/*
 * Connects GateWayManagerActivity's annotated fields and click handlers to the views in its
 * layout. Each field is found by id under a root view and cast to its declared type; a missing or
 * mismatched view makes the lookup fail, and the description string is used in that error. Three
 * views get debouncing click listeners that forward to the activity. unbind clears the fields and
 * listeners, and it may run only once per binding.
 */
package com.dornelio.tool.dolphin.gatway.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GateWayManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private GateWayManagerActivity target;

  /**
   * The three click views are kept so unbind can detach their listeners.
   */
  private View titleBackIvClickView;

  private View titleRightTvClickView;

  private View linItemClickView;

  public GateWayManagerActivity_ViewBinding(GateWayManagerActivity target) {
    // Uses the window's decor view as root, so the whole activity window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public GateWayManagerActivity_ViewBinding(final GateWayManagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onClick'");
    target.titleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    titleBackIvClickView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession before
    // forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both title views go to onClick(View), which switches on the view id.
        target.onClick(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleRightNew = Utils.findRequiredViewAsType(source, R.id.title_right_new, "field 'titleRightNew'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onClick'");
    target.titleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'titleRightTv'", ImageView.class);
    titleRightTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.relRight = Utils.findRequiredViewAsType(source, R.id.rel_right, "field 'relRight'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.animProgress = Utils.findRequiredViewAsType(source, R.id.animProgress, "field 'animProgress'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.linAdd = Utils.findRequiredViewAsType(source, R.id.lin_add, "field 'linAdd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_item, "field 'linItem' and method 'onClick'");
    target.linItem = Utils.castView(view, R.id.lin_item, "field 'linItem'", LinearLayout.class);
    linItemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // lin_item goes to the no-argument onClick, which opens the add-gateway screen.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    GateWayManagerActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackIv = null;
    target.titleTv = null;
    target.titleRightNew = null;
    target.titleRightTv = null;
    target.relRight = null;
    target.toolbar = null;
    target.animProgress = null;
    target.tvTitle = null;
    target.recy = null;
    target.swipeLayout = null;
    target.imgAdd = null;
    target.linAdd = null;
    target.linItem = null;

    // Detaching the listeners stops these views from keeping a reference to the activity.
    titleBackIvClickView.setOnClickListener(null);
    titleBackIvClickView = null;
    titleRightTvClickView.setOnClickListener(null);
    titleRightTvClickView = null;
    linItemClickView.setOnClickListener(null);
    linItemClickView = null;
  }
}
