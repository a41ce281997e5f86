/* Stand-in for SplitEditText (com.king.view:splitedittext, not served by any registry): only the members this app calls. */
package com.king.view.splitedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A code input drawn as a row of boxes, one character per box (android:maxLength boxes, 6 by
 * default). Its listener hears every change, and the full text once every box is filled.
 */
public class SplitEditText extends AppCompatEditText {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int DEFAULT_MAX_LENGTH = 6;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMaxLength = DEFAULT_MAX_LENGTH;
    private float mBoxSpacing;
    private float mCornerRadius;
    private OnTextInputListener mOnTextInputListener;

    public SplitEditText(Context context) {
        this(context, null);
    }

    public SplitEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SplitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        if (attrs != null) {
            mMaxLength = attrs.getAttributeIntValue(ANDROID_NS, "maxLength", DEFAULT_MAX_LENGTH);
        }
        if (mMaxLength <= 0) {
            mMaxLength = DEFAULT_MAX_LENGTH;
        }
        // Box spacing, corner radius and border colour are fixed here, and only android:maxLength
        // is read; SplitEditText itself reads these from its own XML attributes, which this stub
        // ignores.
        mBoxSpacing = 8 * density;
        mCornerRadius = 4 * density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(Math.max(1f, density));
        mBorderPaint.setColor(Color.parseColor("#FFCCCCCC"));
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
    }

    public void setOnTextInputListener(OnTextInputListener listener) {
        mOnTextInputListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        if (mOnTextInputListener != null) {
            String value = text.toString();
            if (value.length() == mMaxLength) {
                mOnTextInputListener.onTextInputCompleted(value);
            } else {
                mOnTextInputListener.onTextInputChanged(value, value.length());
            }
        }
    }

    /** Keeps the caret after the last character. */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        int length = getText() == null ? 0 : getText().length();
        if (selStart != length || selEnd != length) {
            setSelection(length);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float boxWidth = (width - mBoxSpacing * (mMaxLength - 1)) / mMaxLength;
        float half = mBorderPaint.getStrokeWidth() / 2;

        CharSequence text = getText() == null ? "" : getText();
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        boolean password = isPassword();

        for (int i = 0; i < mMaxLength; i++) {
            float boxLeft = left + i * (boxWidth + mBoxSpacing);
            mRect.set(boxLeft + half, top + half, boxLeft + boxWidth - half, top + height - half);
            canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mBorderPaint);
            if (i < text.length()) {
                float cx = mRect.centerX();
                float cy = mRect.centerY();
                if (password) {
                    canvas.drawCircle(cx, cy, textPaint.getTextSize() / 4, textPaint);
                } else {
                    canvas.drawText(String.valueOf(text.charAt(i)), cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
                }
            }
        }
    }

    private boolean isPassword() {
        int variation = getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    /** Hears the text as it is typed. */
    public interface OnTextInputListener {
        void onTextInputChanged(String text, int length);

        void onTextInputCompleted(String text);
    }
}
