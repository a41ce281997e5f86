/*
 * Trims typed or pasted text so a field never exceeds max chars, without splitting a surrogate
 * pair.
 */
package com.dornelio.tool.dolphin.util;

import android.text.InputFilter;
import android.text.Spanned;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

/**
 * Input filter that keeps a text field to max characters and shows tip when input is cut.
 */
public class MaxTextLengthFilter implements InputFilter {

    private final int max;
    private final String tip;

    public MaxTextLengthFilter(int max, String tip) {
        this.max = max;
        this.tip = tip;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the room left once dest's replaced range is removed. With max 10, 8 chars and no
        // selection, pasting 5 gives 2, so only the first 2 are inserted.
        int keep = max - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        ToastUtil.show(tip);
        if (keep <= 0) {
            return "";
        }
        keep += start;
        // A high surrogate as the last kept char is dropped so that no emoji is half-inserted.
        if (Character.isHighSurrogate(source.charAt(keep - 1))) {
            keep--;
            if (keep == start) {
                return "";
            }
        }
        return source.subSequence(start, keep);
    }
}
