/*
 * Renders WifiBoxInfo.RecordContent log entries into a caller-supplied row layout. Each row shows
 * the record text and its formatted time, and the title view is hidden.
 */
package com.dornelio.tool.dolphin.wifi.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.bean.WifiBoxInfo;
import com.dornelio.tool.dolphin.util.DateUnit;

import java.util.List;

public class WifiLogAdapter extends BaseQuickAdapter<WifiBoxInfo.RecordContent, BaseViewHolder> {

    public WifiLogAdapter(int layoutResId, List<WifiBoxInfo.RecordContent> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, WifiBoxInfo.RecordContent item) {
        // TextUtils.isEmpty treats null and "" alike, so a record with no content falls back to
        // showing its type string.
        helper.setText(R.id.tv_mobile, TextUtils.isEmpty(item.content) ? item.type : item.content)
                .setText(R.id.tv_time, DateUnit.getNow(item.datetime, 1));
        helper.getView(R.id.tv_title).setVisibility(View.GONE);
        // The mobile text is recoloured on every bind, so recycled rows never keep a colour set
        // elsewhere.
        helper.setTextColor(R.id.tv_mobile, mContext.getResources().getColor(R.color.ele_key));
    }

}
