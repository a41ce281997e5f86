/*
 * Binds notice entries to notification rows showing the title, the content text and a formatted
 * time, and registers the whole row root for child clicks.
 */
package com.dornelio.tool.dolphin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.home.model.NotifyModel;
import com.dornelio.tool.dolphin.util.DateUnit;

import java.util.List;

public class NotifyAdapter extends BaseQuickAdapter<NotifyModel.NoticeListInfoBean.NoticeListBean, BaseViewHolder> {

    public NotifyAdapter(List<NotifyModel.NoticeListInfoBean.NoticeListBean> data) {
        super(R.layout.item_notify, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotifyModel.NoticeListInfoBean.NoticeListBean item) {
        // The time goes through DateUnit.getNow with mode 1, the same call the open-log rows use.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_coutent,item.getContent())
                .setText(R.id.tv_date, DateUnit.getNow(item.getTime(),1))
                .addOnClickListener(R.id.lin_root);

    }
}
