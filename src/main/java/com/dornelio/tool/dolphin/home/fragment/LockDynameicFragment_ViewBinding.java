/*
 * Connects the views of a LockDynameicFragment's layout to that fragment's fields and sends taps
 * to its handler methods, then undoes the connection. The constructor looks up each view by
 * resource id inside the given source view and casts it to the field's widget type. For fifteen
 * clickable views it also attaches a debouncing listener that calls onShowManage, onClick,
 * onNewDevice, onOpen or onMoreList on the fragment, and it keeps each of those views in a private
 * field. unbind uses those fields to clear every fragment field and remove every listener, and it
 * can succeed only once per binding.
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
 * Implements Unbinder, so whoever creates the binding can keep it through that interface and
 * release the views later by calling unbind.
 */
public class LockDynameicFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled in. unbind sets it to null, and that null is how a
   * later unbind call detects that the bindings were already cleared.
   */
  private LockDynameicFragment target;

  /**
   * Each field in this group holds one view that was given a click listener, so that unbind can
   * remove the listener again. Views with no listener are reached only through the fragment's own
   * fields.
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
  private View btnAddView;
  private View btnOpenView;
  private View relEleUpView;
  private View tvAllMessageView;

  /**
   * source must already contain every id listed below. A missing id makes findRequiredView throw
   * instead of leaving a field null, and the quoted string names the field and method in that
   * error message.
   */
  public LockDynameicFragment_ViewBinding(final LockDynameicFragment target, View source) {
    this.target = target;

    // One scratch variable is reused for each clickable view. The view is fetched untyped first so
    // that the same instance can be cast for the fragment field, stored for unbind, and given its
    // listener.
    View view;
    // For a plain lookup, the view is found and checked against the class in one step. If the view
    // at that id has a different class, the call fails with an error that names the field.
    target.imgCard = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'imgCard'", ImageView.class);
    target.tvCardLockStatue = Utils.findRequiredViewAsType(source, R.id.tv_card_lock_statue, "field 'tvCardLockStatue'", TextView.class);
    target.tvCardLockConnectStatue = Utils.findRequiredViewAsType(source, R.id.tv_card_lock_connect_statue, "field 'tvCardLockConnectStatue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_card2, "field 'imgCard2' and method 'onShowManage'");
    target.imgCard2 = Utils.castView(view, R.id.img_card2, "field 'imgCard2'", ImageView.class);
    imgCard2View = view;
    // DebouncingOnClickListener ignores further clicks until its reset, posted to the main thread,
    // has run. Because that flag is shared by every such listener, a quick double tap on any of
    // these views reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onShowManage takes no argument, so the tapped view p0 is not passed on.
        target.onShowManage();
      }
    });
    target.relLockStatu = Utils.findRequiredViewAsType(source, R.id.rel_lock_statu, "field 'relLockStatu'", RelativeLayout.class);
    target.tvEleTitle = Utils.findRequiredViewAsType(source, R.id.tv_ele_title, "field 'tvEleTitle'", TextView.class);
    target.tvEleNum = Utils.findRequiredViewAsType(source, R.id.tv_ele_num, "field 'tvEleNum'", TextView.class);
    // The icon and its enclosing layout for each counter all call the same onClick(View) with the
    // tapped view as p0. Telling the sources apart is left to the fragment.
    view = Utils.findRequiredView(source, R.id.img_ele, "field 'imgEle' and method 'onClick'");
    target.imgEle = Utils.castView(view, R.id.img_ele, "field 'imgEle'", ImageView.class);
    imgEleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The surrounding RelativeLayout gets its own listener, so a tap anywhere on the row reaches
    // onClick, not only a tap on the icon.
    view = Utils.findRequiredView(source, R.id.rel_ele, "field 'relEle' and method 'onClick'");
    target.relEle = Utils.castView(view, R.id.rel_ele, "field 'relEle'", RelativeLayout.class);
    relEleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNumlockTitle = Utils.findRequiredViewAsType(source, R.id.tv_numlock_title, "field 'tvNumlockTitle'", TextView.class);
    target.tvNumlockNum = Utils.findRequiredViewAsType(source, R.id.tv_numlock_num, "field 'tvNumlockNum'", TextView.class);
    // Same pattern as imgEle and relEle: icon first, then its layout, both sent to onClick(View).
    view = Utils.findRequiredView(source, R.id.img_numlock, "field 'imgNumlock' and method 'onClick'");
    target.imgNumlock = Utils.castView(view, R.id.img_numlock, "field 'imgNumlock'", ImageView.class);
    imgNumlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_num, "field 'relNum' and method 'onClick'");
    target.relNum = Utils.castView(view, R.id.rel_num, "field 'relNum'", RelativeLayout.class);
    relNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFingerTitle = Utils.findRequiredViewAsType(source, R.id.tv_finger_title, "field 'tvFingerTitle'", TextView.class);
    target.tvFingerNum = Utils.findRequiredViewAsType(source, R.id.tv_finger_num, "field 'tvFingerNum'", TextView.class);
    // The finger pair is wired exactly like the numlock pair above it.
    view = Utils.findRequiredView(source, R.id.img_finger, "field 'imgFinger' and method 'onClick'");
    target.imgFinger = Utils.castView(view, R.id.img_finger, "field 'imgFinger'", ImageView.class);
    imgFingerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_finger, "field 'relFinger' and method 'onClick'");
    target.relFinger = Utils.castView(view, R.id.rel_finger, "field 'relFinger'", RelativeLayout.class);
    relFingerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDightTitle = Utils.findRequiredViewAsType(source, R.id.tv_dight_title, "field 'tvDightTitle'", TextView.class);
    target.tvDightNum = Utils.findRequiredViewAsType(source, R.id.tv_dight_num, "field 'tvDightNum'", TextView.class);
    // The dight pair follows the same icon-then-layout order and calls the same handler.
    view = Utils.findRequiredView(source, R.id.img_dight, "field 'imgDight' and method 'onClick'");
    target.imgDight = Utils.castView(view, R.id.img_dight, "field 'imgDight'", ImageView.class);
    imgDightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_dight, "field 'relDight' and method 'onClick'");
    target.relDight = Utils.castView(view, R.id.rel_dight, "field 'relDight'", RelativeLayout.class);
    relDightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRfTitle = Utils.findRequiredViewAsType(source, R.id.tv_rf_title, "field 'tvRfTitle'", TextView.class);
    target.tvRfNum = Utils.findRequiredViewAsType(source, R.id.tv_rf_num, "field 'tvRfNum'", TextView.class);
    // The rf pair is the last of the icon and layout pairs that share onClick(View).
    view = Utils.findRequiredView(source, R.id.img_rf, "field 'imgRf' and method 'onClick'");
    target.imgRf = Utils.castView(view, R.id.img_rf, "field 'imgRf'", ImageView.class);
    imgRfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_rf, "field 'relRf' and method 'onClick'");
    target.relRf = Utils.castView(view, R.id.rel_rf, "field 'relRf'", RelativeLayout.class);
    relRfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views are bound without listeners. The fragment can only read them or change
    // them, for example their visibility.
    target.imageHavdate = Utils.findRequiredViewAsType(source, R.id.image_havdate, "field 'imageHavdate'", ImageView.class);
    target.tvNodate = Utils.findRequiredViewAsType(source, R.id.tv_nodate, "field 'tvNodate'", TextView.class);
    target.linHaveDate = Utils.findRequiredViewAsType(source, R.id.lin_have_date, "field 'linHaveDate'", LinearLayout.class);
    target.relaNoDate = Utils.findRequiredViewAsType(source, R.id.rela_noDate, "field 'relaNoDate'", RelativeLayout.class);
    // btnAdd calls onNewDevice with no argument.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onNewDevice'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewDevice();
      }
    });
    // btnOpen calls onOpen, which also takes no argument.
    view = Utils.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'onOpen'");
    target.btnOpen = Utils.castView(view, R.id.btn_open, "field 'btnOpen'", Button.class);
    btnOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpen();
      }
    });
    target.tvCardAdd = Utils.findRequiredViewAsType(source, R.id.tv_card_add, "field 'tvCardAdd'", TextView.class);
    // The RecyclerView is only bound here. Its adapter and layout manager are not set by this
    // binding.
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.relRecy = Utils.findRequiredViewAsType(source, R.id.rel_recy, "field 'relRecy'", RelativeLayout.class);
    target.rbOpenlock = Utils.findRequiredViewAsType(source, R.id.rb_openlock, "field 'rbOpenlock'", RadioButton.class);
    target.rbMessage = Utils.findRequiredViewAsType(source, R.id.rb_message, "field 'rbMessage'", RadioButton.class);
    // The two radio buttons and their group are bound without listeners, so any change handling
    // has to be registered elsewhere.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_Group, "field 'radioGroup'", RadioGroup.class);
    target.tvEleUpTitle = Utils.findRequiredViewAsType(source, R.id.tv_ele_up_title, "field 'tvEleUpTitle'", TextView.class);
    target.tvEleUpNum = Utils.findRequiredViewAsType(source, R.id.tv_ele_up_num, "field 'tvEleUpNum'", TextView.class);
    // imgEleUp gets no listener of its own. Taps are handled by the enclosing relEleUp.
    target.imgEleUp = Utils.findRequiredViewAsType(source, R.id.img_ele_up, "field 'imgEleUp'", ImageView.class);
    // relEleUp calls the parameterless onClick(), not onClick(View), so the fragment receives no
    // reference to the tapped view for this row.
    view = Utils.findRequiredView(source, R.id.rel_ele_up, "field 'relEleUp' and method 'onClick'");
    target.relEleUp = Utils.castView(view, R.id.rel_ele_up, "field 'relEleUp'", RelativeLayout.class);
    relEleUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // A TextView is made clickable here and sent to onMoreList.
    view = Utils.findRequiredView(source, R.id.tv_all_message, "field 'tvAllMessage' and method 'onMoreList'");
    target.tvAllMessage = Utils.castView(view, R.id.tv_all_message, "field 'tvAllMessage'", TextView.class);
    tvAllMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreList();
      }
    });
    target.linEleDown = Utils.findRequiredViewAsType(source, R.id.lin_ele_down, "field 'linEleDown'", LinearLayout.class);
    target.linOpenList = Utils.findRequiredViewAsType(source, R.id.lin_open_list, "field 'linOpenList'", LinearLayout.class);
    // tvNum is looked up as an ImageView, so the view at R.id.tv_num in the layout must be an
    // ImageView or this lookup throws.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first, so that the fragment fields can still be cleared after this.target
    // has been set to null.
    LockDynameicFragment target = this.target;
    // A second unbind throws instead of doing nothing, so the owner must call it exactly once for
    // each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binding as spent before any field is touched.
    this.target = null;

    // Nulling each fragment field stops the fragment from holding the old view hierarchy once its
    // views are gone. The fragment must not use these fields after unbind.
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
    target.imageHavdate = null;
    target.tvNodate = null;
    target.linHaveDate = null;
    target.relaNoDate = null;
    target.btnAdd = null;
    target.btnOpen = null;
    target.tvCardAdd = null;
    target.recy = null;
    target.relRecy = null;
    target.rbOpenlock = null;
    target.rbMessage = null;
    target.radioGroup = null;
    target.tvEleUpTitle = null;
    target.tvEleUpNum = null;
    target.imgEleUp = null;
    target.relEleUp = null;
    target.tvAllMessage = null;
    target.linEleDown = null;
    target.linOpenList = null;
    target.tvNum = null;

    // Each anonymous listener captured the fragment through the final constructor parameter
    // target. Removing the listener breaks the path from a surviving view back to the fragment,
    // and the stored view reference is then dropped too.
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
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
    // relEleUp's listener is removed the same way as the others, even though it calls the other
    // onClick overload.
    relEleUpView.setOnClickListener(null);
    relEleUpView = null;
    // tvAllMessage is the last stored view. After this, every field of the binding and every bound
    // fragment field is null.
    tvAllMessageView.setOnClickListener(null);
    tvAllMessageView = null;
  }
}
