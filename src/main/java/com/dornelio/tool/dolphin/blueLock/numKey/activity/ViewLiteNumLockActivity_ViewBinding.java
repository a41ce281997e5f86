/*
 * Connects the activity to its layout. The progress bar, WebView and action row are looked up into
 * the activity's fields, and the back, delete and copy controls get click listeners that call
 * onClick, btnDel and btnCopy. The clicked views are kept so unbind can detach their listeners and
 * clear every field it set.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class ViewLiteNumLockActivity_ViewBinding implements Unbinder {
  private ViewLiteNumLockActivity target;

  /**
   * Held only so unbind can remove the listeners set in the constructor.
   */
  private View view2131297117;

  private View view2131296369;

  private View view2131296381;

  public ViewLiteNumLockActivity_ViewBinding(ViewLiteNumLockActivity target) {
    // Searches from the window's decor view, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ViewLiteNumLockActivity_ViewBinding(final ViewLiteNumLockActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.lineItem = Utils.findRequiredViewAsType(source, R.id.lin_item, "field 'lineItem'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    view2131297117 = view;
    // Debouncing drops further taps until a posted reset runs, so a quick double tap fires the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_before, "method 'btnDel'");
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'btnCopy'");
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCopy();
      }
    });
  }

  @Override
  public void unbind() {
    ViewLiteNumLockActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar1 = null;
    target.webView = null;
    target.lineItem = null;

    view2131297117.setOnClickListener(null);
    view2131297117 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
  }
}
