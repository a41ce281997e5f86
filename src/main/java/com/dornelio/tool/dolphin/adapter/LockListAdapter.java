/*
 * Binds lock entries to the checkbox row layout, showing the lock name and a checkbox that mirrors
 * the entry's check flag.
 */
package com.dornelio.tool.dolphin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.home.model.OpenLockListModel;

import java.util.List;

public class LockListAdapter extends BaseQuickAdapter<OpenLockListModel.LockListInfoBean.LockListBean, BaseViewHolder> {

    public LockListAdapter(List<OpenLockListModel.LockListInfoBean.LockListBean> data) {
        super(R.layout.item_blue, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenLockListModel.LockListInfoBean.LockListBean item) {
        helper.setText(R.id.tv_title, item.getLockName());
        // Checked state comes from the bean on every bind, so a toggle must update the bean before
        // a refresh.
        helper.setChecked(R.id.checkbox_net, item.isCheck());
        // Taps on item_rel arrive through the adapter's child-click listener.
        helper.addOnClickListener(R.id.item_rel);
    }

}
