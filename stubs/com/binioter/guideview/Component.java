/* Stand-in for guideview's Component (com.binioter:guideview, not served by any registry): only the members this app uses. */
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown on the guide overlay, placed against the highlighted target: on the anchor side
 * (left, top, right, bottom or over it), aligned to the target's start, centre or end, then moved
 * by the x/y offsets (dp).
 */
public interface Component {

    int FIT_START = 32;
    int FIT_END = 48;
    int FIT_CENTER = 16;

    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
