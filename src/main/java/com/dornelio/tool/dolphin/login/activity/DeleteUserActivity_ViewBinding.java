/*
 * Connects DeleteUserActivity's two buttons to its fields and click handler, and undoes that on
 * unbind. The constructor looks up btn_before and btn_next in the source view and stores them in
 * the activity's fields. It also keeps its own references to them and routes both clicks to
 * onClick, and unbind clears all of these.
 */
package com.dornelio.tool.dolphin.login.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class DeleteUserActivity_ViewBinding implements Unbinder {
  private DeleteUserActivity target;

  private View view2131296369;

  private View view2131296381;

  public DeleteUserActivity_ViewBinding(DeleteUserActivity target) {
    // Views are looked up from the window's decor view, so the activity's content must already be
    // set or the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public DeleteUserActivity_ViewBinding(final DeleteUserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message names the field and method
    // being bound.
    view = Utils.findRequiredView(source, R.id.btn_before, "field 'btnBefore' and method 'onClick'");
    target.btnBefore = Utils.castView(view, R.id.btn_before, "field 'btnBefore'", Button.class);
    view2131296369 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap on confirm opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeleteUserActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBefore = null;
    target.btnNext = null;

    // Removing the listeners stops the buttons from holding a path back to the activity.
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
  }
}
