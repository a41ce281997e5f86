/*
 * Connects ContactActivity's views to its fields and click handlers, and undoes that on unbind.
 * The constructor looks up each required view in the given root, stores the current-contact text
 * view in the activity, and attaches debounced listeners that call headerClick, curContactClick
 * and onBack. The clickable views are kept here so unbind can detach their listeners.
 */
package com.dornelio.tool.dolphin.peephole.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public final class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  private View linHeadView;

  private View linCurContactContainerView;

  private View titleBackView;

  public ContactActivity_ViewBinding(ContactActivity target) {
    // Uses the activity window's decor view as the search root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw, with the field or method named in the message.
    target.curContactTv = Utils.findRequiredViewAsType(source, R.id.tv_cur_contact, "field 'curContactTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_head, "method 'headerClick'");
    linHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_cur_contact_container, "method 'curContactClick'");
    linCurContactContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.curContactClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onBack'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.curContactTv = null;

    // Detaching a listener drops its reference back to the activity.
    linHeadView.setOnClickListener(null);
    linHeadView = null;
    linCurContactContainerView.setOnClickListener(null);
    linCurContactContainerView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
