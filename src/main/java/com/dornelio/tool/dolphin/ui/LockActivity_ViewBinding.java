/*
 * ButterKnife binding for LockActivity. The constructor looks up each view by id in the source
 * view, which defaults to the window's decor view. It casts each view into its field and attaches
 * debounced click listeners that call onClick or onNext. unbind clears the fields and those
 * listeners and can run only once.
 */
package com.dornelio.tool.dolphin.ui;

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

public class LockActivity_ViewBinding implements Unbinder {
  private LockActivity target;

  private View titleBackIvView;
  private View linItemView;
  private View relRightView;

  public LockActivity_ViewBinding(LockActivity target) {
    // Using the decor view lets the lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public LockActivity_ViewBinding(final LockActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onClick'");
    target.titleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    // The view is kept so unbind can remove its listener later.
    titleBackIvView = view;
    // A DebouncingOnClickListener drops rapid repeat clicks, so a double tap triggers the handler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleRightTv = Utils.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.linAdd = Utils.findRequiredViewAsType(source, R.id.lin_add, "field 'linAdd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_item, "field 'linItem' and method 'onNext'");
    target.linItem = Utils.castView(view, R.id.lin_item, "field 'linItem'", LinearLayout.class);
    linItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNext();
      }
    });
    // rel_right shares onClick with title_back_iv; onClick tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.rel_right, "field 'relRight' and method 'onClick'");
    target.relRight = Utils.castView(view, R.id.rel_right, "field 'relRight'", RelativeLayout.class);
    relRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.titleRightNew = Utils.findRequiredViewAsType(source, R.id.title_right_new, "field 'titleRightNew'", ImageView.class);
    target.animProgress = Utils.findRequiredViewAsType(source, R.id.animProgress, "field 'animProgress'", ImageView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LockActivity target = this.target;
    // target is set to null right after this check, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackIv = null;
    target.titleTv = null;
    target.titleRightTv = null;
    target.toolbar = null;
    target.recy = null;
    target.imgAdd = null;
    target.linAdd = null;
    target.linItem = null;
    target.relRight = null;
    target.titleRightNew = null;
    target.animProgress = null;
    target.swipeLayout = null;

    // Removing the listeners stops the views from keeping the activity reachable through the click
    // callbacks.
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
    linItemView.setOnClickListener(null);
    linItemView = null;
    relRightView.setOnClickListener(null);
    relRightView = null;
  }
}
