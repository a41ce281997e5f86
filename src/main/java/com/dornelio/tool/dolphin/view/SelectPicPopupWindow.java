package com.dornelio.tool.dolphin.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dornelio.tool.dolphin.R;

/**
 * Bottom sheet for choosing a new picture: camera (Layout_take_photo) or album
 * (Layout_pick_photo), both handed to the given listener, and cancel, which only closes it.
 * It wraps a PopupWindow rather than extending it: PopupWindow's showAtLocation(View, ...) and
 * showAtLocation(IBinder, ...) are ambiguous for a generic findViewById() argument, which is how
 * callers pass the anchor.
 */
public class SelectPicPopupWindow {

    private final PopupWindow window;

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        View menuView = LayoutInflater.from(context).inflate(R.layout.popup_select_pic, null);
        menuView.findViewById(R.id.Layout_take_photo).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.Layout_pick_photo).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.Layout_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        window = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setAnimationStyle(R.style.AnimBottom);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Shows the sheet in the window of parent, placed by gravity and offset like PopupWindow.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    public void dismiss() {
        window.dismiss();
    }
}
