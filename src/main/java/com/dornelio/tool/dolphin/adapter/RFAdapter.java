/*
 * Binds RF key records to rows. The title joins the key name with either a holder name or a mobile
 * number in brackets. The description line shows either a forever label or a start-to-end validity
 * range.
 */
package com.dornelio.tool.dolphin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.blueLock.rfKey.model.RFInfoBean;
import com.dornelio.tool.dolphin.util.DateUnit;

import java.util.List;

public class RFAdapter extends BaseQuickAdapter<RFInfoBean, BaseViewHolder> {
    public RFAdapter(List<RFInfoBean> data) {
        super(R.layout.item_finger, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, RFInfoBean item) {
        StringBuffer stringBuffer= new StringBuffer();
        stringBuffer.append(item.getRfName());
        // The holder name wins over the mobile: name K with toName A gives K(A), empty toName with
        // mobile 123 gives K(123), and both empty gives just K.
        if (!item.getToName().isEmpty()){
            stringBuffer.append("(");
            stringBuffer.append(item.getToName());
            stringBuffer.append(")");
        }else if (!item.getMobile().isEmpty()){
            stringBuffer.append("(");
            stringBuffer.append(item.getMobile());
            stringBuffer.append(")");
        }
        helper.setText(R.id.tv_title, stringBuffer.toString());

        // Only both times empty counts as permanent; if just one is empty, the range branch still
        // runs.
        if (item.getStartTime().isEmpty() && item.getEndTime().isEmpty()){
            helper.setText(R.id.tv_des_title,mContext.getString(R.string.forever)+":"+mContext.getString(R.string.forever_des));
        }else {
            // Appending three zeros multiplies the numeric string by 1000 before
            // DateUnit.getStartDateHigh formats it, for example 120 becomes 120000.
            helper.setText(R.id.tv_des_title,mContext.getString(R.string.limit)+":"+
                    DateUnit.getStartDateHigh(item.getStartTime()+"000")+" "+
                    mContext.getString(R.string.to)+" "+DateUnit.getStartDateHigh(item.getEndTime()+"000"));
        }
        helper.addOnClickListener(R.id.lin);

    }
}
