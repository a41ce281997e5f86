/*
 * Connects the activity's view fields and click handlers to the views of its layout as a
 * ButterKnife binding. The constructor looks up each view by id, casts it to the field's type and
 * stores it on the activity. Six of those views also get a debouncing listener that forwards to
 * the activity's onClick, and those six are kept here. unbind later clears the activity's fields
 * and removes the listeners, and it may be called only once.
 */
package com.dornelio.tool.dolphin.blueLock.rfKey.activity;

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

public class NewRfTypeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private NewRfTypeActivity target;

  /**
   * Clickable views kept only so that unbind can detach their listeners.
   */
  private View linTypeView;
  private View linStartTimeView;
  private View linEndTimeView;
  private View tvOkView;
  private View linRelationView;
  private View titleBackIvView;

  /**
   * Binds against the window's decor view, so every id is searched across the activity's whole
   * window.
   */
  public NewRfTypeActivity_ViewBinding(NewRfTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewRfTypeActivity_ViewBinding(final NewRfTypeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has the wrong type, rather than leaving the field null.
    target.tvMoreLeft = Utils.findRequiredViewAsType(source, R.id.tv_more_left, "field 'tvMoreLeft'", TextView.class);
    target.linMore = Utils.findRequiredViewAsType(source, R.id.lin_more, "field 'linMore'", LinearLayout.class);
    target.pwdType = Utils.findRequiredViewAsType(source, R.id.pwd_type, "field 'pwdType'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_type, "field 'linType' and method 'onClick'");
    target.linType = Utils.castView(view, R.id.lin_type, "field 'linType'", LinearLayout.class);
    linTypeView = view;
    // The debouncing listener drops rapid repeat clicks, so for example one quick double tap
    // cannot open the type picker twice.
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
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etPswName = Utils.findRequiredViewAsType(source, R.id.et_psw_name, "field 'etPswName'", ClearEditText.class);
    // The back icon is bound for its click only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every view field so the activity no longer holds its views, then detaches the six
   * listeners. A second call throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    NewRfTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.tvName = null;
    target.etPswName = null;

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
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
  }
}
