/*
 * Wires UserManagerActivity to its layout: each annotated field is looked up by id and cast to its
 * type, the account button and the add-friend row both feed onAccount, and the title back icon
 * feeds onClick. unbind undoes every step and may run only once.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.view.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserManagerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks the bindings as already released.
   */
  private UserManagerActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners; title_back_iv has no field on
   * the activity, so this is its only reference.
   */
  private View btnOkView;
  private View linAddFriendView;
  private View titleBackIvView;

  @UiThread
  public UserManagerActivity_ViewBinding(UserManagerActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserManagerActivity_ViewBinding(final UserManagerActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted description if the id is missing or the view has another
    // type.
    target.animProgress = Utils.findRequiredViewAsType(source, R.id.animProgress, "field 'animProgress'", ImageView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", ClearEditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onAccount'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    btnOkView = view;
    // The debounced listener keeps a fast double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccount(p0);
      }
    });
    target.linKeyType = Utils.findRequiredViewAsType(source, R.id.lin_key_type, "field 'linKeyType'", LinearLayout.class);
    // Shares the onAccount handler with btn_ok; onAccount tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.lin_add_friend, "field 'linAddFriend' and method 'onAccount'");
    target.linAddFriend = Utils.castView(view, R.id.lin_add_friend, "field 'linAddFriend'", LinearLayout.class);
    linAddFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccount(p0);
      }
    });
    target.linAccount = Utils.findRequiredViewAsType(source, R.id.lin_account, "field 'linAccount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserManagerActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animProgress = null;
    target.recy = null;
    target.swipeLayout = null;
    target.etMobile = null;
    target.btnOk = null;
    target.linKeyType = null;
    target.linAddFriend = null;
    target.linAccount = null;

    // Removing the listeners means the views no longer hold the activity through their click
    // callbacks.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    linAddFriendView.setOnClickListener(null);
    linAddFriendView = null;
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
  }
}
