/*
 * A reusable row view that inflates a title-and-hint line into itself, fills both texts from XML
 * attributes and routes taps on the inflated root to a listener kept in a field. Every constructor
 * ends in init, which has to run before the text setters because they write straight into the
 * inflated TextViews.
 */
package com.dornelio.tool.dolphin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelio.tool.dolphin.R;

public class MyItemTextLayout extends RelativeLayout {
    private Context context;
    private TextView hintTv,titleTv;
    private View mView;
    private String titleText,hintText;


    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Stores the listener instead of registering it on this view. The handler set up in init reads
     * the field at tap time, so a listener set or replaced after construction still takes effect.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private OnClickListener onClickListener;

    public String getTitleText() {
        return titleText;
    }

    /**
     * titleTv is assigned only in init, which every constructor calls.
     */
    public void setTitleText(String titleText) {
        this.titleText = titleText;
        titleTv.setText(titleText);
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
        hintTv.setText(hintText);
    }

    public MyItemTextLayout(Context context) {
        super(context);
        init(context,null);
    }

    public MyItemTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public MyItemTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public MyItemTextLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing this with true attaches the inflated layout as a child of this view, and the
        // returned view is this layout itself, so the lookups below search it.
        mView = inflater.inflate(R.layout.layout_item_line,
                this, true);
        RelativeLayout rootRl=mView.findViewById(R.id.rel_root);
        titleTv= mView.findViewById(R.id.tv_title);
        hintTv= mView.findViewById(R.id.tv_hint);

        // With the null attrs from the one-argument constructor, getString returns null for both
        // attributes, so the texts start out empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemText);
        setTitleText(a.getString( R.styleable.ItemText_titleText1));
        setHintText(a.getString( R.styleable.ItemText_hintText));
        // Forwards the root view as v, not this layout, and ignores taps while no listener is set.
        rootRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener!=null){
                    onClickListener.onClick(v);
                }
            }
        });
    }
}
