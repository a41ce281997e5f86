/*
 * Connects a PeepholeRemoteOpenActivity to its layout. The constructor fills ten view fields: an
 * image, status and tip labels, an exit area, three call buttons, a background and container, and
 * a loading indicator. Four of those views get debounced click listeners, which forward taps to
 * exitActivity, inCallClick, outCallClick and videoCallClick. Each clickable view is also held in
 * a private field so that unbind can remove its listener. unbind clears everything and may run
 * only once.
 */
package com.dornelio.tool.dolphin.peephole.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class PeepholeRemoteOpenActivity_ViewBinding implements Unbinder {
  private PeepholeRemoteOpenActivity target;

  private View exitLayoutView;

  private View inCallView;

  private View outCallView;

  private View videoCallView;

  public PeepholeRemoteOpenActivity_ViewBinding(PeepholeRemoteOpenActivity target) {
    // Any lookup whose id is missing from the window's decor view throws, so the layout must be in
    // place before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public PeepholeRemoteOpenActivity_ViewBinding(final PeepholeRemoteOpenActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType performs the lookup and the cast in one step; a view of a different
    // class makes the cast fail with an error naming the field.
    target.peepholeImage = Utils.findRequiredViewAsType(source, R.id.pic_img, "field 'peepholeImage'", ImageView.class);
    target.statusLabel = Utils.findRequiredViewAsType(source, R.id.status_label, "field 'statusLabel'", TextView.class);
    target.tipLabel = Utils.findRequiredViewAsType(source, R.id.tip_label, "field 'tipLabel'", TextView.class);
    // When a view is both stored in a field and clicked, it is fetched once and then cast, so the
    // listener and the field share the same view.
    view = Utils.findRequiredView(source, R.id.exit_layout, "field 'exitLayout' and method 'exitActivity'");
    target.exitLayout = Utils.castView(view, R.id.exit_layout, "field 'exitLayout'", LinearLayout.class);
    exitLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitActivity();
      }
    });
    // DebouncingOnClickListener drops taps that arrive before a previous tap has been handled, so
    // a double tap cannot start two calls.
    view = Utils.findRequiredView(source, R.id.btn_in_call, "field 'inCallBtn' and method 'inCallClick'");
    target.inCallBtn = Utils.castView(view, R.id.btn_in_call, "field 'inCallBtn'", ImageButton.class);
    inCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inCallClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_out_call, "field 'outCallBtn' and method 'outCallClick'");
    target.outCallBtn = Utils.castView(view, R.id.btn_out_call, "field 'outCallBtn'", ImageButton.class);
    outCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.outCallClick();
      }
    });
    // bgImg is typed as a LinearLayout, so the bg_img view in the layout must be that class or a
    // subclass of it.
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bgImg'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_video_call, "field 'videoCallBtn' and method 'videoCallClick'");
    target.videoCallBtn = Utils.castView(view, R.id.btn_video_call, "field 'videoCallBtn'", ImageButton.class);
    videoCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.videoCallClick();
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    PeepholeRemoteOpenActivity target = this.target;
    // target is cleared first, so a repeated unbind fails at this check instead of reaching the
    // listener fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.peepholeImage = null;
    target.statusLabel = null;
    target.tipLabel = null;
    target.exitLayout = null;
    target.inCallBtn = null;
    target.outCallBtn = null;
    target.bgImg = null;
    target.container = null;
    target.videoCallBtn = null;
    target.loadingView = null;

    // All four listeners are detached, so none of them can call back into the activity once it has
    // been unbound.
    exitLayoutView.setOnClickListener(null);
    exitLayoutView = null;
    inCallView.setOnClickListener(null);
    inCallView = null;
    outCallView.setOnClickListener(null);
    outCallView = null;
    videoCallView.setOnClickListener(null);
    videoCallView = null;
  }
}
