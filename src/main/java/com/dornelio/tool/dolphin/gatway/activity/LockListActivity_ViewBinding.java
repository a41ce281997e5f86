/*
 * Connects LockListActivity's view fields and click handlers to its layout, and releases them
 * again. The constructor looks up each id under the source view and casts it to the field's type.
 * Clickable views get listeners that call onBack, onClick, onAddLock or onRefush, and are also
 * kept in fields. unbind clears the activity's fields and removes those listeners; it can run only
 * once.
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

public class LockListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private LockListActivity target;

  /**
   * These views are kept only so unbind can remove the listeners attached to them.
   */
  private View titleBackIvView;
  private View titleRightTvView;
  private View btnBeforeView;
  private View btnNextView;
  private View relRefushView;

  public LockListActivity_ViewBinding(LockListActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LockListActivity_ViewBinding(final LockListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description names the field and method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onBack'");
    // castView throws if the found view is not an ImageView.
    target.titleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    titleBackIvView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.tvFromGateWay = Utils.findRequiredViewAsType(source, R.id.tv_from_gate_way, "field 'tvFromGateWay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onClick'");
    target.titleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'titleRightTv'", ImageView.class);
    titleRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.titleRightNew = Utils.findRequiredViewAsType(source, R.id.title_right_new, "field 'titleRightNew'", ImageView.class);
    target.relRight = Utils.findRequiredViewAsType(source, R.id.rel_right, "field 'relRight'", RelativeLayout.class);
    // The bottom back button and the title back arrow both call onBack.
    view = Utils.findRequiredView(source, R.id.btn_before, "field 'btnBefore' and method 'onBack'");
    target.btnBefore = Utils.castView(view, R.id.btn_before, "field 'btnBefore'", Button.class);
    btnBeforeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onAddLock'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // The activity keeps this button disabled until a lock is selected, so onAddLock only runs
    // with a selection.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddLock();
      }
    });
    target.linItem = Utils.findRequiredViewAsType(source, R.id.lin_item, "field 'linItem'", LinearLayout.class);
    target.tvRefush = Utils.findRequiredViewAsType(source, R.id.tv_refush, "field 'tvRefush'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_refush, "field 'relRefush' and method 'onRefush'");
    target.relRefush = Utils.castView(view, R.id.rel_refush, "field 'relRefush'", RelativeLayout.class);
    relRefushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefush();
      }
    });
  }

  /**
   * Nulls every bound field so the activity no longer holds its views, and detaches listeners so
   * the views no longer reach the activity.
   */
  @Override
  public void unbind() {
    LockListActivity target = this.target;
    // A second unbind fails here instead of dereferencing the already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackIv = null;
    target.titleTv = null;
    target.toolbar = null;
    target.recy = null;
    target.tvFromGateWay = null;
    target.titleRightTv = null;
    target.titleRightNew = null;
    target.relRight = null;
    target.btnBefore = null;
    target.btnNext = null;
    target.linItem = null;
    target.tvRefush = null;
    target.relRefush = null;

    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
    titleRightTvView.setOnClickListener(null);
    titleRightTvView = null;
    btnBeforeView.setOnClickListener(null);
    btnBeforeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    relRefushView.setOnClickListener(null);
    relRefushView = null;
  }
}
