/*
 * Connects RFDetailsActivity's package-private fields to the views in its layout by ID, and
 * attaches click listeners that forward to its handler methods, following ButterKnife's binding
 * pattern. The constructor must run after the layout is set, because each required lookup throws
 * if its ID is not found. unbind reverses every field assignment and detaches every listener, and
 * it may be called only once.
 */
package com.dornelio.tool.dolphin.blueLock.rfKey.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class RFDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private RFDetailsActivity target;

    /**
     * Each view that gets a listener is kept here so unbind can remove it; title_back_iv has no
     * field on the activity, so this is its only reference.
     */
    private View view2131296703;
    private View view2131296381;
    private View view2131296369;
    private View view2131296901;
    private View view2131297117;

    public RFDetailsActivity_ViewBinding(RFDetailsActivity target) {
        // With no source given, views are looked up from the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public RFDetailsActivity_ViewBinding(final RFDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvFingerStatueTitle = Utils.findRequiredViewAsType(source, R.id.tv_finger_statue_title, "field 'tvFingerStatueTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lin_relation, "field 'linRentType' and method 'onRelationUser'");
        target.linRentType = Utils.castView(view, R.id.lin_relation, "field 'linRentType'", RelativeLayout.class);
        view2131296703 = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a fast double tap calls onRelationUser once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRelationUser();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_before, "field 'btnBefore' and method 'onClick'");
        target.btnBefore = Utils.castView(view, R.id.btn_before, "field 'btnBefore'", Button.class);
        view2131296369 = view;
        // btn_before and btn_next both go to the same onClick(View), which switches on the view's
        // ID to either delete or go back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        view2131296381 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.linItem = Utils.findRequiredViewAsType(source, R.id.lin_item, "field 'linItem'", LinearLayout.class);
        target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rel_card_name, "field 'relCardName' and method 'onChangeName'");
        target.relCardName = Utils.castView(view, R.id.rel_card_name, "field 'relCardName'", RelativeLayout.class);
        view2131296901 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeName();
            }
        });
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.linStartTime = Utils.findRequiredViewAsType(source, R.id.lin_start_time, "field 'linStartTime'", LinearLayout.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.linEndTime = Utils.findRequiredViewAsType(source, R.id.lin_end_time, "field 'linEndTime'", LinearLayout.class);
        target.linTime = Utils.findRequiredViewAsType(source, R.id.lin_time, "field 'linTime'", LinearLayout.class);
        target.tvTypeDes = Utils.findRequiredViewAsType(source, R.id.tv_type_des, "field 'tvTypeDes'", TextView.class);
        // Only a listener is bound here; it calls the no-argument onClick, which goes back.
        view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
        view2131297117 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        RFDetailsActivity target = this.target;
        // A second unbind finds target already null and throws instead of touching the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeft = null;
        target.tvFingerStatueTitle = null;
        target.linRentType = null;
        target.btnBefore = null;
        target.btnNext = null;
        target.linItem = null;
        target.tvRelation = null;
        target.tvName = null;
        target.relCardName = null;
        target.tvStartTime = null;
        target.linStartTime = null;
        target.tvEndTime = null;
        target.linEndTime = null;
        target.linTime = null;
        target.tvTypeDes = null;

        // Listeners are removed so the views no longer reference the activity through these
        // anonymous classes.
        view2131296703.setOnClickListener(null);
        view2131296703 = null;
        view2131296381.setOnClickListener(null);
        view2131296381 = null;
        view2131296369.setOnClickListener(null);
        view2131296369 = null;
        view2131296901.setOnClickListener(null);
        view2131296901 = null;
        view2131297117.setOnClickListener(null);
        view2131297117 = null;
    }
}
