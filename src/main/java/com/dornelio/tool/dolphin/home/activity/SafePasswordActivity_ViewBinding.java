/*
 * Binds SafePasswordActivity's editText field to the SplitEditText with id splitEditText,
 * searching either the window's decor view or a given root view. unbind clears the field, and a
 * second unbind throws IllegalStateException.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.king.view.splitedittext.SplitEditText;

public final class SafePasswordActivity_ViewBinding implements Unbinder {
  private SafePasswordActivity target;

  public SafePasswordActivity_ViewBinding(SafePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SafePasswordActivity_ViewBinding(SafePasswordActivity target, View source) {
    this.target = target;

    // The lookup fails if the id is absent or the view is not a SplitEditText.
    target.editText = Utils.findRequiredViewAsType(source, R.id.splitEditText, "field 'editText'", SplitEditText.class);
  }

  @Override
  public void unbind() {
    SafePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
  }
}
