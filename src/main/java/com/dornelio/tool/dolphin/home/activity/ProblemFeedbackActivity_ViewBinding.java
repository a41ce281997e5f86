/*
 * Wires ProblemFeedbackActivity's ButterKnife fields and click handlers to views in its layout.
 * The constructors look up each required view by id and assign it into the activity's
 * package-visible fields, so those fields are only usable after binding. Clicks on the back icon
 * and the submit button go through DebouncingOnClickListener to onBack and onSubmit. unbind
 * reverses all of this and may be called only once.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class ProblemFeedbackActivity_ViewBinding implements Unbinder {
  private ProblemFeedbackActivity target;

  private View viewTitleBackIv;

  private View viewBtnSub;

  public ProblemFeedbackActivity_ViewBinding(ProblemFeedbackActivity target) {
    // The single-argument form searches the window's decor view, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ProblemFeedbackActivity_ViewBinding(final ProblemFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.editValue = Utils.findRequiredViewAsType(source, R.id.edit_value, "field 'editValue'", EditText.class);
    target.idEditorDetailFontCount = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count, "field 'idEditorDetailFontCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onBack'");
    viewTitleBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sub, "method 'onSubmit'");
    viewBtnSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    ProblemFeedbackActivity target = this.target;
    // A second call finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
    target.editValue = null;
    target.idEditorDetailFontCount = null;

    // Removing the listeners stops the views from holding references to the activity.
    viewTitleBackIv.setOnClickListener(null);
    viewTitleBackIv = null;
    viewBtnSub.setOnClickListener(null);
    viewBtnSub = null;
  }
}
