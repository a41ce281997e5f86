/*
 * Binds open-log messages into rows showing a title, the content and a formatted time. The content
 * line and the picture indicator collapse when their strings are null or empty. The title color
 * marks the message level.
 */
package com.dornelio.tool.dolphin.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.home.model.OpenMessInfo;
import com.dornelio.tool.dolphin.util.DateUnit;

import java.util.List;

public class OpenLockAdapter extends BaseQuickAdapter<OpenMessInfo, BaseViewHolder> {
    public OpenLockAdapter(List<OpenMessInfo> data) {
        super(R.layout.item_openlog, data);
    }

    public OpenLockAdapter(int layoutResId, List<OpenMessInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenMessInfo item) {
        helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_mobile, item.getContent()).setText(R.id.tv_time, DateUnit.getNow(item.getTime(),1));
        // TextUtils.isEmpty covers both null and empty strings, and GONE removes the line from
        // layout so the row shrinks.
        helper.getView(R.id.tv_mobile).setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
        // Levels above 1 get statue_stop and level 1 or below, including 0, gets ele_key. Both
        // branches set a color so a recycled row does not keep the other one.
        if (item.getMessageLevel()>1){
            helper.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.statue_stop));

        }else {
            helper.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.ele_key));
        }

        // The icon only signals that a picture URL exists; no image is loaded here.
        helper.getView(R.id.pic_img).setVisibility(TextUtils.isEmpty(item.getPic_url())? View.GONE : View.VISIBLE );

        helper.addOnClickListener(R.id.rel);

    }
}
