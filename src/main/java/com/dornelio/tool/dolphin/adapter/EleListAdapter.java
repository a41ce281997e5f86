/*
 * Binds EleBean entries as rows with a coloured type badge, the account name, a validity
 * description and a status label. The type string picks one of four styles; the receive flag and
 * then the status code pick the status text and colour. Both getEleType and getIsReceive are
 * matched as strings and must be non-null, since a switch on a null String and equals called on
 * null both throw NullPointerException.
 */
package com.dornelio.tool.dolphin.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleBean;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.dornelio.tool.dolphin.util.SendHelper;

import java.util.List;

public class EleListAdapter extends BaseQuickAdapter<EleBean, BaseViewHolder> {

    public EleListAdapter(List<EleBean> data) {
        super(R.layout.item_ele, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EleBean item) {
        // "0" and "1" show fixed description strings, "2" shows a start-to-end range using
        // DateUnit.getNow with mode 0, and "3" builds a longer line; any other value sets none of
        // these views.
        switch (item.getEleType()) {
            case "0":
                helper.setBackgroundRes(R.id.rel_img_card, R.drawable.bg_style_green).setText(R.id.tv_type,
                        MainApplication.getContext().getString(R.string.forever)).setText(R.id.tv_title, item.getAccount())
                        .setText(R.id.tv_add, MainApplication.getContext().getString(R.string.forever_des));
                ((TextView) helper.getView(R.id.tv_add)).setTextSize(12);
                break;
            case "1":
                helper.setBackgroundRes(R.id.rel_img_card, R.drawable.bg_style_blue).setText(R.id.tv_type,
                        MainApplication.getContext().getString(R.string.once)).setText(R.id.tv_title, item.getAccount())
                        .setText(R.id.tv_add, MainApplication.getContext().getString(R.string.times_des));
                ((TextView) helper.getView(R.id.tv_add)).setTextSize(12);
                break;
            case "2":
                helper.setBackgroundRes(R.id.rel_img_card, R.drawable.bg_style_yellow).setText(R.id.tv_type,
                        MainApplication.getContext().getString(R.string.limit)).setText(R.id.tv_title, item.getAccount())
                        .setText(R.id.tv_add, DateUnit.getNow(item.getStartTime(), 0) + " "
                                + MainApplication.getContext().getString(R.string.to) + " "
                                + DateUnit.getNow(item.getEndTime(), 0));
                ((TextView) helper.getView(R.id.tv_add)).setTextSize(12);
                break;
            // Type "3" joins the start and end values formatted with mode 4, then again with mode
            // 8, then the days SendHelper.getDay derives from the loop hex, giving "start~end
            // start~end days"; the smaller text size of 10 leaves room for this longer line.
            case "3":
                helper.setBackgroundRes(R.id.rel_img_card, R.drawable.bg_style_purple).setText(R.id.tv_type,
                        MainApplication.getContext().getString(R.string.loop)).setText(R.id.tv_title, item.getAccount())
                        .setText(R.id.tv_add, DateUnit.getNow(item.getStartTime(), 4) + "~"
                                + DateUnit.getNow(item.getEndTime(), 4) + " "
                                + DateUnit.getNow(item.getStartTime(), 8) + "~"
                                + DateUnit.getNow(item.getEndTime(), 8) + " "
                                + SendHelper.getDay(item.getLoopHex()));
                ((TextView) helper.getView(R.id.tv_add)).setTextSize(10);
                break;
        }
        // A receive flag of "0" shows the waiting status whatever the status code; only "1" goes
        // on to consult getEleStatus, and other flags change nothing.
        if (item.getIsReceive().equals("0")) {
            helper.setTextColor(R.id.tv_statue, mContext.getResources().getColor(R.color.statue_wait))
                    .setText(R.id.tv_statue, mContext.getString(R.string.statue_wait));
        } else if (item.getIsReceive().equals("1")) {
            // Status codes 0 to 3 each map to a label, with 0 and 1 sharing the statue_nor colour
            // and 2 and 3 sharing statue_stop; other codes leave the status view as the holder
            // last had it.
            if (item.getEleStatus() == 0) {
                helper.setTextColor(R.id.tv_statue, mContext.getResources().getColor(R.color.statue_nor))
                        .setText(R.id.tv_statue, mContext.getString(R.string.statue_dated));
            } else if (item.getEleStatus() == 1) {
                helper.setTextColor(R.id.tv_statue, mContext.getResources().getColor(R.color.statue_nor))
                        .setText(R.id.tv_statue, mContext.getString(R.string.statue_nor));
            } else if (item.getEleStatus() == 2) {
                helper.setTextColor(R.id.tv_statue, mContext.getResources().getColor(R.color.statue_stop))
                        .setText(R.id.tv_statue, mContext.getString(R.string.statue_stop));
            } else if (item.getEleStatus() == 3) {
                helper.setTextColor(R.id.tv_statue, mContext.getResources().getColor(R.color.statue_stop))
                        .setText(R.id.tv_statue, mContext.getString(R.string.statue_not_start));
            }

        }
        // Taps on the rel container go to the adapter's child-click listener.
        helper.addOnClickListener(R.id.rel);
    }
}
