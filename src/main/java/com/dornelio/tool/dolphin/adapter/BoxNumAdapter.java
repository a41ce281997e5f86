/*
 * Binds BoxNumInfoBean items into item_box_numlock rows. The title is the password after
 * SpaceUnit.space8, the box number is filled into the box_num format string, and the creation time
 * comes from DateUnit.getNow in mode 1. Taps on rel reach the item-child click listener.
 */
package com.dornelio.tool.dolphin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.boxLock.model.BoxNumInfoBean;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.dornelio.tool.dolphin.util.SpaceUnit;

import java.util.List;

public class BoxNumAdapter extends BaseQuickAdapter<BoxNumInfoBean, BaseViewHolder> {

    public BoxNumAdapter(List<BoxNumInfoBean> data) {
        super(R.layout.item_box_numlock, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BoxNumInfoBean item) {

        // str stays empty, so the title is only the space8 result.
        String str = "";
        helper.setText(R.id.tv_title,str+SpaceUnit.space8(item.getNumPwd()))
                .setText(R.id.tv_no,String.format(mContext.getString(R.string.box_num),item.getNumId()))
                .setText(R.id.tv_time,DateUnit.getNow(item.getCreateTime(),1));

        helper.addOnClickListener(R.id.rel);

    }
}
