/*
 * Binds ChooseGatWayActivity's views to its fields and click methods, and undoes that binding. The
 * constructor looks up each required view under the source root, assigns it to the matching target
 * field and attaches debouncing click listeners: the back icon calls onBack, and both Before and
 * Next call onClick. The three clickable views are also kept here so unbind can detach their
 * listeners. unbind clears every field and may be called once; a second call throws
 * IllegalStateException.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseGatWayActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind, which is how a repeated unbind is detected.
   */
  private ChooseGatWayActivity target;

  /**
   * Back-icon view, kept only so unbind can remove its click listener.
   */
  private View view2131297117;

  /**
   * Before-button view, kept for the same reason.
   */
  private View view2131296369;

  /**
   * Next-button view, kept for the same reason.
   */
  private View view2131296381;

  public ChooseGatWayActivity_ViewBinding(ChooseGatWayActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseGatWayActivity_ViewBinding(final ChooseGatWayActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the layout lacks this id, naming
    // the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onBack'");
    target.titleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    view2131297117 = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleRightNew = Utils.findRequiredViewAsType(source, R.id.title_right_new, "field 'titleRightNew'", ImageView.class);
    target.titleRightTv = Utils.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", ImageView.class);
    target.relRight = Utils.findRequiredViewAsType(source, R.id.rel_right, "field 'relRight'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_before, "field 'btnBefore' and method 'onClick'");
    target.btnBefore = Utils.castView(view, R.id.btn_before, "field 'btnBefore'", Button.class);
    view2131296369 = view;
    // The clicked view is passed on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131296381 = view;
    // Shares onClick with the Before button; the id decides the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linItem = Utils.findRequiredViewAsType(source, R.id.lin_item, "field 'linItem'", LinearLayout.class);
    target.animProgress = Utils.findRequiredViewAsType(source, R.id.animProgress, "field 'animProgress'", ImageView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseGatWayActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackIv = null;
    target.titleTv = null;
    target.titleRightNew = null;
    target.titleRightTv = null;
    target.relRight = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.btnBefore = null;
    target.btnNext = null;
    target.linItem = null;
    target.animProgress = null;
    target.swipeLayout = null;
    target.recy = null;

    // Listeners are detached because they capture the activity, and leaving them on the views
    // would keep it reachable.
    view2131297117.setOnClickListener(null);
    view2131297117 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
  }
}
