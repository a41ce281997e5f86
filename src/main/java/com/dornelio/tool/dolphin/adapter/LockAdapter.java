/*
 * Binds the locks of a gateway into the shared device-row layout with a default card, a lock icon,
 * the lock's name and note, and a remove button. Both the row container and the remove icon are
 * child-click targets, so the host tells them apart by view id.
 */
package com.dornelio.tool.dolphin.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.gatway.model.GateWayInfoModel;

import java.util.List;

public class LockAdapter extends BaseQuickAdapter<GateWayInfoModel.GwInfoBean.LockListBean, BaseViewHolder> {

    public LockAdapter(List<GateWayInfoModel.GwInfoBean.LockListBean> data) {
        super(R.layout.item_device, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, GateWayInfoModel.GwInfoBean.LockListBean item) {
        helper.setBackgroundRes(R.id.rel_img_card, R.drawable.bg_style_default).setImageResource(R.id.img_card, R.drawable.ic_lock_small)
                .setImageResource(R.id.img_card2,R.drawable.btn_list_remove)
                .setText(R.id.tv_title, item.getLockName()).
                setText(R.id.tv_add, item.getLockNote()).
                addOnClickListener(R.id.rel).addOnClickListener(R.id.img_card2);

        // The energy indicator of the shared layout is not used for lock rows.
        helper.getView(R.id.img_energy).setVisibility(View.GONE);

    }
}
