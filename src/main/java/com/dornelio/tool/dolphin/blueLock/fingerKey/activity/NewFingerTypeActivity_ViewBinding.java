/*
 * Connects NewFingerTypeActivity's annotated fields to views found in a layout and forwards clicks
 * on six views to the activity's onClick, then undoes all of it in unbind. The constructor looks
 * up each id in the source view, casts the view to the field's type and assigns it. Clickable
 * views are also kept in private fields so unbind can detach their listeners. Bind once per layout
 * and call unbind once; a second unbind throws.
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
import com.dornelio.tool.dolphin.view.ClearEditText;

public class NewFingerTypeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private NewFingerTypeActivity target;

  /**
   * These six are kept only so unbind can remove the click listeners set in the constructor.
   */
  private View linTypeView;
  private View linStartTimeView;
  private View linEndTimeView;
  private View tvOkView;
  private View linRelationView;
  private View titleBackView;

  public NewFingerTypeActivity_ViewBinding(NewFingerTypeActivity target) {
    // Without an explicit source, views are searched in the activity window's decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NewFingerTypeActivity_ViewBinding(final NewFingerTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvMoreLeft = Utils.findRequiredViewAsType(source, R.id.tv_more_left, "field 'tvMoreLeft'", TextView.class);
    target.linMore = Utils.findRequiredViewAsType(source, R.id.lin_more, "field 'linMore'", LinearLayout.class);
    target.pwdType = Utils.findRequiredViewAsType(source, R.id.pwd_type, "field 'pwdType'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // A view that is both a field and a click source is found once and then cast, so the same
    // object gets the field assignment and the listener.
    view = Utils.findRequiredView(source, R.id.lin_type, "field 'linType' and method 'onClick'");
    target.linType = Utils.castView(view, R.id.lin_type, "field 'linType'", LinearLayout.class);
    linTypeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables clicks
    // after the current one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_start_time, "field 'linStartTime' and method 'onClick'");
    target.linStartTime = Utils.castView(view, R.id.lin_start_time, "field 'linStartTime'", LinearLayout.class);
    linStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_end_time, "field 'linEndTime' and method 'onClick'");
    target.linEndTime = Utils.castView(view, R.id.lin_end_time, "field 'linEndTime'", LinearLayout.class);
    linEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linTime = Utils.findRequiredViewAsType(source, R.id.lin_time, "field 'linTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", Button.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.tvFingerStatueTitle = Utils.findRequiredViewAsType(source, R.id.tv_finger_statue_title, "field 'tvFingerStatueTitle'", TextView.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_relation, "field 'linRelation' and method 'onClick'");
    target.linRelation = Utils.castView(view, R.id.lin_relation, "field 'linRelation'", RelativeLayout.class);
    linRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPswName = Utils.findRequiredViewAsType(source, R.id.et_psw_name, "field 'etPswName'", ClearEditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The back icon has no field; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewFingerTypeActivity target = this.target;
    // A second unbind fails here instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the view tree.
    target.tvMoreLeft = null;
    target.linMore = null;
    target.pwdType = null;
    target.tvType = null;
    target.linType = null;
    target.tvStartTime = null;
    target.linStartTime = null;
    target.tvEndTime = null;
    target.linEndTime = null;
    target.linTime = null;
    target.tvOk = null;
    target.root = null;
    target.tvFingerStatueTitle = null;
    target.tvRelation = null;
    target.linRelation = null;
    target.etPswName = null;
    target.tvName = null;

    // Listeners are removed so the views no longer hold the activity through the anonymous
    // listeners.
    linTypeView.setOnClickListener(null);
    linTypeView = null;
    linStartTimeView.setOnClickListener(null);
    linStartTimeView = null;
    linEndTimeView.setOnClickListener(null);
    linEndTimeView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    linRelationView.setOnClickListener(null);
    linRelationView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
