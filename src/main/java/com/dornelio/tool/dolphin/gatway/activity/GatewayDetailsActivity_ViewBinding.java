/*
 * Binds the details screen's views and clicks by id. The constructor looks up each required view,
 * casts it, and assigns it to the activity's package-visible field. It also attaches debounced
 * click listeners that send the back and right title icons to `onClick` and the search button to
 * `onSearch`. `unbind` reverses this and can run only once.
 */
package com.dornelio.tool.dolphin.gatway.activity;

import android.view.View;
import android.widget.Button;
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

public class GatewayDetailsActivity_ViewBinding implements Unbinder {
  private GatewayDetailsActivity target;

  /**
   * These three views are kept so that `unbind` can detach their click listeners.
   */
  private View titleBackIvView;

  private View titleRightTvView;

  private View btnSearchView;

  public GatewayDetailsActivity_ViewBinding(GatewayDetailsActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set; a required view
    // that is absent makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public GatewayDetailsActivity_ViewBinding(final GatewayDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onClick'");
    target.titleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    titleBackIvView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled, so rapid taps cannot open a screen or popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleRightNew = Utils.findRequiredViewAsType(source, R.id.title_right_new, "field 'titleRightNew'", ImageView.class);
    // The right title icon shares `onClick` with the back icon, and the activity tells the two
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onClick'");
    target.titleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'titleRightTv'", ImageView.class);
    titleRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relRight = Utils.findRequiredViewAsType(source, R.id.rel_right, "field 'relRight'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvConnectStatue = Utils.findRequiredViewAsType(source, R.id.tv_connect_statue, "field 'tvConnectStatue'", TextView.class);
    target.tvConnectStatueDes = Utils.findRequiredViewAsType(source, R.id.tv_connect_statue_des, "field 'tvConnectStatueDes'", TextView.class);
    target.tvNetName = Utils.findRequiredViewAsType(source, R.id.tv_net_name, "field 'tvNetName'", TextView.class);
    target.tvNetNameDes = Utils.findRequiredViewAsType(source, R.id.tv_net_name_des, "field 'tvNetNameDes'", TextView.class);
    target.tvNetLevel = Utils.findRequiredViewAsType(source, R.id.tv_net_level, "field 'tvNetLevel'", TextView.class);
    target.tvNetLevelDes = Utils.findRequiredViewAsType(source, R.id.tv_net_level_des, "field 'tvNetLevelDes'", TextView.class);
    target.tvNetAdd = Utils.findRequiredViewAsType(source, R.id.tv_net_add, "field 'tvNetAdd'", TextView.class);
    target.tvNetAddDes = Utils.findRequiredViewAsType(source, R.id.tv_net_add_des, "field 'tvNetAddDes'", TextView.class);
    target.tvMacAdd = Utils.findRequiredViewAsType(source, R.id.tv_mac_add, "field 'tvMacAdd'", TextView.class);
    target.tvMacAddDes = Utils.findRequiredViewAsType(source, R.id.tv_mac_add_des, "field 'tvMacAddDes'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    // The search button is routed to `onSearch`, separately from the shared `onClick` handler.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onSearch'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    target.linItem = Utils.findRequiredViewAsType(source, R.id.lin_item, "field 'linItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GatewayDetailsActivity target = this.target;
    // A second `unbind` throws, because the first call cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing `target` before the fields marks the binding as used even if a later step fails.
    this.target = null;

    target.titleBackIv = null;
    target.titleTv = null;
    target.titleRightNew = null;
    target.titleRightTv = null;
    target.relRight = null;
    target.toolbar = null;
    target.tvConnectStatue = null;
    target.tvConnectStatueDes = null;
    target.tvNetName = null;
    target.tvNetNameDes = null;
    target.tvNetLevel = null;
    target.tvNetLevelDes = null;
    target.tvNetAdd = null;
    target.tvNetAddDes = null;
    target.tvMacAdd = null;
    target.tvMacAddDes = null;
    target.tvTitle = null;
    target.recy = null;
    target.btnSearch = null;
    target.linItem = null;

    // Removing the listeners drops the anonymous classes that hold `target`, so the views no
    // longer reference the activity.
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
    titleRightTvView.setOnClickListener(null);
    titleRightTvView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
