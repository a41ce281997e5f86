/*
 * Loading dialog that shows an animated progress image and a message from the layout given to
 * setLayout. Callers create it with a theme and call setLayout before anything that looks up
 * R.id.id_tv_loading_dialog_text or R.id.animProgress. They then show, update and dismiss it. The
 * animation starts once the window gains focus.
 */
package com.dornelio.tool.dolphin.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelio.tool.dolphin.R;

public class ProgressDialogUtil extends Dialog {

    /**
     * Must be an Activity, because showDialog casts it to check isFinishing before showing.
     */
    Context context;

    public ProgressDialogUtil(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public ProgressDialogUtil setTouchOutside(boolean isTouchOutside) {
        setCanceledOnTouchOutside(isTouchOutside);
        return this;
    }

    /**
     * Must precede setMessage, showDialog(String) and getShowMsg. Without this content view, their
     * findViewById returns null and setText fails.
     */
    public ProgressDialogUtil setLayout(int id) {
        setContentView(id);
        return this;
    }

    public void setMessage(String message) {
        TextView textView = findViewById(R.id.id_tv_loading_dialog_text);
        textView.setText(message);
    }

    public void createBuilder() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 使用ImageView显示动画
        ImageView img = findViewById(R.id.animProgress);
        //获取动画
        AnimationDrawable anim = (AnimationDrawable) img.getDrawable();
        anim.start();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    public void showDialog() {
        // Skips showing while the activity is finishing, since its window is going away.
        if (!((Activity) context).isFinishing()) {
            show();
        }
    }

    public void showDialog(String loadMsg) {
        TextView msg = findViewById(R.id.id_tv_loading_dialog_text);
        // An empty message leaves the previous text in place.
        if (!"".equals(loadMsg)) {
            msg.setText(loadMsg);
        }

        // When the dialog is already showing with a new message, only the text changes. An empty
        // message reaches the else branch and calls show again.
        if (isShowing() && !"".equals(loadMsg)) {
            msg.setText(loadMsg);
        } else {
            if (!((Activity) context).isFinishing())
                show();
        }
    }

    public String getShowMsg(){
        TextView msg = findViewById(R.id.id_tv_loading_dialog_text);
        return msg.getText().toString();
    }

    public void disDialog() {
        // The guard means dismissing a dialog that is not showing does nothing.
        if (isShowing()){
            dismiss();
        }
    }
}
