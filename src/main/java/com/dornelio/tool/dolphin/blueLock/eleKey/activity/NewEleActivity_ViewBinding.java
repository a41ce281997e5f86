/*
 * Wires NewEleActivity's layout to its fields and click handlers, and later undoes that wiring.
 * The constructor looks up each required view by id under a root view and assigns it to the
 * matching activity field. For eleven views it also installs a debounced click listener that
 * forwards to a handler method on the activity. Those eleven views are kept in private fields so
 * that unbind can detach their listeners. unbind works only once: after it runs, neither the
 * activity fields nor any listener refer to these views, and a second call throws.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.view.ClearEditText;

public class NewEleActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind clears it, so a null value here means the bindings are
     * already gone.
     */
    private NewEleActivity target;
    /**
     * Each of these eleven fields keeps a view that was given a click listener, because unbind
     * needs that exact view to call setOnClickListener(null) on it.
     */
    private View keyTypeDesView;
    private View startTimeDesView;
    private View endTimeDesView;
    private View cycleView;
    private View submitView;
    private View effectTimeDesView;
    private View invalidTimeDesView;
    private View effectDateDesView;
    private View invalidDateDesView;
    private View relationView;
    private View titleBackView;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * activity window; the activity's content view must already be set before this runs, or the
     * required lookups fail.
     */
    public NewEleActivity_ViewBinding(NewEleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous listener below captures it, and through them the
     * views keep the activity reachable until unbind removes the listeners.
     */
    public NewEleActivity_ViewBinding(final NewEleActivity target, View view) {
        this.target = target;

        // view1 is reused for every view that needs both a field and a listener: it is found once,
        // cast for the field, remembered in a private field, and then given its listener.
        View view1;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view
        // has another type; the quoted text names the binding in that error message.
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvKeyType = Utils.findRequiredViewAsType(view, R.id.tv_key_type, "field 'tvKeyType'", TextView.class);
        // The description names both the field and the method, so the error for a missing view
        // reports every binding that depends on it.
        view1 = Utils.findRequiredView(view, R.id.tv_key_type_des, "field 'tvKeyTypeDes' and method 'setType'");
        target.tvKeyTypeDes = Utils.castView(view1, R.id.tv_key_type_des, "field 'tvKeyTypeDes'", TextView.class);
        keyTypeDesView = view1;
        // DebouncingOnClickListener drops a further click that arrives before the previous one has
        // been handled and re-enabled on the main thread; the clicked view is ignored here because
        // setType takes no argument.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setType();
            }
        });
        target.relKeyType = Utils.findRequiredViewAsType(view, R.id.rel_key_type, "field 'relKeyType'", RelativeLayout.class);
        target.tvStartTime = Utils.findRequiredViewAsType(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        view1 = Utils.findRequiredView(view, R.id.tv_start_time_des, "field 'tvStartTimeDes' and method 'onClick'");
        target.tvStartTimeDes = Utils.castView(view1, R.id.tv_start_time_des, "field 'tvStartTimeDes'", TextView.class);
        startTimeDesView = view1;
        // The start-time, end-time, effect-time, invalid-time, effect-date and invalid-date views
        // all forward to the same onClick(View), so the passed view p0 is the only thing that
        // tells these six callers apart.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.relStartTime = Utils.findRequiredViewAsType(view, R.id.rel_start_time, "field 'relStartTime'", RelativeLayout.class);
        target.tvEndTime = Utils.findRequiredViewAsType(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        view1 = Utils.findRequiredView(view, R.id.tv_end_time_des, "field 'tvEndTimeDes' and method 'onClick'");
        target.tvEndTimeDes = Utils.castView(view1, R.id.tv_end_time_des, "field 'tvEndTimeDes'", TextView.class);
        endTimeDesView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.relEndTime = Utils.findRequiredViewAsType(view, R.id.rel_end_time, "field 'relEndTime'", RelativeLayout.class);
        target.tvCycle = Utils.findRequiredViewAsType(view, R.id.tv_cycle, "field 'tvCycle'", TextView.class);
        target.tvCycleDes = Utils.findRequiredViewAsType(view, R.id.tv_cycle_des, "field 'tvCycleDes'", TextView.class);
        view1 = Utils.findRequiredView(view, R.id.rel_cycle, "field 'relCycle' and method 'onClick'");
        target.relCycle = Utils.castView(view1, R.id.rel_cycle, "field 'relCycle'", RelativeLayout.class);
        cycleView = view1;
        // Unlike the other rows, the cycle row calls the no-argument onClick(), which is a
        // separate overload from onClick(View).
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.linStyle3 = Utils.findRequiredViewAsType(view, R.id.lin_style3, "field 'linStyle3'", LinearLayout.class);
        target.linStyle2 = Utils.findRequiredViewAsType(view, R.id.lin_style2, "field 'linStyle2'", LinearLayout.class);
        target.tvVerification = Utils.findRequiredViewAsType(view, R.id.tv_verification, "field 'tvVerification'", TextView.class);
        target.relVerification = Utils.findRequiredViewAsType(view, R.id.rel_verification, "field 'relVerification'", RelativeLayout.class);
        // btn_submit is bound both as a Button field and to onSubmit; the cast fails if the layout
        // declares some other view type for this id.
        view1 = Utils.findRequiredView(view, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmit'");
        target.btnSubmit = Utils.castView(view1, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        submitView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmit();
            }
        });
        target.linItem = Utils.findRequiredViewAsType(view, R.id.lin_item, "field 'linItem'", LinearLayout.class);
        target.tvEffectTime = Utils.findRequiredViewAsType(view, R.id.tv_effect_time, "field 'tvEffectTime'", TextView.class);
        view1 = Utils.findRequiredView(view, R.id.tv_effect_time_des, "field 'tvEffectTimeDes' and method 'onClick'");
        target.tvEffectTimeDes = Utils.castView(view1, R.id.tv_effect_time_des, "field 'tvEffectTimeDes'", TextView.class);
        effectTimeDesView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.relEffectTime = Utils.findRequiredViewAsType(view, R.id.rel_effect_time, "field 'relEffectTime'", RelativeLayout.class);
        target.tvInvalidTime = Utils.findRequiredViewAsType(view, R.id.tv_invalid_time, "field 'tvInvalidTime'", TextView.class);
        view1 = Utils.findRequiredView(view, R.id.tv_invalid_time_des, "field 'tvInvalidTimeDes' and method 'onClick'");
        target.tvInvalidTimeDes = Utils.castView(view1, R.id.tv_invalid_time_des, "field 'tvInvalidTimeDes'", TextView.class);
        invalidTimeDesView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.relInvalidTime = Utils.findRequiredViewAsType(view, R.id.rel_invalid_time, "field 'relInvalidTime'", RelativeLayout.class);
        target.tvEffectDate = Utils.findRequiredViewAsType(view, R.id.tv_effect_date, "field 'tvEffectDate'", TextView.class);
        view1 = Utils.findRequiredView(view, R.id.tv_effect_date_des, "field 'tvEffectDateDes' and method 'onClick'");
        target.tvEffectDateDes = Utils.castView(view1, R.id.tv_effect_date_des, "field 'tvEffectDateDes'", TextView.class);
        effectDateDesView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.relEffectDate = Utils.findRequiredViewAsType(view, R.id.rel_effect_date, "field 'relEffectDate'", RelativeLayout.class);
        target.tvInvalidDate = Utils.findRequiredViewAsType(view, R.id.tv_invalid_date, "field 'tvInvalidDate'", TextView.class);
        view1 = Utils.findRequiredView(view, R.id.tv_invalid_date_des, "field 'tvInvalidDateDes' and method 'onClick'");
        target.tvInvalidDateDes = Utils.castView(view1, R.id.tv_invalid_date_des, "field 'tvInvalidDateDes'", TextView.class);
        invalidDateDesView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.relInvalidDate = Utils.findRequiredViewAsType(view, R.id.rel_invalid_date, "field 'relInvalidDate'", RelativeLayout.class);
        // The view with this id must be the app's ClearEditText class, or the typed lookup throws.
        target.etVerificationDes = Utils.findRequiredViewAsType(view, R.id.et_verification_des, "field 'etVerificationDes'", ClearEditText.class);
        target.tvRelation = Utils.findRequiredViewAsType(view, R.id.tv_relation, "field 'tvRelation'", TextView.class);
        // lin_relation and title_back_iv are bound only for their click handlers; the activity
        // gets no field for them, so these private fields are the only references this binding
        // keeps.
        view1 = Utils.findRequiredView(view, R.id.lin_relation, "method 'onAddUser'");
        relationView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddUser();
            }
        });
        view1 = Utils.findRequiredView(view, R.id.title_back_iv, "method 'onBack'");
        titleBackView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        // target is read and cleared first, so a second call finds null and throws instead of
        // clearing fields on an activity that was already released.
        NewEleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once every activity field is cleared, any activity code that touches these views after
        // unbind sees null.
        target.tvTitle = null;
        target.tvKeyType = null;
        target.tvKeyTypeDes = null;
        target.relKeyType = null;
        target.tvStartTime = null;
        target.tvStartTimeDes = null;
        target.relStartTime = null;
        target.tvEndTime = null;
        target.tvEndTimeDes = null;
        target.relEndTime = null;
        target.tvCycle = null;
        target.tvCycleDes = null;
        target.relCycle = null;
        target.linStyle3 = null;
        target.linStyle2 = null;
        target.tvVerification = null;
        target.relVerification = null;
        target.btnSubmit = null;
        target.linItem = null;
        target.tvEffectTime = null;
        target.tvEffectTimeDes = null;
        target.relEffectTime = null;
        target.tvInvalidTime = null;
        target.tvInvalidTimeDes = null;
        target.relInvalidTime = null;
        target.tvEffectDate = null;
        target.tvEffectDateDes = null;
        target.relEffectDate = null;
        target.tvInvalidDate = null;
        target.tvInvalidDateDes = null;
        target.relInvalidDate = null;
        target.etVerificationDes = null;
        target.tvRelation = null;

        // Removing each listener breaks the chain from view to listener to activity, so a view
        // that outlives this binding does not keep the activity alive; each private view field is
        // nulled right after.
        keyTypeDesView.setOnClickListener(null);
        keyTypeDesView = null;
        startTimeDesView.setOnClickListener(null);
        startTimeDesView = null;
        endTimeDesView.setOnClickListener(null);
        endTimeDesView = null;
        cycleView.setOnClickListener(null);
        cycleView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        effectTimeDesView.setOnClickListener(null);
        effectTimeDesView = null;
        invalidTimeDesView.setOnClickListener(null);
        invalidTimeDesView = null;
        effectDateDesView.setOnClickListener(null);
        effectDateDesView = null;
        invalidDateDesView.setOnClickListener(null);
        invalidDateDesView = null;
        relationView.setOnClickListener(null);
        relationView = null;
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
