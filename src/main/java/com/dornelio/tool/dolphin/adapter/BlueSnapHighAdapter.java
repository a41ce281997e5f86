/*
 * Binds NumInfoBean items into item_numlock rows. The title joins a display name, a label chosen
 * by whether selfPwd is empty, and the password after SpaceUnit.space8. The item's type selects
 * the usage text and the card background. numStatus selects the colour and text of the status.
 * Taps on R.id.rel reach the adapter's item-child click listener.
 */
package com.dornelio.tool.dolphin.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.boxLock.model.NumInfoBean;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.dornelio.tool.dolphin.util.PutUnit;
import com.dornelio.tool.dolphin.util.SpaceUnit;

import java.util.List;

public class BlueSnapHighAdapter extends BaseQuickAdapter<NumInfoBean, BaseViewHolder> {


    public BlueSnapHighAdapter(List<NumInfoBean> data) {
        super(R.layout.item_numlock, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NumInfoBean item) {
        StringBuilder stringBuilder = new StringBuilder() ;
        // An empty toName falls back to numName. A null toName is appended as the text "null",
        // because only the empty string is tested.
        stringBuilder.append("".equals(item.getToName()) ?item.getNumName():item.getToName());

        if ("".equals(item.getSelfPwd())){
            stringBuilder.append(" "+mContext.getString(R.string.psw));
        }else{
            // Any non-empty selfPwd, including one made of spaces, gets the defined label instead
            // of psw.
            stringBuilder.append(" "+mContext.getString(R.string.defined_adpter));
        }
        // The password follows the label directly, with no separator added here.
        stringBuilder.append(SpaceUnit.space8(item.getEncryptPwdWithSelfPwd()));
        helper.setText(R.id.tv_title,stringBuilder.toString())
                .setText(R.id.tv_type, PutUnit.getBlueSnapHighNoPsw(item.getType()+""));
        // Types 0 to 4 each set tv_add. Any other type leaves tv_add with whatever text the view
        // already held.
        switch (item.getType()){
            case 0:
                helper.setText(R.id.tv_add,mContext.getString(R.string.no_usage_restrictions));
                break;
            case 1:
                helper.setText(R.id.tv_add,mContext.getString(R.string.can_only_be_used_once));
                break;
            case 2:
                String start = DateUnit.getNow(item.getLimitInfo().getStartTime(),0);
                // Every ":00" in the formatted end becomes ":59", so an end of 18:00 shows as
                // 18:59.
                String end = DateUnit.getNow(item.getLimitInfo().getEndTime(),0).replace(":00",":59");
                helper.setText(R.id.tv_add,start+ " "+mContext.getString(R.string.to)+" "+end);
                break;
            case 3:
                // Shows the loop days, then whole hours: a start of 8 and an end of 17 render as
                // 8:00-17:59.
                helper.setText(R.id.tv_add, PutUnit.getLoopDay(item.getLoopInfo().getLoopWeek())+" "+
                        item.getLoopInfo().getLoopStart()+":00-"+
                        item.getLoopInfo().getLoopEnd()+":59");
                break;
            case 4:
                helper.setText(R.id.tv_add,mContext.getString(R.string.check_lock_time));
                break;
        }
        // Statuses outside 0 to 4 leave the status colour and text as the view last had them.
        helper.getView(R.id.tv_statue).setVisibility(View.VISIBLE);
        //密码状态，０过期，１正常，２禁用，３未到使用时间阈，4无效
        if (item.getNumStatus() == 0) {
            // Statuses 0 and 1 share the statue_nor colour, while 2, 3 and 4 use statue_stop.
            helper.setTextColor(R.id.tv_statue,mContext.getResources().getColor(R.color.statue_nor))
                    .setText(R.id.tv_statue,mContext.getString(R.string.statue_dated));
        } else if (item.getNumStatus() == 1) {
            helper.setTextColor(R.id.tv_statue,mContext.getResources().getColor(R.color.statue_nor))
                    .setText(R.id.tv_statue,mContext.getString(R.string.statue_nor));
        } else if (item.getNumStatus() == 2) {
            helper.setTextColor(R.id.tv_statue,mContext.getResources().getColor(R.color.statue_stop))
                    .setText(R.id.tv_statue,mContext.getString(R.string.statue_stop));
        } else if (item.getNumStatus() == 3) {
            helper.setTextColor(R.id.tv_statue,mContext.getResources().getColor(R.color.statue_stop))
                    .setText(R.id.tv_statue,mContext.getString(R.string.statue_not_start));
        }else if (item.getNumStatus() == 4) {
            helper.setTextColor(R.id.tv_statue, mContext.getResources().getColor(R.color.statue_stop))
                    .setText(R.id.tv_statue, mContext.getString(R.string.statue_invalid));
        }
        // The card background comes from the same type value that chose the usage text.
        helper.setBackgroundRes(R.id.rel_img_card,PutUnit.getBlueSnapHighBg(item.getType()));
        helper.addOnClickListener(R.id.rel);

    }
}
