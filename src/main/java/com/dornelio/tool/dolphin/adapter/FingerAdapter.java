/*
 * Binds fingerprint entries as rows with a title and a validity line, reporting taps on the lin
 * view to the child-click listener.
 */
package com.dornelio.tool.dolphin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.blueLock.fingerKey.model.FingerInfoBean;
import com.dornelio.tool.dolphin.util.DateUnit;

import java.util.List;

public class FingerAdapter extends BaseQuickAdapter<FingerInfoBean, BaseViewHolder> {

    public FingerAdapter(List<FingerInfoBean> data) {
        super(R.layout.item_finger, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FingerInfoBean item) {
        StringBuffer stringBuffer=new StringBuffer();
        stringBuffer.append(item.getFingerName());
        // The title is the finger name plus at most one bracketed suffix: the recipient name if
        // non-empty, else the mobile number if non-empty; e.g. name "A", no recipient and mobile
        // "123" gives "A(123)".
        if (!item.getToName().isEmpty()){
            stringBuffer.append("(");
            stringBuffer.append(item.getToName());
            stringBuffer.append(")");
        }else if(!item.getMobile().isEmpty()){
            stringBuffer.append("(");
            stringBuffer.append(item.getMobile());
            stringBuffer.append(")");
        }
        helper.setText(R.id.tv_title,stringBuffer.toString());
        // Only when both times are empty is the entry shown as permanent; if either is set the
        // limit form is used, and an empty one becomes "000".
        if ((item.getStartTime().isEmpty()&&item.getEndTime().isEmpty())){
            helper.setText(R.id.tv_des_title,mContext.getString(R.string.forever)+":"+
                    mContext.getString(R.string.forever_des));
        }else {
            // Appending "000" scales a decimal string by 1000, e.g. "1700" becomes "1700000",
            // before DateUnit.getStartDateHigh formats it.
            helper.setText(R.id.tv_des_title,mContext.getString(R.string.limit)+
                    ":"+DateUnit.getStartDateHigh(item.getStartTime()+"000")
                    +" "+mContext.getString(R.string.to)+" "+DateUnit.getStartDateHigh(item.getEndTime()+"000"));
        }
        helper.addOnClickListener(R.id.lin);
    }
}
