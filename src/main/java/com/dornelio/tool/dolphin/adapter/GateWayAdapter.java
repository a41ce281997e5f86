/*
 * Binds gateway list entries to RecyclerView rows. Each row shows the gateway name and a checkbox
 * that mirrors the entry's check flag, and the row container is registered for child clicks. A
 * flag fixed at construction decides whether the checkbox is shown.
 */
package com.dornelio.tool.dolphin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.gatway.model.GateWayModel;

import java.util.List;

public class GateWayAdapter extends BaseQuickAdapter<GateWayModel.GwListInfoBean.GwListBean, BaseViewHolder> {


    /**
     * Read on every bind and defaults to true, so the constructor that takes a layout id keeps the
     * checkbox visible.
     */
    boolean isCheckVisible = true;
    public GateWayAdapter(int layoutResId, List<GateWayModel.GwListInfoBean.GwListBean> data) {
        super(layoutResId, data);
    }

    public GateWayAdapter(List<GateWayModel.GwListInfoBean.GwListBean> data) {
        super(R.layout.item_gateway, data);
        isCheckVisible = true;
    }

    public GateWayAdapter(List<GateWayModel.GwListInfoBean.GwListBean> data,boolean isCheckVisible) {
        super(R.layout.item_gateway, data);
        this.isCheckVisible = isCheckVisible;
    }

    @Override
    protected void convert(BaseViewHolder helper, GateWayModel.GwListInfoBean.GwListBean item) {
        // The checked state is read from the bean on each bind, so a selection change has to be
        // written to the bean before the adapter is refreshed.
        helper.setText(R.id.tv_title, item.getGwName()).addOnClickListener(R.id.item_rel).setChecked(R.id.checkbox_net, item.isCheck());

        helper.setVisible(R.id.checkbox_net, isCheckVisible);
    }
}
