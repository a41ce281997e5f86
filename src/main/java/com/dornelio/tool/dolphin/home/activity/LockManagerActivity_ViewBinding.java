/*
 * Looks up every view LockManagerActivity needs in its window, stores each one into an activity
 * field after a type check, and attaches debounced click listeners that forward taps to the
 * activity's handler methods. Each view that takes clicks is also kept in a field of this class,
 * so unbind can later detach its listener. Several rows share one handler, namely onClick(View),
 * gotoNext and onGoToList, so those handlers must tell rows apart by the view they receive. The
 * binding must be built after the activity's layout is in place. unbind may run only once; a
 * second call throws.
 */
package com.dornelio.tool.dolphin.home.activity;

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

/**
 * Binds LockManagerActivity's views and wires its click handlers, written by hand in the form
 * ButterKnife generates (no annotation processor runs).
 */
public class LockManagerActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind nulls it, and that null is how a
   * repeated unbind is detected.
   */
  private LockManagerActivity target;

  /**
   * Each View field from here on holds one clicked view so that unbind can remove its listener.
   * There are twenty-three of them, matching the twenty-three listeners set in the constructor.
   * The anonymous listeners capture the activity, so a listener left in place would keep the
   * activity reachable from its views.
   */
  private View viewTitleRightTv;

  private View viewTitleBackIv;

  private View viewRelLockName;

  private View viewLinSettingWifi;

  private View viewLinSettingContact;

  private View viewLinShareDevice;

  private View viewRelLockNote;

  private View viewRelDigit;

  private View viewRelNum;

  private View viewRelEle;

  private View viewRelFinger;

  private View viewRelLockUpgrade;

  private View viewRelFace;

  private View viewRelVein;

  private View viewRelUser;

  private View viewRelRf;

  private View viewRelMsgList;

  private View viewRelOpenList;

  private View viewRelWarningList;

  private View viewRelLockSynchronous;

  private View viewRelLockTime;

  private View viewBtnNext;

  private View viewRelUserManager;

  /**
   * Binds against the activity's decor view, which is the root of the whole window, so every id in
   * the content layout can be found. The content view must already be set, or the required lookups
   * fail.
   */
  public LockManagerActivity_ViewBinding(LockManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds everything in one pass: each required view is found under source, cast to its field's
   * type and stored, and rows with a handler also get a listener. A missing id or a wrong view
   * type throws at once, so the constructor either finishes with every field set or does not
   * return.
   */
  public LockManagerActivity_ViewBinding(final LockManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming this description, when the id is
    // absent under source, so the layout must contain title_back_iv.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onBack'");
    // castView checks the found view against ImageView and throws if the layout declares a
    // different widget type under this id.
    target.titleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    // Keeps the untyped view for unbind, apart from the typed activity field, which unbind clears
    // first.
    viewTitleBackIv = view;
    // ButterKnife's DebouncingOnClickListener disables clicks on all of its instances once one
    // click is handled, and turns them back on from a post to the main thread. A rapid double tap
    // therefore reaches onBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the final constructor parameter captured by the listener, not through this
        // binding's target field, so the listener still works however that field is later changed.
        target.onBack();
      }
    });
    // Display-only views are stored straight into the activity without a listener, and they need
    // no View field in this class because unbind has nothing to detach from them.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tvLockName = Utils.findRequiredViewAsType(source, R.id.tv_lock_name, "field 'tvLockName'", TextView.class);
    target.tvLockNameDes = Utils.findRequiredViewAsType(source, R.id.tv_lock_name_des, "field 'tvLockNameDes'", TextView.class);
    // The lock name and lock note rows each call their own no-argument handler, onModLockName and
    // onModLockNote.
    view = Utils.findRequiredView(source, R.id.rel_lock_name, "field 'relLockName' and method 'onModLockName'");
    target.relLockName = Utils.castView(view, R.id.rel_lock_name, "field 'relLockName'", RelativeLayout.class);
    viewRelLockName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModLockName();
      }
    });
    target.tvLockAdd = Utils.findRequiredViewAsType(source, R.id.tv_lock_add, "field 'tvLockAdd'", TextView.class);
    target.tvLockAddDes = Utils.findRequiredViewAsType(source, R.id.tv_lock_add_des, "field 'tvLockAddDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_lock_note, "field 'relLockNote' and method 'onModLockNote'");
    target.relLockNote = Utils.castView(view, R.id.rel_lock_note, "field 'relLockNote'", RelativeLayout.class);
    viewRelLockNote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModLockNote();
      }
    });
    target.tvLockEnergy = Utils.findRequiredViewAsType(source, R.id.tv_lock_energy, "field 'tvLockEnergy'", TextView.class);
    target.tvLockEnergyDes = Utils.findRequiredViewAsType(source, R.id.tv_lock_energy_des, "field 'tvLockEnergyDes'", TextView.class);
    // Field names need not follow the id: energyLayout is bound to rel_energy, and unbind clears
    // it by its field name.
    target.energyLayout = Utils.findRequiredViewAsType(source, R.id.rel_energy, "field 'energyLayout'", RelativeLayout.class);
    target.tvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'tvConnect'", TextView.class);
    target.tvConnectDes = Utils.findRequiredViewAsType(source, R.id.tv_connect_des, "field 'tvConnectDes'", TextView.class);
    target.connectLayout = Utils.findRequiredViewAsType(source, R.id.rel_connect, "field 'connectLayout'", RelativeLayout.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvIdDes = Utils.findRequiredViewAsType(source, R.id.tv_id_des, "field 'tvIdDes'", TextView.class);
    target.relId = Utils.findRequiredViewAsType(source, R.id.rel_id, "field 'relId'", RelativeLayout.class);
    target.tvFirewarmIfo = Utils.findRequiredViewAsType(source, R.id.tv_firewarm_ifo, "field 'tvFirewarmIfo'", TextView.class);
    target.tvFirewarmIfoDes = Utils.findRequiredViewAsType(source, R.id.tv_firewarm_ifo_des, "field 'tvFirewarmIfoDes'", TextView.class);
    target.linFirewarmIfo = Utils.findRequiredViewAsType(source, R.id.lin_firewarm_ifo, "field 'linFirewarmIfo'", LinearLayout.class);
    target.tvGatewayName = Utils.findRequiredViewAsType(source, R.id.tv_gateway_name, "field 'tvGatewayName'", TextView.class);
    target.tvGatewayNameDes = Utils.findRequiredViewAsType(source, R.id.tv_gateway_name_des, "field 'tvGatewayNameDes'", TextView.class);
    target.titleRightNew = Utils.findRequiredViewAsType(source, R.id.title_right_new, "field 'titleRightNew'", ImageView.class);
    // The title's right view calls the no-argument onClick(), which is a different overload from
    // the onClick(View) that the rows below call.
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onClick'");
    // Despite the tv prefix on its name, the view under title_right_tv must be an ImageView or
    // castView throws.
    target.titleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'titleRightTv'", ImageView.class);
    viewTitleRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.relRight = Utils.findRequiredViewAsType(source, R.id.rel_right, "field 'relRight'", RelativeLayout.class);
    target.tvNumlock = Utils.findRequiredViewAsType(source, R.id.tv_numlock, "field 'tvNumlock'", TextView.class);
    target.tvNumlockNum = Utils.findRequiredViewAsType(source, R.id.tv_numlock_num, "field 'tvNumlockNum'", TextView.class);
    // rel_num is the first of the rows that forward to onClick(View); the others are ele, finger,
    // lock upgrade, face, vein, user, digit and rf. That method receives the tapped row as p0 and
    // must branch on its id.
    view = Utils.findRequiredView(source, R.id.rel_num, "field 'relNum' and method 'onClick'");
    target.relNum = Utils.castView(view, R.id.rel_num, "field 'relNum'", RelativeLayout.class);
    viewRelNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEle = Utils.findRequiredViewAsType(source, R.id.tv_ele, "field 'tvEle'", TextView.class);
    target.tvEleNum = Utils.findRequiredViewAsType(source, R.id.tv_ele_num, "field 'tvEleNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_ele, "field 'relEle' and method 'onClick'");
    target.relEle = Utils.castView(view, R.id.rel_ele, "field 'relEle'", RelativeLayout.class);
    viewRelEle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linNum = Utils.findRequiredViewAsType(source, R.id.lin_num, "field 'linNum'", LinearLayout.class);
    target.tvFinger = Utils.findRequiredViewAsType(source, R.id.tv_finger, "field 'tvFinger'", TextView.class);
    target.tvFingerNum = Utils.findRequiredViewAsType(source, R.id.tv_finger_num, "field 'tvFingerNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_finger, "field 'relFinger' and method 'onClick'");
    target.relFinger = Utils.castView(view, R.id.rel_finger, "field 'relFinger'", RelativeLayout.class);
    viewRelFinger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linFinger = Utils.findRequiredViewAsType(source, R.id.lin_finger, "field 'linFinger'", LinearLayout.class);
    target.tvEleStatue = Utils.findRequiredViewAsType(source, R.id.tv_ele_statue, "field 'tvEleStatue'", TextView.class);
    target.tvEleStatueDes = Utils.findRequiredViewAsType(source, R.id.tv_ele_statue_des, "field 'tvEleStatueDes'", TextView.class);
    target.relEleStatue = Utils.findRequiredViewAsType(source, R.id.rel_ele_statue, "field 'relEleStatue'", RelativeLayout.class);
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
    target.linKeyInfo = Utils.findRequiredViewAsType(source, R.id.lin_key_info, "field 'linKeyInfo'", LinearLayout.class);
    // The next button goes to onLockInfo, with the button itself passed as the argument.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onLockInfo'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLockInfo(p0);
      }
    });
    target.linItem = Utils.findRequiredViewAsType(source, R.id.lin_item, "field 'linItem'", LinearLayout.class);
    target.linEle1 = Utils.findRequiredViewAsType(source, R.id.lin_ele1, "field 'linEle1'", LinearLayout.class);
    target.tvLockUpgraue = Utils.findRequiredViewAsType(source, R.id.tv_lock_upgraue, "field 'tvLockUpgraue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_lock_upgrade, "field 'relLockUpgrade' and method 'onClick'");
    target.relLockUpgrade = Utils.castView(view, R.id.rel_lock_upgrade, "field 'relLockUpgrade'", RelativeLayout.class);
    viewRelLockUpgrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The upgrade row is routed to the shared onClick(View) like the count rows, rather than
        // to a handler of its own.
        target.onClick(p0);
      }
    });
    // tv_tip_up here, and tv_num further down, are bound as ImageView, so the layout must declare
    // image views under those ids.
    target.tvTipUp = Utils.findRequiredViewAsType(source, R.id.tv_tip_up, "field 'tvTipUp'", ImageView.class);
    // rel_lock_time and rel_lock_synchronous share gotoNext(View), which is handed the tapped row
    // so it can tell the two apart.
    view = Utils.findRequiredView(source, R.id.rel_lock_time, "field 'relLockTime' and method 'gotoNext'");
    target.relLockTime = Utils.castView(view, R.id.rel_lock_time, "field 'relLockTime'", RelativeLayout.class);
    viewRelLockTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoNext(p0);
      }
    });
    target.tvLockTime = Utils.findRequiredViewAsType(source, R.id.tv_lock_time, "field 'tvLockTime'", TextView.class);
    target.tvLockSynchronous = Utils.findRequiredViewAsType(source, R.id.tv_lock_synchronous, "field 'tvLockSynchronous'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_lock_synchronous, "field 'relLockSynchronous' and method 'gotoNext'");
    target.relLockSynchronous = Utils.castView(view, R.id.rel_lock_synchronous, "field 'relLockSynchronous'", RelativeLayout.class);
    viewRelLockSynchronous = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoNext(p0);
      }
    });
    target.linEle4 = Utils.findRequiredViewAsType(source, R.id.lin_ele4, "field 'linEle4'", LinearLayout.class);
    target.linEle5 = Utils.findRequiredViewAsType(source, R.id.lin_ele5, "field 'linEle5'", LinearLayout.class);
    target.tvFaceNum = Utils.findRequiredViewAsType(source, R.id.tv_face_num, "field 'tvFaceNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_face, "field 'relFace' and method 'onClick'");
    target.relFace = Utils.castView(view, R.id.rel_face, "field 'relFace'", RelativeLayout.class);
    viewRelFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVeinNum = Utils.findRequiredViewAsType(source, R.id.tv_vein_num, "field 'tvVeinNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_vein, "field 'relVein' and method 'onClick'");
    target.relVein = Utils.castView(view, R.id.rel_vein, "field 'relVein'", RelativeLayout.class);
    viewRelVein = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserNum = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tvUserNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_user, "field 'relUser' and method 'onClick'");
    target.relUser = Utils.castView(view, R.id.rel_user, "field 'relUser'", RelativeLayout.class);
    viewRelUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDight = Utils.findRequiredViewAsType(source, R.id.tv_dight, "field 'tvDight'", TextView.class);
    target.tvDightNum = Utils.findRequiredViewAsType(source, R.id.tv_dight_num, "field 'tvDightNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_digit, "field 'relDigit' and method 'onClick'");
    target.relDigit = Utils.castView(view, R.id.rel_digit, "field 'relDigit'", RelativeLayout.class);
    viewRelDigit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linEle2 = Utils.findRequiredViewAsType(source, R.id.lin_ele2, "field 'linEle2'", LinearLayout.class);
    target.tvLockMsg = Utils.findRequiredViewAsType(source, R.id.tv_lock_msg, "field 'tvLockMsg'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", ImageView.class);
    // The message list, open log and warning list rows all call onGoToList(View), and the passed
    // view is the only thing that tells the three apart.
    view = Utils.findRequiredView(source, R.id.rel_msg_list, "field 'relMsgList' and method 'onGoToList'");
    target.relMsgList = Utils.castView(view, R.id.rel_msg_list, "field 'relMsgList'", RelativeLayout.class);
    viewRelMsgList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToList(p0);
      }
    });
    target.tvOpenLog = Utils.findRequiredViewAsType(source, R.id.tv_open_log, "field 'tvOpenLog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_open_list, "field 'relOpenList' and method 'onGoToList'");
    target.relOpenList = Utils.castView(view, R.id.rel_open_list, "field 'relOpenList'", RelativeLayout.class);
    viewRelOpenList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToList(p0);
      }
    });
    target.linEle3 = Utils.findRequiredViewAsType(source, R.id.lin_ele3, "field 'linEle3'", LinearLayout.class);
    // Bound as the AndroidX Toolbar, so a platform Toolbar under this id would fail the cast.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvRf = Utils.findRequiredViewAsType(source, R.id.tv_rf, "field 'tvRf'", TextView.class);
    target.tvRfNum = Utils.findRequiredViewAsType(source, R.id.tv_rf_num, "field 'tvRfNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_rf, "field 'relRf' and method 'onClick'");
    target.relRf = Utils.castView(view, R.id.rel_rf, "field 'relRf'", RelativeLayout.class);
    viewRelRf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserManager = Utils.findRequiredViewAsType(source, R.id.tv_user_manager, "field 'tvUserManager'", TextView.class);
    target.tvUserManageDes = Utils.findRequiredViewAsType(source, R.id.tv_user_manage_des, "field 'tvUserManageDes'", TextView.class);
    // gotoUserManager takes no argument, and this row is the only view routed to it.
    view = Utils.findRequiredView(source, R.id.rel_user_manager, "field 'relUserManager' and method 'gotoUserManager'");
    target.relUserManager = Utils.castView(view, R.id.rel_user_manager, "field 'relUserManager'", RelativeLayout.class);
    viewRelUserManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoUserManager();
      }
    });
    // The warning row is stored in the activity as warningContainer rather than relWarningList,
    // while its listener view is kept here in viewRelWarningList.
    view = Utils.findRequiredView(source, R.id.rel_warning_list, "field 'warningContainer' and method 'onGoToList'");
    target.warningContainer = Utils.castView(view, R.id.rel_warning_list, "field 'warningContainer'", RelativeLayout.class);
    viewRelWarningList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToList(p0);
      }
    });
    target.linGatewayName = Utils.findRequiredViewAsType(source, R.id.lin_gateway_name, "field 'linGatewayName'", LinearLayout.class);
    // The three settings rows each have their own no-argument handler: onSettingWifi,
    // onSettingContact and onShareDevice.
    view = Utils.findRequiredView(source, R.id.lin_setting_wifi, "field 'settingWifiLayout' and method 'onSettingWifi'");
    target.settingWifiLayout = Utils.castView(view, R.id.lin_setting_wifi, "field 'settingWifiLayout'", LinearLayout.class);
    viewLinSettingWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingWifi();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_setting_contact, "field 'settingContactLayout' and method 'onSettingContact'");
    target.settingContactLayout = Utils.castView(view, R.id.lin_setting_contact, "field 'settingContactLayout'", LinearLayout.class);
    viewLinSettingContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_share_device, "field 'shareDeviceLayout' and method 'onShareDevice'");
    target.shareDeviceLayout = Utils.castView(view, R.id.lin_share_device, "field 'shareDeviceLayout'", LinearLayout.class);
    viewLinShareDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareDevice();
      }
    });
    // The authorized-from row and its two texts are looked up last and take no clicks.
    target.relAuthorizedFrom = Utils.findRequiredViewAsType(source, R.id.rel_authorized_from, "field 'relAuthorizedFrom'", RelativeLayout.class);
    target.tvAuthorizedFrom = Utils.findRequiredViewAsType(source, R.id.tv_authorized_from, "field 'tvAuthorizedFrom'", TextView.class);
    target.tvAuthorizedFromDes = Utils.findRequiredViewAsType(source, R.id.tv_authorized_from_des, "field 'tvAuthorizedFromDes'", TextView.class);
  }

  /**
   * Releases the binding in two steps. It first clears every activity field this class set, then
   * removes each listener it attached and drops its own view references.
   */
  @Override
  public void unbind() {
    LockManagerActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as cleared before any view is touched.
    this.target = null;

    // After these lines the activity's bound fields are all null, so the activity must not use
    // them until it binds again.
    target.titleBackIv = null;
    target.titleTv = null;
    target.tvLockName = null;
    target.tvLockNameDes = null;
    target.relLockName = null;
    target.tvLockAdd = null;
    target.tvLockAddDes = null;
    target.relLockNote = null;
    target.tvLockEnergy = null;
    target.tvLockEnergyDes = null;
    target.energyLayout = null;
    target.tvConnect = null;
    target.tvConnectDes = null;
    target.connectLayout = null;
    target.tvId = null;
    target.tvIdDes = null;
    target.relId = null;
    target.tvFirewarmIfo = null;
    target.tvFirewarmIfoDes = null;
    target.linFirewarmIfo = null;
    target.tvGatewayName = null;
    target.tvGatewayNameDes = null;
    target.titleRightNew = null;
    target.titleRightTv = null;
    target.relRight = null;
    target.tvNumlock = null;
    target.tvNumlockNum = null;
    target.relNum = null;
    target.tvEle = null;
    target.tvEleNum = null;
    target.relEle = null;
    target.linNum = null;
    target.tvFinger = null;
    target.tvFingerNum = null;
    target.relFinger = null;
    target.linFinger = null;
    target.tvEleStatue = null;
    target.tvEleStatueDes = null;
    target.relEleStatue = null;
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
    target.linKeyInfo = null;
    target.btnNext = null;
    target.linItem = null;
    target.linEle1 = null;
    target.tvLockUpgraue = null;
    target.relLockUpgrade = null;
    target.tvTipUp = null;
    target.relLockTime = null;
    target.tvLockTime = null;
    target.tvLockSynchronous = null;
    target.relLockSynchronous = null;
    target.linEle4 = null;
    target.linEle5 = null;
    target.tvFaceNum = null;
    target.relFace = null;
    target.tvVeinNum = null;
    target.relVein = null;
    target.tvUserNum = null;
    target.relUser = null;
    target.tvDight = null;
    target.tvDightNum = null;
    target.relDigit = null;
    target.linEle2 = null;
    target.tvLockMsg = null;
    target.tvNum = null;
    target.relMsgList = null;
    target.tvOpenLog = null;
    target.relOpenList = null;
    target.linEle3 = null;
    target.toolbar = null;
    target.tvRf = null;
    target.tvRfNum = null;
    target.relRf = null;
    target.tvUserManager = null;
    target.tvUserManageDes = null;
    target.relUserManager = null;
    target.warningContainer = null;
    target.linGatewayName = null;
    target.settingWifiLayout = null;
    target.settingContactLayout = null;
    target.shareDeviceLayout = null;
    target.relAuthorizedFrom = null;
    target.tvAuthorizedFrom = null;
    target.tvAuthorizedFromDes = null;

    // Setting each listener to null removes the anonymous listener, and the activity it captured,
    // from the view. Each View field is then nulled, so this binding holds no views either.
    viewTitleRightTv.setOnClickListener(null);
    viewTitleRightTv = null;
    viewTitleBackIv.setOnClickListener(null);
    viewTitleBackIv = null;
    viewRelLockName.setOnClickListener(null);
    viewRelLockName = null;
    viewLinSettingWifi.setOnClickListener(null);
    viewLinSettingWifi = null;
    viewLinSettingContact.setOnClickListener(null);
    viewLinSettingContact = null;
    viewLinShareDevice.setOnClickListener(null);
    viewLinShareDevice = null;
    viewRelLockNote.setOnClickListener(null);
    viewRelLockNote = null;
    viewRelDigit.setOnClickListener(null);
    viewRelDigit = null;
    viewRelNum.setOnClickListener(null);
    viewRelNum = null;
    viewRelEle.setOnClickListener(null);
    viewRelEle = null;
    viewRelFinger.setOnClickListener(null);
    viewRelFinger = null;
    viewRelLockUpgrade.setOnClickListener(null);
    viewRelLockUpgrade = null;
    viewRelFace.setOnClickListener(null);
    viewRelFace = null;
    viewRelVein.setOnClickListener(null);
    viewRelVein = null;
    viewRelUser.setOnClickListener(null);
    viewRelUser = null;
    viewRelRf.setOnClickListener(null);
    viewRelRf = null;
    viewRelMsgList.setOnClickListener(null);
    viewRelMsgList = null;
    viewRelOpenList.setOnClickListener(null);
    viewRelOpenList = null;
    viewRelWarningList.setOnClickListener(null);
    viewRelWarningList = null;
    viewRelLockSynchronous.setOnClickListener(null);
    viewRelLockSynchronous = null;
    viewRelLockTime.setOnClickListener(null);
    viewRelLockTime = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    // The user manager row is the last of the twenty-three clicked views. Each listener set in the
    // constructor has a matching pair of lines in this block.
    viewRelUserManager.setOnClickListener(null);
    viewRelUserManager = null;
  }
}
