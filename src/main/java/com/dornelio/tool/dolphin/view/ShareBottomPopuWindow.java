/*
 * Bottom share popup with two sections, a row of share targets or a single applet entry, chosen by
 * isShareApplet each time the popup is shown. Taps are reported through OnPopuItemClick as one of
 * the int constants, and tapping the root layout dismisses the popup.
 */
package com.dornelio.tool.dolphin.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dornelio.tool.dolphin.R;

import razerdp.basepopup.BasePopupWindow;

public class ShareBottomPopuWindow extends BasePopupWindow implements View.OnClickListener {
    Context context;
    RelativeLayout rootView,relApplet;
    LinearLayout linWx,linFir,linCopy,linApplet,linShare;

    public boolean isShareApplet() {
        return isShareApplet;
    }

    public void setShareApplet(boolean shareApplet) {
        isShareApplet = shareApplet;
    }

    /**
     * Read only in showPopupWindow, so a change takes effect the next time the popup is shown.
     */
    private boolean isShareApplet=false;

    LinearLayout view;

    /**
     * Codes passed to OnPopuItemClick.onClick, telling the caller which entry was tapped.
     */
    public static final int WEIXIN=1;
    public static final int WEIXIN_CIRCLE=2;
    public static final int COPY=3;
    public static final int APPLET=4;

    private OnPopuItemClick onPopuItemClick;

    public OnPopuItemClick getOnPopuItemClick() {
        return onPopuItemClick;
    }

    public void setOnPopuItemClick(OnPopuItemClick onPopuItemClick) {
        this.onPopuItemClick = onPopuItemClick;
    }

    public ShareBottomPopuWindow(Context context) {
        super(context);
        setContentView(R.layout.share_item);
        this.context = context;
        getView();
    }

    public ShareBottomPopuWindow(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.share_item);
        this.context = context;
        getView();
    }

    /**
     * Both constructors call this right after setContentView, because the lookups need the
     * inflated layout. linShare and relApplet are only shown or hidden and get no listener.
     */
    private void getView(){
        rootView=findViewById(R.id.rootLayout);
        linWx=findViewById(R.id.lin_wx);
        linFir=findViewById(R.id.lin_fri);
        linCopy=findViewById(R.id.lin_copy);
        linShare=findViewById(R.id.lin_share);
        relApplet=findViewById(R.id.rel_applet);
        linApplet=findViewById(R.id.lin_applet);

        rootView.setOnClickListener(this);
        linWx.setOnClickListener(this);
        linFir.setOnClickListener(this);
        linCopy.setOnClickListener(this);
        linApplet.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The listener is called without a null check, so it must be set before any entry is
        // tapped. Only the applet entry dismisses after reporting; copy and the two share targets
        // leave the popup open.
        switch (view.getId()){
            case R.id.lin_copy:
                onPopuItemClick.onClick(COPY);
                break;
            case R.id.lin_fri:
                onPopuItemClick.onClick(WEIXIN_CIRCLE);
                break;
            case R.id.lin_wx:
                onPopuItemClick.onClick(WEIXIN);
                break;
            case R.id.lin_applet:
                onPopuItemClick.onClick(APPLET);
                dismiss();
                break;
            case R.id.rootLayout:
                dismiss();
                break;
        }
    }

    @Override
    public void showPopupWindow() {
        // Exactly one section is visible: the applet section when the flag is true, the share row
        // otherwise.
        if (isShareApplet){
            linShare.setVisibility(View.GONE);
            relApplet.setVisibility(View.VISIBLE);
        }else {
            relApplet.setVisibility(View.GONE);
            linShare.setVisibility(View.VISIBLE);
        }
        super.showPopupWindow();
    }

    /**
     * Returning null hands the base popup no show animation; the dismiss override below does the
     * same.
     */
    @Override
    protected Animation onCreateShowAnimation() {
        return null;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return null;
    }

}
