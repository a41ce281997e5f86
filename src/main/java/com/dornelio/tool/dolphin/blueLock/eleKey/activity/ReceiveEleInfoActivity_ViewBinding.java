/*
 * Connects ReceiveEleInfoActivity's annotated fields and click methods to the views of its layout.
 * The constructor looks up each view by id under a source view, checks its type and stores it in
 * the activity's field. It also attaches debounced listeners to the three clickable views: the
 * back icon calls onBack, and both bottom buttons call onClick with the pressed view. References
 * to those three views are kept so unbind can detach their listeners. Binding must happen after
 * the layout is in place, and unbind may run only once, since it nulls target and a second call
 * throws.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class ReceiveEleInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ReceiveEleInfoActivity target;

  /**
   * Held only so unbind can remove the listener; the two View fields below do the same for the
   * buttons.
   */
  private View titleBackIvView;

  private View btnBeforeView;

  private View btnNextView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set, otherwise the required lookups below find nothing and throw.
   */
  public ReceiveEleInfoActivity_ViewBinding(ReceiveEleInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReceiveEleInfoActivity_ViewBinding(final ReceiveEleInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the text names the field and method so the
    // error says which binding failed.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onBack'");
    // castView throws if the found view is not an ImageView, so the layout and the field type must
    // agree.
    target.titleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    titleBackIvView = view;
    // Debounced listener: a repeat click that arrives before the previous one has been processed
    // is dropped, so a double tap does not call onBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // Views without click handlers use a one-step lookup and cast; no View reference is kept for
    // them because there is no listener to clear.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleRightNew = Utils.findRequiredViewAsType(source, R.id.title_right_new, "field 'titleRightNew'", ImageView.class);
    // This field is cast as an ImageView, so the layout's title_right_tv must be an ImageView for
    // binding to succeed.
    target.titleRightTv = Utils.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", ImageView.class);
    target.relRight = Utils.findRequiredViewAsType(source, R.id.rel_right, "field 'relRight'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvIgnore = Utils.findRequiredViewAsType(source, R.id.tv_ignore, "field 'tvIgnore'", TextView.class);
    target.btnReceive = Utils.findRequiredViewAsType(source, R.id.btn_receive, "field 'btnReceive'", Button.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", LinearLayout.class);
    target.tvVerifyMsg = Utils.findRequiredViewAsType(source, R.id.tv_verify_msg, "field 'tvVerifyMsg'", TextView.class);
    target.tvVerifyMsgDes = Utils.findRequiredViewAsType(source, R.id.tv_verify_msg_des, "field 'tvVerifyMsgDes'", TextView.class);
    target.relVerifyMsg = Utils.findRequiredViewAsType(source, R.id.rel_verify_msg, "field 'relVerifyMsg'", RelativeLayout.class);
    target.tvLockId = Utils.findRequiredViewAsType(source, R.id.tv_lock_Id, "field 'tvLockId'", TextView.class);
    target.tvLockIdDes = Utils.findRequiredViewAsType(source, R.id.tv_lock_Id_des, "field 'tvLockIdDes'", TextView.class);
    target.relLockId = Utils.findRequiredViewAsType(source, R.id.rel_lock_Id, "field 'relLockId'", RelativeLayout.class);
    target.tvKeyType = Utils.findRequiredViewAsType(source, R.id.tv_key_type, "field 'tvKeyType'", TextView.class);
    target.tvKeyTypeDes = Utils.findRequiredViewAsType(source, R.id.tv_key_type_des, "field 'tvKeyTypeDes'", TextView.class);
    target.relKeyType = Utils.findRequiredViewAsType(source, R.id.rel_key_type, "field 'relKeyType'", RelativeLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvStartTimeDes = Utils.findRequiredViewAsType(source, R.id.tv_start_time_des, "field 'tvStartTimeDes'", TextView.class);
    target.relStartTime = Utils.findRequiredViewAsType(source, R.id.rel_start_time, "field 'relStartTime'", RelativeLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvEndTimeDes = Utils.findRequiredViewAsType(source, R.id.tv_end_time_des, "field 'tvEndTimeDes'", TextView.class);
    target.relEndTime = Utils.findRequiredViewAsType(source, R.id.rel_end_time, "field 'relEndTime'", RelativeLayout.class);
    target.linStyle2 = Utils.findRequiredViewAsType(source, R.id.lin_style2, "field 'linStyle2'", LinearLayout.class);
    target.tvEffectiveDate = Utils.findRequiredViewAsType(source, R.id.tv_effective_date, "field 'tvEffectiveDate'", TextView.class);
    target.tvEffectiveDateDes = Utils.findRequiredViewAsType(source, R.id.tv_effective_date_des, "field 'tvEffectiveDateDes'", TextView.class);
    target.relEffectiveDate = Utils.findRequiredViewAsType(source, R.id.rel_effective_date, "field 'relEffectiveDate'", RelativeLayout.class);
    target.tvEffectiveTime = Utils.findRequiredViewAsType(source, R.id.tv_effective_time, "field 'tvEffectiveTime'", TextView.class);
    target.tvEffectiveTimeDes = Utils.findRequiredViewAsType(source, R.id.tv_effective_time_des, "field 'tvEffectiveTimeDes'", TextView.class);
    target.relEffectiveTime = Utils.findRequiredViewAsType(source, R.id.rel_effective_time, "field 'relEffectiveTime'", RelativeLayout.class);
    target.tvCirculationMode = Utils.findRequiredViewAsType(source, R.id.tv_circulation_mode, "field 'tvCirculationMode'", TextView.class);
    target.tvCirculationModeDes = Utils.findRequiredViewAsType(source, R.id.tv_circulation_mode_des, "field 'tvCirculationModeDes'", TextView.class);
    target.relCirculationMode = Utils.findRequiredViewAsType(source, R.id.rel_circulation_mode, "field 'relCirculationMode'", RelativeLayout.class);
    target.linStyle3 = Utils.findRequiredViewAsType(source, R.id.lin_style3, "field 'linStyle3'", LinearLayout.class);
    // Both buttons forward the clicked view to the same onClick, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.btn_before, "field 'btnBefore' and method 'onClick'");
    target.btnBefore = Utils.castView(view, R.id.btn_before, "field 'btnBefore'", Button.class);
    btnBeforeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linItem = Utils.findRequiredViewAsType(source, R.id.lin_item, "field 'linItem'", LinearLayout.class);
    // Cast as ImageView, under the same rule: the layout view with id tv_num must be an ImageView.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", ImageView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.relCreatTime = Utils.findRequiredViewAsType(source, R.id.rel_creat_time, "field 'relCreatTime'", RelativeLayout.class);
    target.tvCreateTimeDes = Utils.findRequiredViewAsType(source, R.id.tv_create_time_des, "field 'tvCreateTimeDes'", TextView.class);
  }

  /**
   * Undoes everything the constructor set; after it returns, every bound field of the activity is
   * null and any later use of them fails.
   */
  @Override
  public void unbind() {
    ReceiveEleInfoActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer keeps the activity reachable.
    this.target = null;

    target.titleBackIv = null;
    target.titleTv = null;
    target.titleRightNew = null;
    target.titleRightTv = null;
    target.relRight = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvIgnore = null;
    target.btnReceive = null;
    target.rel = null;
    target.tvVerifyMsg = null;
    target.tvVerifyMsgDes = null;
    target.relVerifyMsg = null;
    target.tvLockId = null;
    target.tvLockIdDes = null;
    target.relLockId = null;
    target.tvKeyType = null;
    target.tvKeyTypeDes = null;
    target.relKeyType = null;
    target.tvStartTime = null;
    target.tvStartTimeDes = null;
    target.relStartTime = null;
    target.tvEndTime = null;
    target.tvEndTimeDes = null;
    target.relEndTime = null;
    target.linStyle2 = null;
    target.tvEffectiveDate = null;
    target.tvEffectiveDateDes = null;
    target.relEffectiveDate = null;
    target.tvEffectiveTime = null;
    target.tvEffectiveTimeDes = null;
    target.relEffectiveTime = null;
    target.tvCirculationMode = null;
    target.tvCirculationModeDes = null;
    target.relCirculationMode = null;
    target.linStyle3 = null;
    target.btnBefore = null;
    target.btnNext = null;
    target.linItem = null;
    target.tvNum = null;
    target.tvCreateTime = null;
    target.relCreatTime = null;
    target.tvCreateTimeDes = null;

    // Listeners are removed after the fields; each anonymous listener refers to target, so leaving
    // it attached would keep the activity reachable from the view.
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
    btnBeforeView.setOnClickListener(null);
    btnBeforeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
