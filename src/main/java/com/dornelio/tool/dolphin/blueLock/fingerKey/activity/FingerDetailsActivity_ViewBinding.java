/*
 * Connects FingerDetailsActivity's annotated fields and click handlers to the views of its layout.
 * The constructor finds each view by id, with Utils failing when a required one is missing, and
 * stores it in the activity's field. For each clickable view it sets a DebouncingOnClickListener
 * that forwards to the matching handler and keeps the view so the listener can be removed later.
 * unbind undoes all of this one time: it clears every field and listener, and a second call
 * throws.
 */
package com.dornelio.tool.dolphin.blueLock.fingerKey.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class FingerDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private FingerDetailsActivity target;

  /**
   * Clickable views are held only so unbind can detach their listeners.
   */
  private View btnBeforeClickView;

  private View btnNextClickView;

  private View linRelationClickView;

  private View relCardNameClickView;

  private View titleBackIvClickView;

  public FingerDetailsActivity_ViewBinding(FingerDetailsActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public FingerDetailsActivity_ViewBinding(final FingerDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvFingerStatueTitle = Utils.findRequiredViewAsType(source, R.id.tv_finger_statue_title, "field 'tvFingerStatueTitle'", TextView.class);
    // btn_before and btn_next both forward to onClick(View), which decides the action by switching
    // on the view id.
    view = Utils.findRequiredView(source, R.id.btn_before, "field 'btnBefore' and method 'onClick'");
    target.btnBefore = Utils.castView(view, R.id.btn_before, "field 'btnBefore'", Button.class);
    btnBeforeClickView = view;
    // ButterKnife's debouncing listener drops a click that follows too soon after another, so a
    // double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linItem = Utils.findRequiredViewAsType(source, R.id.lin_item, "field 'linItem'", LinearLayout.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
    // The relation row forwards to onRelationUser, which opens the user manager screen for this
    // lock.
    view = Utils.findRequiredView(source, R.id.lin_relation, "field 'linRelation' and method 'onRelationUser'");
    target.linRelation = Utils.castView(view, R.id.lin_relation, "field 'linRelation'", RelativeLayout.class);
    linRelationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelationUser();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The name row forwards to onChangeName, which opens the rename dialog.
    view = Utils.findRequiredView(source, R.id.rel_card_name, "field 'relCardName' and method 'onChangeName'");
    target.relCardName = Utils.castView(view, R.id.rel_card_name, "field 'relCardName'", RelativeLayout.class);
    relCardNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeName();
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.linStartTime = Utils.findRequiredViewAsType(source, R.id.lin_start_time, "field 'linStartTime'", LinearLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.linEndTime = Utils.findRequiredViewAsType(source, R.id.lin_end_time, "field 'linEndTime'", LinearLayout.class);
    target.linTime = Utils.findRequiredViewAsType(source, R.id.lin_time, "field 'linTime'", LinearLayout.class);
    target.tvTypeDes = Utils.findRequiredViewAsType(source, R.id.tv_type_des, "field 'tvTypeDes'", TextView.class);
    // title_back_iv has no field; only its click is bound, to the no-argument onClick that calls
    // onBackPressed.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FingerDetailsActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvFingerStatueTitle = null;
    target.btnBefore = null;
    target.btnNext = null;
    target.linItem = null;
    target.tvRelation = null;
    target.linRelation = null;
    target.tvName = null;
    target.relCardName = null;
    target.tvStartTime = null;
    target.linStartTime = null;
    target.tvEndTime = null;
    target.linEndTime = null;
    target.linTime = null;
    target.tvTypeDes = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    btnBeforeClickView.setOnClickListener(null);
    btnBeforeClickView = null;
    btnNextClickView.setOnClickListener(null);
    btnNextClickView = null;
    linRelationClickView.setOnClickListener(null);
    linRelationClickView = null;
    relCardNameClickView.setOnClickListener(null);
    relCardNameClickView = null;
    titleBackIvClickView.setOnClickListener(null);
    titleBackIvClickView = null;
  }
}
