/*
 * Connects a PeepholeOpenListActivity to the views of its layout. The constructor looks up each
 * required view by resource id and stores it in the activity's fields. It also attaches debounced
 * click listeners that forward taps on the back icon to onBack and taps on the right title icon to
 * onShowPopu. unbind reverses all of this, and it may be called only once.
 */
package com.dornelio.tool.dolphin.peephole.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class PeepholeOpenListActivity_ViewBinding implements Unbinder {
  private PeepholeOpenListActivity target;

  private View titleBackView;

  private View titleRightView;

  public PeepholeOpenListActivity_ViewBinding(PeepholeOpenListActivity target) {
    // The window's decor view is the search root, so the lookups cover the whole window, including
    // whatever content was already set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public PeepholeOpenListActivity_ViewBinding(final PeepholeOpenListActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error that Utils raises when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onBack'");
    target.titleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    // The clicked view is also kept here, so unbind can still remove its listener after the
    // activity's own field has been cleared.
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.animProgress = Utils.findRequiredViewAsType(source, R.id.animProgress, "field 'animProgress'", ImageView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.relRightContent = Utils.findRequiredViewAsType(source, R.id.rel_right, "field 'relRightContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onShowPopu'");
    target.titleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'titleRightTv'", ImageView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPopu();
      }
    });
  }

  @Override
  public void unbind() {
    PeepholeOpenListActivity target = this.target;
    // After the first call target is null, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackIv = null;
    target.titleTv = null;
    target.toolbar = null;
    target.animProgress = null;
    target.recy = null;
    target.swipeLayout = null;
    target.relRightContent = null;
    target.titleRightTv = null;

    // Removing the listener drops the anonymous listener's reference to the activity, so a view
    // that outlives the activity cannot call onBack or onShowPopu.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
