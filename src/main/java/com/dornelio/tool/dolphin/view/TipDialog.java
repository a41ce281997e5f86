/*
 * Builds a dialog with no title from dialog_tip, with a message and an OK button. The class also
 * holds styleWindow, the window styling that CheckDialog, ImgePreDialog and UpgradeDialog call
 * after setting their own content.
 */
package com.dornelio.tool.dolphin.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dornelio.tool.dolphin.R;

/**
 * Help dialog: a "Tip" title, one message and an OK button that closes it. Built through
 * {@link Builder}.
 */
public class TipDialog extends Dialog {

    public TipDialog(Context context) {
        super(context);
    }

    /**
     * Gives the dialog a rounded white card 85% of the screen wide. Shared by the dialogs of this
     * package.
     */
    static void styleWindow(Dialog dialog, Context context) {
        Window window = dialog.getWindow();
        // With no window, the styling is skipped and the dialog keeps its default look.
        if (window == null) {
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // A 12 dp radius converted to pixels for this screen's density.
        background.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
        window.setBackgroundDrawable(background);
        // For example, a screen 1080 px wide gives a card 918 px wide, and the height follows the
        // content.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {
        private final Context context;
        private String message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public TipDialog create() {
            final TipDialog dialog = new TipDialog(context);
            // The platform requires requestWindowFeature before setContentView, and throws
            // otherwise.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
            ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(message);
            view.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            styleWindow(dialog, context);
            return dialog;
        }
    }
}
