/*
 * Binds the views of a NewNumLockActivity layout to that activity's fields and attaches click
 * handlers that call its methods. unbind detaches all of them. Lookups happen eagerly in the
 * constructor, so a missing ID or wrong view class fails when the binding is created. The eight
 * views given listeners are stored here, since two of them have no field on the activity. Calling
 * unbind a second time throws.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.view.ClearEditText;

public class NewNumLockActivity_ViewBinding implements Unbinder {
  /**
   * Refers to the bound activity until unbind sets it to null. That null is what the guard in
   * unbind tests.
   */
  private NewNumLockActivity target;

  /**
   * Keeps each view that has a click listener, so unbind can remove the listener and release the
   * view.
   */
  private View linTypeView;
  private View linStartTimeView;
  private View linEndTimeView;
  private View linRepeatView;
  private View tvAddView;
  private View linRelationView;
  private View titleBackView;
  private View titleRightView;

  /**
   * Searches from the window's decor view, so this constructor needs the layout already inflated
   * into the activity.
   */
  public NewNumLockActivity_ViewBinding(NewNumLockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it and calls its handler
   * methods.
   */
  public NewNumLockActivity_ViewBinding(final NewNumLockActivity target, View source) {
    this.target = target;

    // Each plain lookup assigns one activity field. The quoted text goes into the error message
    // that is thrown when the ID is missing or the class does not match.
    target.tvMoreLeft = Utils.findRequiredViewAsType(source, R.id.tv_more_left, "field 'tvMoreLeft'", TextView.class);
    target.linMore = Utils.findRequiredViewAsType(source, R.id.lin_more, "field 'linMore'", LinearLayout.class);
    target.pwdType = Utils.findRequiredViewAsType(source, R.id.pwd_type, "field 'pwdType'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    View view;
    // The description names both a field and a method, because this one view fills linType and
    // also triggers setType.
    view = Utils.findRequiredView(source, R.id.lin_type, "field 'linType' and method 'setType'");
    target.linType = Utils.castView(view, R.id.lin_type, "field 'linType'", LinearLayout.class);
    linTypeView = view;
    // The debouncing listener suppresses repeated clicks that arrive before the main thread
    // re-enables clicks, so setType is not called twice by a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setType();
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_start_time, "field 'linStartTime' and method 'onTime'");
    target.linStartTime = Utils.castView(view, R.id.lin_start_time, "field 'linStartTime'", LinearLayout.class);
    linStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onTime serves both time rows and receives the clicked view. It must compare that view
        // against linStartTime and linEndTime to decide which time to edit.
        target.onTime(clicked);
      }
    });
    target.linStart = Utils.findRequiredViewAsType(source, R.id.lin_start, "field 'linStart'", LinearLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_end_time, "field 'linEndTime' and method 'onTime'");
    target.linEndTime = Utils.castView(view, R.id.lin_end_time, "field 'linEndTime'", LinearLayout.class);
    linEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTime(clicked);
      }
    });
    target.linEnd = Utils.findRequiredViewAsType(source, R.id.lin_end, "field 'linEnd'", LinearLayout.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
    // This row is bound to the method named onClick, which takes no arguments here.
    view = Utils.findRequiredView(source, R.id.lin_repeat, "field 'linRepeat' and method 'onClick'");
    target.linRepeat = Utils.castView(view, R.id.lin_repeat, "field 'linRepeat'", LinearLayout.class);
    linRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.etPswName = Utils.findRequiredViewAsType(source, R.id.et_psw_name, "field 'etPswName'", ClearEditText.class);
    target.linPswName = Utils.findRequiredViewAsType(source, R.id.lin_psw_name, "field 'linPswName'", LinearLayout.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    // tvAdd is cast to Button. A layout that changes this ID to another view type fails in
    // castView.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onAdd'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", Button.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_relation, "field 'linRelation' and method 'onRelation'");
    target.linRelation = Utils.castView(view, R.id.lin_relation, "field 'linRelation'", LinearLayout.class);
    linRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRelation();
      }
    });
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.tvAging = Utils.findRequiredViewAsType(source, R.id.tv_aging, "field 'tvAging'", TextView.class);
    target.linAging = Utils.findRequiredViewAsType(source, R.id.lin_aging, "field 'linAging'", LinearLayout.class);
    target.tvAgingPwd = Utils.findRequiredViewAsType(source, R.id.tv_aging_pwd, "field 'tvAgingPwd'", TextView.class);
    target.etAgingPwd = Utils.findRequiredViewAsType(source, R.id.et_aging_pwd, "field 'etAgingPwd'", EditText.class);
    target.linAgingPwd = Utils.findRequiredViewAsType(source, R.id.lin_aging_pwd, "field 'linAgingPwd'", LinearLayout.class);
    target.linCustom = Utils.findRequiredViewAsType(source, R.id.lin_custom, "field 'linCustom'", LinearLayout.class);
    target.checkboxAgain = Utils.findRequiredViewAsType(source, R.id.checkbox_again, "field 'checkboxAgain'", AppCompatCheckBox.class);
    // viewRelation uses findRequiredView without a type, so it stays a plain View.
    target.viewRelation = Utils.findRequiredView(source, R.id.view_relation, "field 'viewRelation'");
    // Only a method is bound for the title back and title-right views. The stored references below
    // are the sole means of clearing their listeners.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onBack'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_tv_img, "method 'onShowTip'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShowTip();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local and clears the field first, so every later step works on the local
    // copy and a second call fails fast.
    NewNumLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound. The activity must not read any of them
    // after this point.
    target.tvMoreLeft = null;
    target.linMore = null;
    target.pwdType = null;
    target.tvType = null;
    target.linType = null;
    target.tvStartTime = null;
    target.linStartTime = null;
    target.linStart = null;
    target.tvEndTime = null;
    target.linEndTime = null;
    target.linEnd = null;
    target.tvRepeat = null;
    target.linRepeat = null;
    target.etPswName = null;
    target.linPswName = null;
    target.tvRelation = null;
    target.tvDescribe = null;
    target.tvAdd = null;
    target.linRelation = null;
    target.rel = null;
    target.tvAging = null;
    target.linAging = null;
    target.tvAgingPwd = null;
    target.etAgingPwd = null;
    target.linAgingPwd = null;
    target.linCustom = null;
    target.checkboxAgain = null;
    target.viewRelation = null;

    // Listeners are removed before the stored views are dropped. This breaks the link from each
    // view back to the activity through its anonymous listener.
    linTypeView.setOnClickListener(null);
    linTypeView = null;
    linStartTimeView.setOnClickListener(null);
    linStartTimeView = null;
    linEndTimeView.setOnClickListener(null);
    linEndTimeView = null;
    linRepeatView.setOnClickListener(null);
    linRepeatView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    linRelationView.setOnClickListener(null);
    linRelationView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
