/*
 * Binds PasswordActivity's password form to its fields and click handlers. Nine views are stored
 * in the activity and nine get debounced click listeners; four of them are in both groups. The
 * start and end date views share startLinClick, and the two time views share timeClick, each
 * receiving the clicked view as a TextView. The back arrow and btn_before both call onClick,
 * random_btn calls randomBtnClick, lin_week calls weekClick and btn_next calls onSubmit. unbind
 * nulls every field and detaches every listener, and it throws if called twice.
 */
package com.dornelio.tool.dolphin.peephole.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.view.ClearEditText;
import com.kyleduo.switchbutton.SwitchButton;

public final class PasswordActivity_ViewBinding implements Unbinder {
  private PasswordActivity target;

  private View tvStartTimeView;

  private View tvEndTimeView;

  private View tvEffectTimeDesView;

  private View tvInvalidTimeDesView;

  private View randomBtnView;

  private View titleBackView;

  private View btnBeforeView;

  private View linWeekView;

  private View btnNextView;

  public PasswordActivity_ViewBinding(PasswordActivity target) {
    // Uses the window's decor view as the root, so every id below must exist in the activity's
    // current layout.
    this(target, target.getWindow().getDecorView());
  }

  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    View view;
    // The layout must hold a ClearEditText for the name and a SwitchButton for the switch, or
    // these typed lookups throw.
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'pwdEdit'", AppCompatEditText.class);
    target.pwdNameEdit = Utils.findRequiredViewAsType(source, R.id.et_psw_name, "field 'pwdNameEdit'", ClearEditText.class);
    target.loopContainer = Utils.findRequiredViewAsType(source, R.id.loop_container, "field 'loopContainer'", LinearLayout.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", SwitchButton.class);
    // One lookup serves two purposes: the view is cast into tvEffectDateDes and also gets the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvEffectDateDes' and method 'startLinClick'");
    target.tvEffectDateDes = Utils.castView(view, R.id.tv_start_time, "field 'tvEffectDateDes'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView and throws, naming startLinClick, if it is
        // another type; here it is always the start-date view.
        target.startLinClick(Utils.<TextView>castParam(p0, "doClick", 0, "startLinClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvInvalidDateDes' and method 'startLinClick'");
    target.tvInvalidDateDes = Utils.castView(view, R.id.tv_end_time, "field 'tvInvalidDateDes'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler as the start date, but the argument is the end-date view.
        target.startLinClick(Utils.<TextView>castParam(p0, "doClick", 0, "startLinClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_effect_time_des, "field 'tvEffectTimeDes' and method 'timeClick'");
    target.tvEffectTimeDes = Utils.castView(view, R.id.tv_effect_time_des, "field 'tvEffectTimeDes'", TextView.class);
    tvEffectTimeDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // timeClick is shared with tv_invalid_time_des below, and the argument is whichever time
        // view was tapped.
        target.timeClick(Utils.<TextView>castParam(p0, "doClick", 0, "timeClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invalid_time_des, "field 'tvInvalidTimeDes' and method 'timeClick'");
    target.tvInvalidTimeDes = Utils.castView(view, R.id.tv_invalid_time_des, "field 'tvInvalidTimeDes'", TextView.class);
    tvInvalidTimeDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeClick(Utils.<TextView>castParam(p0, "doClick", 0, "timeClick", 0, TextView.class));
      }
    });
    // repeatTv is only read, with no listener; week selection is handled through lin_week.
    target.repeatTv = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'repeatTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.random_btn, "method 'randomBtnClick'");
    randomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.randomBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back arrow and btn_before both call onClick with no argument, so the handler
        // receives nothing that shows which one was pressed.
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_before, "method 'onClick'");
    btnBeforeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_week, "method 'weekClick'");
    linWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weekClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onSubmit'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    PasswordActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of failing on the
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdEdit = null;
    target.pwdNameEdit = null;
    target.loopContainer = null;
    target.switchBtn = null;
    target.tvEffectDateDes = null;
    target.tvInvalidDateDes = null;
    target.tvEffectTimeDes = null;
    target.tvInvalidTimeDes = null;
    target.repeatTv = null;

    // All nine listener views are non-null here, because the constructor either set each one or
    // threw.
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    tvEffectTimeDesView.setOnClickListener(null);
    tvEffectTimeDesView = null;
    tvInvalidTimeDesView.setOnClickListener(null);
    tvInvalidTimeDesView = null;
    randomBtnView.setOnClickListener(null);
    randomBtnView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    btnBeforeView.setOnClickListener(null);
    btnBeforeView = null;
    linWeekView.setOnClickListener(null);
    linWeekView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
