package com.dornelio.tool.dolphin.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Keeps a two-field form in step with its text: the clear icon of the focused field (and the
 * show-password icon of the second) is visible while that field has text, and the button is
 * enabled only when both fields have text. type says which field the caller attaches this
 * watcher to (1 or 2); it attaches itself to the other one.
 */
public class MyTextWatcher implements TextWatcher {

    private final EditText first;
    private final EditText second;
    private final ImageView firstClear;
    private final ImageView secondClear;
    private final Button button;
    private final ImageView secondHint;

    public MyTextWatcher(EditText first, EditText second, ImageView firstClear, ImageView secondClear,
                         int type, Button button, ImageView secondHint) {
        this.first = first;
        this.second = second;
        this.firstClear = firstClear;
        this.secondClear = secondClear;
        this.button = button;
        this.secondHint = secondHint;
        EditText other = type == 1 ? second : first;
        if (other != null) {
            other.addTextChangedListener(this);
        }
        update();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        update();
    }

    private void update() {
        boolean firstFilled = first != null && first.length() > 0;
        boolean secondFilled = second != null && second.length() > 0;
        if (firstClear != null && first != null && first.hasFocus()) {
            firstClear.setVisibility(firstFilled ? View.VISIBLE : View.INVISIBLE);
        }
        if (second != null && second.hasFocus()) {
            int visibility = secondFilled ? View.VISIBLE : View.INVISIBLE;
            if (secondClear != null) {
                secondClear.setVisibility(visibility);
            }
            if (secondHint != null) {
                secondHint.setVisibility(visibility);
            }
        }
        if (button != null) {
            button.setEnabled(firstFilled && secondFilled);
        }
    }
}
