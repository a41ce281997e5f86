/*
 * Binds the views of EleInfoActivity's layout to the activity's fields and routes clicks from four
 * views to its handlers, and unbind undoes both. The constructor finds each view by resource id
 * under the given root, casts it to the field's type and assigns it; a missing view or a wrong
 * type fails at once. The four clickable views are also kept in view5df, view5f2, view79a and
 * view715 so that unbind can detach their listeners. The binding needs the activity's content view
 * to be set before it is built, and a second unbind throws.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornelio.tool.dolphin.R;

public class EleInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private EleInfoActivity target;

    /**
     * These views are held only so unbind can clear their listeners: view5df is btn_before,
     * view5f2 is btn_next, view79a the back icon and view715 the right title icon.
     */
    private View view5f2;
    private View view5df;
    private View view715;
    private View view79a;

    /**
     * Uses the window's decor view as the lookup root, so the content view must already be set or
     * the required lookups fail.
     */
    public EleInfoActivity_ViewBinding(EleInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Source may be any view that contains the layout's ids, because every lookup searches beneath
     * it.
     */
    public EleInfoActivity_ViewBinding(final EleInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each description string is used only in the error raised when the id is absent or the
        // view has another type, and it names the field that could not be bound.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
        target.tvKeyType = Utils.findRequiredViewAsType(source, R.id.tv_key_type, "field 'tvKeyType'", TextView.class);
        target.tvKeyTypeDes = Utils.findRequiredViewAsType(source, R.id.tv_key_type_des, "field 'tvKeyTypeDes'", TextView.class);
        target.relKeyType = Utils.findRequiredViewAsType(source, R.id.rel_key_type, "field 'relKeyType'", RelativeLayout.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvStartTimeDes = Utils.findRequiredViewAsType(source, R.id.tv_start_time_des, "field 'tvStartTimeDes'", TextView.class);
        target.relStartTime = Utils.findRequiredViewAsType(source, R.id.rel_start_time, "field 'relStartTime'", RelativeLayout.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvEndTimeDes = Utils.findRequiredViewAsType(source, R.id.tv_end_time_des, "field 'tvEndTimeDes'", TextView.class);
        target.relEndTime = Utils.findRequiredViewAsType(source, R.id.rel_end_time, "field 'relEndTime'", RelativeLayout.class);
        target.linStyle2 = Utils.findRequiredViewAsType(source, R.id.lin_style2, "field 'linStyle2'", LinearLayout.class);
        target.tvEffectiveDate = Utils.findRequiredViewAsType(source, R.id.tv_effective_date, "field 'tvEffectiveDate'", TextView.class);
        target.tvEffectiveDateDes = Utils.findRequiredViewAsType(source, R.id.tv_effective_date_des, "field 'tvEffectiveDateDes'", TextView.class);
        target.relEffectiveDate = Utils.findRequiredViewAsType(source, R.id.rel_effective_date, "field 'relEffectiveDate'", RelativeLayout.class);
        target.tvEffectiveTime = Utils.findRequiredViewAsType(source, R.id.tv_effective_time, "field 'tvEffectiveTime'", TextView.class);
        target.tvEffectiveTimeDes = Utils.findRequiredViewAsType(source, R.id.tv_effective_time_des, "field 'tvEffectiveTimeDes'", TextView.class);
        target.relEffectiveTime = Utils.findRequiredViewAsType(source, R.id.rel_effective_time, "field 'relEffectiveTime'", RelativeLayout.class);
        target.tvCirculationMode = Utils.findRequiredViewAsType(source, R.id.tv_circulation_mode, "field 'tvCirculationMode'", TextView.class);
        target.tvCirculationModeDes = Utils.findRequiredViewAsType(source, R.id.tv_circulation_mode_des, "field 'tvCirculationModeDes'", TextView.class);
        target.relCirculationMode = Utils.findRequiredViewAsType(source, R.id.rel_circulation_mode, "field 'relCirculationMode'", RelativeLayout.class);
        target.linStyle3 = Utils.findRequiredViewAsType(source, R.id.lin_style3, "field 'linStyle3'", LinearLayout.class);
        target.tvCreatTime = Utils.findRequiredViewAsType(source, R.id.tv_creat_time, "field 'tvCreatTime'", TextView.class);
        target.tvCreatTimeDes = Utils.findRequiredViewAsType(source, R.id.tv_creat_time_des, "field 'tvCreatTimeDes'", TextView.class);
        target.relCreatTime = Utils.findRequiredViewAsType(source, R.id.rel_creat_time, "field 'relCreatTime'", RelativeLayout.class);
        // btn_before needs both a field and a click handler, so the view is found once, cast for
        // the field, kept for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.btn_before, "field 'btnBefore' and method 'onClick'");
        target.btnBefore = Utils.castView(view, R.id.btn_before, "field 'btnBefore'", Button.class);
        view5df = view;
        // DebouncingOnClickListener drops rapid repeat clicks; both buttons pass the clicked view
        // to the same onClick, which must tell them apart by that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        view5f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.linItem = Utils.findRequiredViewAsType(source, R.id.lin_item, "field 'linItem'", LinearLayout.class);
        target.tvEleStatue = Utils.findRequiredViewAsType(source, R.id.tv_ele_statue, "field 'tvEleStatue'", TextView.class);
        target.tvEleStatueDes = Utils.findRequiredViewAsType(source, R.id.tv_ele_statue_des, "field 'tvEleStatueDes'", TextView.class);
        target.relEleStatue = Utils.findRequiredViewAsType(source, R.id.rel_ele_statue, "field 'relEleStatue'", RelativeLayout.class);
        target.tvKeyId = Utils.findRequiredViewAsType(source, R.id.tv_key_id, "field 'tvKeyId'", TextView.class);
        target.tvKeyIdDes = Utils.findRequiredViewAsType(source, R.id.tv_key_id_des, "field 'tvKeyIdDes'", TextView.class);
        target.relKeyId = Utils.findRequiredViewAsType(source, R.id.rel_key_id, "field 'relKeyId'", RelativeLayout.class);
        // grayLayout is typed as a plain View, so no cast is needed.
        target.grayLayout = Utils.findRequiredView(source, R.id.gray_layout, "field 'grayLayout'");
        // The back icon has a handler but no field, so only view79a keeps it, and only so its
        // listener can be removed.
        view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onBack'");
        view79a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        // The right title icon calls onShareMini, which takes no argument, so the clicked view is
        // not passed on.
        view = Utils.findRequiredView(source, R.id.title_right_tv_img, "method 'onShareMini'");
        view715 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareMini();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying and then clearing target first means a second unbind finds null and throws
        // instead of nulling the fields again.
        EleInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its references to the views.
        target.tvTitle = null;
        target.imgHead = null;
        target.tvName = null;
        target.tvMobile = null;
        target.rel = null;
        target.tvKeyType = null;
        target.tvKeyTypeDes = null;
        target.relKeyType = null;
        target.tvStartTime = null;
        target.tvStartTimeDes = null;
        target.relStartTime = null;
        target.tvEndTime = null;
        target.tvEndTimeDes = null;
        target.relEndTime = null;
        target.linStyle2 = null;
        target.tvEffectiveDate = null;
        target.tvEffectiveDateDes = null;
        target.relEffectiveDate = null;
        target.tvEffectiveTime = null;
        target.tvEffectiveTimeDes = null;
        target.relEffectiveTime = null;
        target.tvCirculationMode = null;
        target.tvCirculationModeDes = null;
        target.relCirculationMode = null;
        target.linStyle3 = null;
        target.tvCreatTime = null;
        target.tvCreatTimeDes = null;
        target.relCreatTime = null;
        target.btnBefore = null;
        target.btnNext = null;
        target.linItem = null;
        target.tvEleStatue = null;
        target.tvEleStatueDes = null;
        target.relEleStatue = null;
        target.tvKeyId = null;
        target.tvKeyIdDes = null;
        target.relKeyId = null;
        target.grayLayout = null;

        // Each anonymous listener captures target, so removing the listeners breaks the link from
        // each view back to the activity.
        view5df.setOnClickListener(null);
        view5df = null;
        view5f2.setOnClickListener(null);
        view5f2 = null;
        view79a.setOnClickListener(null);
        view79a = null;
        view715.setOnClickListener(null);
        view715 = null;
    }
}
