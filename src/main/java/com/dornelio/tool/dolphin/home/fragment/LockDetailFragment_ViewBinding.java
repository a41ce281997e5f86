/*
 * Connects LockDetailFragment's view fields and click handlers to a view hierarchy, and later
 * detaches them. The constructor looks up each id in source, casts it to the field's type and
 * stores it on the fragment. For clickable views it also installs a DebouncingOnClickListener that
 * forwards to onShowManage, onClick, onNewDevice, onOpen or onMoreList. The binding keeps its own
 * references to those clickable views, so unbind can still remove their listeners after the
 * fragment's fields have been nulled. A second call to unbind on the same instance throws.
 */
package com.dornelio.tool.dolphin.home.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

/**
 * As a ButterKnife Unbinder, the fragment holds this object and calls unbind when its views go
 * away, so the listeners stop referencing the fragment.
 */
public class LockDetailFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment being bound. It stays non-null until unbind, which uses a null value to
   * detect a repeated call.
   */
  private LockDetailFragment target;

  /**
   * Each of these fields holds a clickable view, kept separately from the fragment's own field.
   * unbind nulls the fragment's fields before it removes the listeners, so it still needs these
   * references.
   */
  private View imgCard2View;
  private View imgEleView;
  private View relEleView;
  private View imgNumlockView;
  private View relNumView;
  private View imgFingerView;
  private View relFingerView;
  private View imgDightView;
  private View relDightView;
  private View imgRfView;
  private View relRfView;
  private View relUserView;
  private View btnAddView;
  private View btnOpenView;
  private View relEleUpView;
  private View tvAllMessageView;

  /**
   * Every lookup here is required, so source must contain every listed id with a matching widget
   * type. Otherwise construction stops at the first missing or mismatched view, and the fields
   * after it are left unassigned.
   */
  public LockDetailFragment_ViewBinding(final LockDetailFragment target, View source) {
    this.target = target;

    // This variable is reused for each clickable view: it is looked up once as a plain View, then
    // cast, stored and given a listener.
    View view;
    // The quoted description appears in the exception message if the id is missing or the view is
    // not an ImageView.
    target.imgCard = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'imgCard'", ImageView.class);
    target.tvCardLockStatue = Utils.findRequiredViewAsType(source, R.id.tv_card_lock_statue, "field 'tvCardLockStatue'", TextView.class);
    target.tvCardLockConnectStatue = Utils.findRequiredViewAsType(source, R.id.tv_card_lock_connect_statue, "field 'tvCardLockConnectStatue'", TextView.class);
    // Clickable views are found untyped first, so the same object can receive the listener even
    // though the cast is done separately.
    view = Utils.findRequiredView(source, R.id.img_card2, "field 'imgCard2' and method 'onShowManage'");
    target.imgCard2 = Utils.castView(view, R.id.img_card2, "field 'imgCard2'", ImageView.class);
    imgCard2View = view;
    // The debouncing listener drops a click that arrives before it re-enables itself. A quick
    // double tap therefore reaches onShowManage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowManage();
      }
    });
    target.relLockStatu = Utils.findRequiredViewAsType(source, R.id.rel_lock_statu, "field 'relLockStatu'", RelativeLayout.class);
    target.tvEleTitle = Utils.findRequiredViewAsType(source, R.id.tv_ele_title, "field 'tvEleTitle'", TextView.class);
    target.tvEleNum = Utils.findRequiredViewAsType(source, R.id.tv_ele_num, "field 'tvEleNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_ele, "field 'imgEle' and method 'onClick'");
    target.imgEle = Utils.castView(view, R.id.img_ele, "field 'imgEle'", ImageView.class);
    imgEleView = view;
    // The image and its surrounding RelativeLayout both forward to the same handler, so a tap on
    // either area reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, which is the only way the shared onClick handler receives
        // which of the bound views fired.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_ele, "field 'relEle' and method 'onClick'");
    target.relEle = Utils.castView(view, R.id.rel_ele, "field 'relEle'", RelativeLayout.class);
    relEleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNumlockTitle = Utils.findRequiredViewAsType(source, R.id.tv_numlock_title, "field 'tvNumlockTitle'", TextView.class);
    target.tvNumlockNum = Utils.findRequiredViewAsType(source, R.id.tv_numlock_num, "field 'tvNumlockNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_numlock, "field 'imgNumlock' and method 'onClick'");
    target.imgNumlock = Utils.castView(view, R.id.img_numlock, "field 'imgNumlock'", ImageView.class);
    imgNumlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_num, "field 'relNum' and method 'onClick'");
    target.relNum = Utils.castView(view, R.id.rel_num, "field 'relNum'", RelativeLayout.class);
    relNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvFingerTitle = Utils.findRequiredViewAsType(source, R.id.tv_finger_title, "field 'tvFingerTitle'", TextView.class);
    target.tvFingerNum = Utils.findRequiredViewAsType(source, R.id.tv_finger_num, "field 'tvFingerNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_finger, "field 'imgFinger' and method 'onClick'");
    target.imgFinger = Utils.castView(view, R.id.img_finger, "field 'imgFinger'", ImageView.class);
    imgFingerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_finger, "field 'relFinger' and method 'onClick'");
    target.relFinger = Utils.castView(view, R.id.rel_finger, "field 'relFinger'", RelativeLayout.class);
    relFingerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDightTitle = Utils.findRequiredViewAsType(source, R.id.tv_dight_title, "field 'tvDightTitle'", TextView.class);
    target.tvDightNum = Utils.findRequiredViewAsType(source, R.id.tv_dight_num, "field 'tvDightNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_dight, "field 'imgDight' and method 'onClick'");
    target.imgDight = Utils.castView(view, R.id.img_dight, "field 'imgDight'", ImageView.class);
    imgDightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_dight, "field 'relDight' and method 'onClick'");
    target.relDight = Utils.castView(view, R.id.rel_dight, "field 'relDight'", RelativeLayout.class);
    relDightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRfTitle = Utils.findRequiredViewAsType(source, R.id.tv_rf_title, "field 'tvRfTitle'", TextView.class);
    target.tvRfNum = Utils.findRequiredViewAsType(source, R.id.tv_rf_num, "field 'tvRfNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_rf, "field 'imgRf' and method 'onClick'");
    target.imgRf = Utils.castView(view, R.id.img_rf, "field 'imgRf'", ImageView.class);
    imgRfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_rf, "field 'relRf' and method 'onClick'");
    target.relRf = Utils.castView(view, R.id.rel_rf, "field 'relRf'", RelativeLayout.class);
    relRfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvUserTitle and tvUserNum are bound, but only the surrounding relUser layout gets a click
    // listener in this group.
    target.tvUserTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_title, "field 'tvUserTitle'", TextView.class);
    target.tvUserNum = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tvUserNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_user, "field 'relUser' and method 'onClick'");
    target.relUser = Utils.castView(view, R.id.rel_user, "field 'relUser'", RelativeLayout.class);
    relUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four views are bound without listeners. The fragment can read or change them, but taps
    // on them do not reach any handler from here.
    target.imageHavdate = Utils.findRequiredViewAsType(source, R.id.image_havdate, "field 'imageHavdate'", ImageView.class);
    target.tvNodate = Utils.findRequiredViewAsType(source, R.id.tv_nodate, "field 'tvNodate'", TextView.class);
    target.linHaveDate = Utils.findRequiredViewAsType(source, R.id.lin_have_date, "field 'linHaveDate'", LinearLayout.class);
    target.relaNoDate = Utils.findRequiredViewAsType(source, R.id.rela_noDate, "field 'relaNoDate'", RelativeLayout.class);
    // This button calls the no-argument onNewDevice, so the handler gets no view reference.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onNewDevice'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewDevice();
      }
    });
    // A tap on btnOpen calls onOpen once per debounced click.
    view = Utils.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'onOpen'");
    target.btnOpen = Utils.castView(view, R.id.btn_open, "field 'btnOpen'", Button.class);
    btnOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpen();
      }
    });
    target.tvCardAdd = Utils.findRequiredViewAsType(source, R.id.tv_card_add, "field 'tvCardAdd'", TextView.class);
    // The RecyclerView is only assigned here. Its adapter and layout manager are not set by this
    // binding.
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.rel_recy = Utils.findRequiredViewAsType(source, R.id.rel_recy, "field 'relRecy'", RelativeLayout.class);
    target.rbOpenlock = Utils.findRequiredViewAsType(source, R.id.rb_openlock, "field 'rbOpenlock'", RadioButton.class);
    target.rbMessage = Utils.findRequiredViewAsType(source, R.id.rb_message, "field 'rbMessage'", RadioButton.class);
    target.rbWarning = Utils.findRequiredViewAsType(source, R.id.rb_warning, "field 'rbWarning'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_Group, "field 'radioGroup'", RadioGroup.class);
    target.tvEleUpTitle = Utils.findRequiredViewAsType(source, R.id.tv_ele_up_title, "field 'tvEleUpTitle'", TextView.class);
    target.tvEleUpNum = Utils.findRequiredViewAsType(source, R.id.tv_ele_up_num, "field 'tvEleUpNum'", TextView.class);
    // imgEleUp is bound without a listener. Taps on the icon reach the handler only through the
    // relEleUp layout that encloses it.
    target.imgEleUp = Utils.findRequiredViewAsType(source, R.id.img_ele_up, "field 'imgEleUp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rel_ele_up, "field 'relEleUp' and method 'onClick'");
    target.relEleUp = Utils.castView(view, R.id.rel_ele_up, "field 'relEleUp'", RelativeLayout.class);
    relEleUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other onClick bindings, this calls the no-argument onClick overload, so no
        // view is passed to the fragment.
        target.onClick();
      }
    });
    // The "all message" text view forwards taps to onMoreList.
    view = Utils.findRequiredView(source, R.id.tv_all_message, "field 'tvAllMessage' and method 'onMoreList'");
    target.tvAllMessage = Utils.castView(view, R.id.tv_all_message, "field 'tvAllMessage'", TextView.class);
    tvAllMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreList();
      }
    });
    target.linEleDown = Utils.findRequiredViewAsType(source, R.id.lin_ele_down, "field 'linEleDown'", LinearLayout.class);
    target.linOpenList = Utils.findRequiredViewAsType(source, R.id.lin_open_list, "field 'linOpenList'", LinearLayout.class);
    // tvNum is requested as an ImageView. The widget at R.id.tv_num in the layout must therefore
    // be an ImageView, or binding throws here.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so the field assignments
    // below still reach the fragment.
    LockDetailFragment target = this.target;
    // A null target means unbind has already run. Failing here keeps the listener fields below
    // from being dereferenced after they were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later call to unbind hit the check above.
    this.target = null;

    // Nulling each bound field lets the fragment drop its view references, so the old hierarchy is
    // not kept alive through the fragment.
    target.imgCard = null;
    target.tvCardLockStatue = null;
    target.tvCardLockConnectStatue = null;
    target.imgCard2 = null;
    target.relLockStatu = null;
    target.tvEleTitle = null;
    target.tvEleNum = null;
    target.imgEle = null;
    target.relEle = null;
    target.tvNumlockTitle = null;
    target.tvNumlockNum = null;
    target.imgNumlock = null;
    target.relNum = null;
    target.tvFingerTitle = null;
    target.tvFingerNum = null;
    target.imgFinger = null;
    target.relFinger = null;
    target.tvDightTitle = null;
    target.tvDightNum = null;
    target.imgDight = null;
    target.relDight = null;
    target.tvRfTitle = null;
    target.tvRfNum = null;
    target.imgRf = null;
    target.relRf = null;
    target.tvUserTitle = null;
    target.tvUserNum = null;
    target.relUser = null;
    target.imageHavdate = null;
    target.tvNodate = null;
    target.linHaveDate = null;
    target.relaNoDate = null;
    target.btnAdd = null;
    target.btnOpen = null;
    target.tvCardAdd = null;
    target.recy = null;
    target.rel_recy = null;
    target.rbOpenlock = null;
    target.rbMessage = null;
    target.rbWarning = null;
    target.radioGroup = null;
    target.tvEleUpTitle = null;
    target.tvEleUpNum = null;
    target.imgEleUp = null;
    target.relEleUp = null;
    target.tvAllMessage = null;
    target.linEleDown = null;
    target.linOpenList = null;
    target.tvNum = null;

    // Each listener captured the fragment through the final constructor parameter. Removing the
    // listeners is what releases the fragment from these views, even though this.target is already
    // null.
    imgCard2View.setOnClickListener(null);
    imgCard2View = null;
    imgEleView.setOnClickListener(null);
    imgEleView = null;
    relEleView.setOnClickListener(null);
    relEleView = null;
    imgNumlockView.setOnClickListener(null);
    imgNumlockView = null;
    relNumView.setOnClickListener(null);
    relNumView = null;
    imgFingerView.setOnClickListener(null);
    imgFingerView = null;
    relFingerView.setOnClickListener(null);
    relFingerView = null;
    imgDightView.setOnClickListener(null);
    imgDightView = null;
    relDightView.setOnClickListener(null);
    relDightView = null;
    imgRfView.setOnClickListener(null);
    imgRfView = null;
    relRfView.setOnClickListener(null);
    relRfView = null;
    relUserView.setOnClickListener(null);
    relUserView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
    relEleUpView.setOnClickListener(null);
    relEleUpView = null;
    // tvAllMessageView is the last of the clickable views to have its listener removed.
    tvAllMessageView.setOnClickListener(null);
    tvAllMessageView = null;
  }
}
