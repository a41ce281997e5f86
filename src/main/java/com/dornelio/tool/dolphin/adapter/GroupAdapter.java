/*
 * Renders GroupId entries into the shared device-row layout. Only Group instances get their fields
 * filled in: a yellow card, the group icon, a visible arrow, the name at 16sp and a formatted lock
 * count. Every other GroupId gets only the click listener, and none of its views are set here.
 */
package com.dornelio.tool.dolphin.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.base.bean.Group;
import com.dornelio.tool.dolphin.base.bean.GroupId;

import java.util.List;

public class GroupAdapter extends BaseQuickAdapter<GroupId, BaseViewHolder> {

    public GroupAdapter(List<GroupId> data) {
        super(R.layout.item_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupId item) {
        // Only Group carries a name and a lock list, and the cast below relies on this check.
        if (item instanceof Group) {
            helper.setBackgroundRes(R.id.rel_img_card, R.drawable.bg_style_yellow).
                    setImageResource(R.id.img_card, R.drawable.ic_group)
                    .setImageResource(R.id.img_card2,R.drawable.ic_arrow_more);
            helper.getView(R.id.img_card2).setVisibility(View.VISIBLE);
            Group group = (Group) item;
            // lock_num is formatted with the size of the group's lock list, so a group holding
            // three locks passes 3.
            helper.setText(R.id.tv_title, group.getGroupName()).
                    setText(R.id.tv_add, String.format(MainApplication.getContext().getString(R.string.lock_num), group.getLockList().size()));
            // The energy indicator of the shared layout is hidden for group rows.
            helper.getView(R.id.img_energy).setVisibility(View.GONE);
            ((TextView)helper.getView(R.id.tv_title)).setTextSize(16);
        }
        // Registered for every item, Group or not, so the host's child-click handler receives taps
        // on the rel container.
        helper.addOnClickListener(R.id.rel);
    }
}
