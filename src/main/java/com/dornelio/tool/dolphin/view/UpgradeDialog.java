/*
 * Builds a dialog with no title from dialog_upgrade, with a title, a message and two buttons. Each
 * button's text can be given as a string or as a string resource id. Both buttons go through
 * CheckDialog.bindButton: a button whose text was never set is hidden, one without a listener just
 * dismisses, and one with a listener leaves dismissing to that listener. The window gets the
 * shared TipDialog.styleWindow card.
 */
package com.dornelio.tool.dolphin.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dornelio.tool.dolphin.R;

/**
 * Title, message and two buttons, used for upgrade prompts and remote-open requests. The positive
 * button sits on the left, the negative (main action) on the right.
 */
public class UpgradeDialog extends Dialog {

    public UpgradeDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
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

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            // The id is resolved at once with the Builder's context, and an unknown id makes
            // getString throw Resources.NotFoundException.
            return setPositiveButton(context.getString(textId), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(textId), listener);
        }

        public UpgradeDialog create() {
            UpgradeDialog dialog = new UpgradeDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflated with a null parent, so the width comes from styleWindow rather than from
            // the layout root.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade, null);
            ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
            ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(message);
            // Which button sits on which side is set by the layout. This code only ties
            // BUTTON_POSITIVE and BUTTON_NEGATIVE to the ids.
            CheckDialog.bindButton(dialog, (Button) view.findViewById(R.id.btn_dialog_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            CheckDialog.bindButton(dialog, (Button) view.findViewById(R.id.btn_dialog_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(view);
            TipDialog.styleWindow(dialog, context);
            return dialog;
        }
    }
}
