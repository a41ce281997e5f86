/*
 * Framework popup that fills the screen width with a translucent background. It has a cancel row
 * that dismisses it and a share image whose taps go to the caller's listener, so the share action
 * itself lives with the caller.
 */
package com.dornelio.tool.dolphin.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dornelio.tool.dolphin.R;

public class ShareMiniPopupWindow extends PopupWindow {

    private LinearLayout Layout_cancel;
    private ImageView img_share;
    private View mMenuView;

    /**
     * Takes an Activity to fetch the layout inflater. The layout is inflated with no parent, and
     * its size comes from the setWidth and setHeight calls below.
     */
    public ShareMiniPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog_share_mini, null);
        img_share=mMenuView.findViewById(R.id.img_share);
        Layout_cancel = mMenuView.findViewById(R.id.Layout_cancel);
        //取消按钮
        Layout_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });
        img_share.setOnClickListener(itemsOnClick);
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // The top of the inner layout in mMenuView's coordinates; on release, a touch
                // above it dismisses the popup. With the top at 600, lifting at y 300 closes the
                // popup while y 700 does not. Every touch that reaches this listener is consumed.
                int height = mMenuView.findViewById(R.id.layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

}
