package com.dornelio.tool.dolphin.base;

import android.content.Context;
import android.text.TextUtils;

import com.dornelio.tool.dolphin.R;

import java.io.Serializable;

/**
 * Envelope of every HTTP response: code 0 means success, any other code is an error whose text
 * the server sends in msg.
 */
public class BaseModel implements Serializable {
    public int code;
    public String msg;

    public BaseModel() {
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The server's msg when it sent one, otherwise the app's generic text for an unknown error.
     */
    public String getErrorMsg(Context context) {
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        Context ctx = context != null ? context : MainApplication.getContext();
        if (ctx == null) {
            return "error " + code;
        }
        return ctx.getString(R.string.unknown_error) + " (" + code + ")";
    }

    public String getErrorMsg() {
        return getErrorMsg(MainApplication.getContext());
    }
}
