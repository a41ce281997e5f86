/*
 * Lists locks from a message model in the checkbox row layout, with a title, a checkbox driven by
 * the check flag, and the row container as the child-click target.
 */
package com.dornelio.tool.dolphin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.gatway.model.MqttMessageModel;

import java.util.List;

public class SQttMessageAdapter extends BaseQuickAdapter<MqttMessageModel.LockListBean, BaseViewHolder> {

    public SQttMessageAdapter(List<MqttMessageModel.LockListBean> data) {
        super(R.layout.item_blue, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MqttMessageModel.LockListBean item) {
        helper.setText(R.id.tv_title, item.getLockName());
        // The title is enabled only when binded equals "0"; any other value, including null,
        // disables it, and calling equals on the literal avoids a null dereference.
        helper.getView(R.id.tv_title).setEnabled("0".equals(item.getBinded()));
        helper.setChecked(R.id.checkbox_net, item.isCheck());
        helper.addOnClickListener(R.id.item_rel);
    }

}
