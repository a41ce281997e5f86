/*
 * Guide-view component that inflates a bubble layout showing a given title and gives the library
 * its anchor, fit position and offsets from settable fields.
 */
package com.dornelio.tool.dolphin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.dornelio.tool.dolphin.R;

public class SimpleComponent implements Component {
    String title;
    /**
     * Returned by both getAnchor and getAction, so setAction also changes the anchor the library
     * uses.
     */
    int action = 4;

    /**
     * Defaults passed to the library unchanged unless a setter overrides them before the component
     * is used.
     */
    int fitPosition = 48;
    int XOffset = 0;
    int YOffset = 10;

    public SimpleComponent(String title) {
        this.title = title;
    }


    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layer_frends, null);
        // An empty listener still makes the layout clickable, so taps on the bubble are consumed
        // by it.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        TextView textView = (TextView) ll.findViewById(R.id.tv_title);
        textView.setText(title);
        return ll;
    }

    @Override
    public int getAnchor() {
        return action;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public int getFitPosition() {
        return fitPosition;
    }

    public void setFitPosition(int fitPosition) {
        this.fitPosition = fitPosition;
    }

    @Override
    public int getXOffset() {
        return XOffset;
    }

    public void setXOffset(int XOffset) {
        this.XOffset = XOffset;
    }

    @Override
    public int getYOffset() {
        return YOffset;
    }

    public void setYOffset(int YOffset) {
        this.YOffset = YOffset;
    }
}
