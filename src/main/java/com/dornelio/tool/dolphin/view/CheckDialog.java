/*
 * Builds a dialog with no title from the dialog_check layout, holding a title, a message, a
 * checkbox and up to two buttons, with the window styled by TipDialog.styleWindow. The Builder's
 * check field holds the checkbox's starting state and then, through the change listener, its live
 * state. Callers therefore keep the Builder and read isCheck() after the dialog closes. bindButton
 * is package-visible, and UpgradeDialog reuses it for the same button rules.
 */
package com.dornelio.tool.dolphin.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dornelio.tool.dolphin.R;

/**
 * Two-button dialog with a "don't remind me again" checkbox. The builder keeps the checkbox state,
 * so callers read {@link Builder#isCheck()} once the dialog is dismissed.
 */
public class CheckDialog extends Dialog {

    public CheckDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        /**
         * The checkbox listener writes back into this field. Two dialogs created from one Builder
         * would both write to it.
         */
        private boolean check;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The checkbox's initial state.
         */
        public Builder setCheck(boolean check) {
            this.check = check;
            return this;
        }

        /**
         * The checkbox state as last seen, updated as the user ticks it.
         */
        public boolean isCheck() {
            return check;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CheckDialog create() {
            final CheckDialog dialog = new CheckDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflated with a null parent, so the root's layout_ attributes are ignored; the
            // window size comes from styleWindow instead.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_check, null);
            ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
            ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(message);
            CheckBox checkBox = view.findViewById(R.id.cb_dialog_check);
            checkBox.setChecked(check);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    check = isChecked;
                }
            });
            // Each button passes its own which value, so a single listener can serve both buttons
            // by checking it.
            bindButton(dialog, (Button) view.findViewById(R.id.btn_dialog_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (Button) view.findViewById(R.id.btn_dialog_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(view);
            TipDialog.styleWindow(dialog, context);
            return dialog;
        }
    }

    /**
     * A button with no text is hidden. A button with no listener just closes the dialog; otherwise
     * the listener decides whether to dismiss.
     */
    static void bindButton(final Dialog dialog, Button button, String text,
                           final DialogInterface.OnClickListener listener, final int which) {
        // Only null hides the button. An empty string still shows an empty button.
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    dialog.dismiss();
                } else {
                    // On this path the dialog stays open unless the listener calls dismiss()
                    // itself.
                    listener.onClick(dialog, which);
                }
            }
        });
    }
}
