/*
 * Asks the user for either a safe code in a split input or a login password in a plain input, and
 * reports the entry through SafeCodeSetListener. The popup starts in safe mode. The cancel button
 * switches between the two modes instead of closing the popup, and each switch runs safeModeChange
 * to clear both inputs and swap the visible containers. In safe mode the code is sent as soon as
 * the split field reports completion. In password mode the OK button sends it.
 */
package com.dornelio.tool.dolphin.home.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.login.activity.ForgetPhoneActivity;
import com.king.view.splitedittext.SplitEditText;

import razerdp.basepopup.BasePopupWindow;

public class SafeCodePopupWindows extends BasePopupWindow {
    private Context context;

    private ImageView closeView;
    private LinearLayout safePwdContainer;
    private LinearLayout loginPwdContainer;
    private SplitEditText splitEditText;
    private AppCompatEditText editText;

    private Button btnCancel;
    private Button btnOK;
    private Button btnReset;

    private SafeCodeSetListener listener;
    /**
     * True means the split safe-code input is shown. False means the login-password input and the
     * OK button are shown.
     */
    private boolean isSafeMode = true;

    public SafeCodePopupWindows(Context context) {
        super(context);
        setContentView(R.layout.popup_safe_code);
        this.context = context;
        closeView = findViewById(R.id.img_close);
        safePwdContainer = findViewById(R.id.safe_pwd_container);
        loginPwdContainer = findViewById(R.id.login_pwd_container);
        btnCancel = findViewById(R.id.btn_cancel);
        btnOK = findViewById(R.id.btn_ok);
        btnReset = findViewById(R.id.reset_pwd);
        splitEditText = findViewById(R.id.splitEditText);
        editText = findViewById(R.id.editText);

        closeView.setOnClickListener(v -> dismiss());
        // Flips the mode rather than dismissing, so only the close icon, a submission or a reset
        // closes the popup.
        btnCancel.setOnClickListener(v -> {
            isSafeMode = !isSafeMode;
            safeModeChange();
        });
        splitEditText.setOnTextInputListener(new SplitEditText.OnTextInputListener() {
            @Override
            public void onTextInputChanged(String text, int length) {
            }

            @Override
            public void onTextInputCompleted(String text) {
                if (listener != null) {
                    listener.safeCodeSet(true, text);
                }
                dismiss();
            }
        });

        btnOK.setOnClickListener(v -> {
            if (listener != null) {
                // Passes false so the receiver can tell a login password from a safe code.
                listener.safeCodeSet(false, editText.getText().toString());
            }
            dismiss();
        });

        btnReset.setOnClickListener(v -> {
            // Hands off to ForgetPhoneActivity.lunch with the context given to the popup, then
            // closes the popup.
            ForgetPhoneActivity.lunch(context);
            dismiss();
        });

        // Applies the starting mode, so the safe-code container is visible and the OK button is
        // hidden when the popup first shows.
        safeModeChange();
    }

    public BasePopupWindow setSafeCodeSetListener(SafeCodeSetListener listener) {
        this.listener = listener;
        return this;
    }

    private void safeModeChange() {
        // Both fields are cleared on every switch, so text typed in one mode is never submitted
        // from the other.
        splitEditText.setText("");
        editText.setText("");

        safePwdContainer.setVisibility(isSafeMode ? View.VISIBLE : View.GONE);
        loginPwdContainer.setVisibility(isSafeMode ? View.GONE : View.VISIBLE);
        btnOK.setVisibility(isSafeMode ? View.GONE : View.VISIBLE);
    }

    public interface SafeCodeSetListener {
        void safeCodeSet(boolean isSafeMode, String code);
    }
}
