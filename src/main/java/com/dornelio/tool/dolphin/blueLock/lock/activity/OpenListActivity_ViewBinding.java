/*
 * Finds OpenListActivity's views in a root view, assigns them to its fields, and attaches click
 * listeners to three views. The back icon calls onBack, the right title icon calls onShowPopu and
 * the next button calls onSync. unbind reverses this by clearing every field and listener, and it
 * may be called only once per binding.
 */
package com.dornelio.tool.dolphin.blueLock.lock.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OpenListActivity_ViewBinding implements Unbinder {
  private OpenListActivity target;

  private View titleBackView;

  private View titleRightView;

  private View btnNextView;

  public OpenListActivity_ViewBinding(OpenListActivity target) {
    // Searches from the window's decor view, which requires the activity's content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public OpenListActivity_ViewBinding(final OpenListActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view produces an error
    // that says what depended on it.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onBack'");
    target.titleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    titleBackView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just passed on, so
    // a quick double tap does not reach the activity twice.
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
    // titleRightNew is bound as a plain field with no listener; only titleRightTv, bound next,
    // opens the popup.
    target.titleRightNew = Utils.findRequiredViewAsType(source, R.id.title_right_new, "field 'titleRightNew'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onShowPopu'");
    target.titleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'titleRightTv'", ImageView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPopu();
      }
    });
    // btnBefore gets no listener here, and the activity hides it in initData.
    target.btnBefore = Utils.findRequiredViewAsType(source, R.id.btn_before, "field 'btnBefore'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onSync'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSync();
      }
    });
  }

  @Override
  public void unbind() {
    OpenListActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackIv = null;
    target.titleTv = null;
    target.toolbar = null;
    target.animProgress = null;
    target.recy = null;
    target.swipeLayout = null;
    target.titleRightNew = null;
    target.titleRightTv = null;
    target.btnBefore = null;
    target.btnNext = null;

    // Each stored view has its listener removed before the reference is dropped, so the views keep
    // no path back to the activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
