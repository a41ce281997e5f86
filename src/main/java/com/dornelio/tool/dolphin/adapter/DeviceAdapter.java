/*
 * Binds each row of a device list whose entries are either groups or single devices, drawing icon,
 * background, title, a secondary line and a battery indicator for each item. convert first splits
 * on whether the item is a Group. For any other item it picks a branch by getLockType and casts to
 * the bean class tied to that code, so a type code paired with a different class fails with
 * ClassCastException. Because BaseQuickAdapter reuses view holders, each branch sets visibility
 * and title size itself rather than relying on layout defaults.
 */
package com.dornelio.tool.dolphin.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.base.bean.BasicLockSimple;
import com.dornelio.tool.dolphin.base.bean.BoxLockSimple;
import com.dornelio.tool.dolphin.base.bean.EleSimple;
import com.dornelio.tool.dolphin.base.bean.Group;
import com.dornelio.tool.dolphin.base.bean.GroupId;
import com.dornelio.tool.dolphin.base.bean.LockSimple;
import com.dornelio.tool.dolphin.base.bean.PeepholeSimple;
import com.dornelio.tool.dolphin.base.bean.WifiBoxSimple;
import com.dornelio.tool.dolphin.base.bean.WifiLockSimple;
import com.dornelio.tool.dolphin.util.PutUnit;

import java.util.List;

public class DeviceAdapter extends BaseQuickAdapter<GroupId, BaseViewHolder> {

    public DeviceAdapter(List<GroupId> data) {
        super(R.layout.item_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupId bean) {
        if (!(bean instanceof Group)) {
            // The secondary arrow image belongs only to group rows, so device rows hide it here
            // and the group branch shows it again; without this a reused group holder would keep
            // its arrow.
            helper.getView(R.id.img_card2).setVisibility(View.GONE);
            // Types 1 and 2 are drawn the same way: lock icon, lock name, and the energy value as
            // a percentage, e.g. energy 80 shows "80%" beside the battery drawable
            // PutUnit.getEnergy picks for 80.
            if (bean.getLockType()==1){
                LockSimple item = (LockSimple) bean;
                helper.setBackgroundRes(R.id.rel_img_card, R.drawable.bg_lock).setImageResource(R.id.img_card, R.drawable.ic_lock_small);
                helper.setText(R.id.tv_title, item.getLockName()).setText(R.id.tv_add, item.getLockEnergy() + "%");
                helper.getView(R.id.rel_energy).setVisibility(View.VISIBLE);
                helper.getView(R.id.img_energy).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_title)).setTextSize(14);
                Log.e("测试锁","bean.getLockName()="+item.getLockName()+";bean.getLockEnergy()="+item.getLockEnergy());
                // The battery icon resource id comes from PutUnit.getEnergy applied to the same
                // value shown as text, so text and icon stay in step.
                helper.setImageResource(R.id.img_energy, PutUnit.getEnergy(item.getLockEnergy()));
            }else if (bean.getLockType()==2){
                LockSimple item = (LockSimple) bean;
                helper.setBackgroundRes(R.id.rel_img_card, R.drawable.bg_lock).setImageResource(R.id.img_card, R.drawable.ic_lock_small);
                helper.setText(R.id.tv_title, item.getLockName()).setText(R.id.tv_add, item.getLockEnergy() + "%");
                helper.getView(R.id.rel_energy).setVisibility(View.VISIBLE);
                helper.getView(R.id.img_energy).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_title)).setTextSize(14);
                Log.e("测试锁","bean.getLockName()="+item.getLockName()+";bean.getLockEnergy()="+item.getLockEnergy());
                helper.setImageResource(R.id.img_energy, PutUnit.getEnergy(item.getLockEnergy()));
            }else if (bean.getLockType()==3){
                EleSimple item = (EleSimple) bean;
                helper.setBackgroundRes(R.id.rel_img_card, R.drawable.bg_lock).setImageResource(R.id.img_card, R.drawable.ic_ekey_small);
                helper.setText(R.id.tv_title, item.getEleName()).setText(R.id.tv_add, "");
                // Clearing tv_add and hiding the energy block matter because the reused holder may
                // last have shown a lock's percentage.
                helper.getView(R.id.rel_energy).setVisibility(View.GONE);
                helper.getView(R.id.img_energy).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_title)).setTextSize(14);
            }else if (bean.getLockType()==5){
                BasicLockSimple item = (BasicLockSimple) bean;
                helper.setBackgroundRes(R.id.rel_img_card, R.drawable.bg_lock).setImageResource(R.id.img_card, R.drawable.ic_lock_small);
                helper.setText(R.id.tv_title, item.getLockName()).setText(R.id.tv_add, "");
                helper.getView(R.id.rel_energy).setVisibility(View.GONE);
                helper.getView(R.id.img_energy).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_title)).setTextSize(14);
            }else if (bean.getLockType()==6){
                BoxLockSimple item = (BoxLockSimple) bean;
                helper.setBackgroundRes(R.id.rel_img_card, R.drawable.bg_style_green).setImageResource(R.id.img_card, R.drawable.ic_box_small);
                helper.setText(R.id.tv_title, item.getLockName()).setText(R.id.tv_add, "");
                helper.getView(R.id.rel_energy).setVisibility(View.GONE);
                helper.getView(R.id.img_energy).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_title)).setTextSize(14);
            }else if(bean.getLockType()==8){
                WifiBoxSimple item = (WifiBoxSimple) bean;
                helper.setBackgroundRes(R.id.rel_img_card, R.drawable.bg_style_green).setImageResource(R.id.img_card, R.drawable.ic_box_small);
                helper.setText(R.id.tv_title, item.getDeviceName()).setText(R.id.tv_add, item.getPower() + "%");
                helper.getView(R.id.rel_energy).setVisibility(View.VISIBLE);
                helper.getView(R.id.img_energy).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_title)).setTextSize(14);
                helper.setImageResource(R.id.img_energy, PutUnit.getEnergy(item.getPower()));
            }else if (bean.getLockType()==9){
                WifiLockSimple item=(WifiLockSimple) bean;
                helper.setBackgroundRes(R.id.rel_img_card, R.drawable.bg_lock).setImageResource(R.id.img_card, R.drawable.ic_lock_small);
                helper.setText(R.id.tv_title, item.getDeviceName()).setText(R.id.tv_add, item.getPower() + "%");
                helper.getView(R.id.rel_energy).setVisibility(View.VISIBLE);
                helper.getView(R.id.img_energy).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_title)).setTextSize(14);
                helper.setImageResource(R.id.img_energy, PutUnit.getEnergy(item.getPower()));
            }else if (bean.getLockType()==10){
                PeepholeSimple item = (PeepholeSimple) bean;
                // Within type 10, a device type string of "9" or "10" gets the green box styling
                // and any other value gets lock styling; null also falls to lock styling, since
                // equals is called on the constant.
                if ("10".equals(item.getDeviceType())||"9".equals(item.getDeviceType())){
                    helper.setBackgroundRes(R.id.rel_img_card, R.drawable.bg_style_green).setImageResource(R.id.img_card, R.drawable.ic_box_small);
                }else {
                    helper.setBackgroundRes(R.id.rel_img_card, R.drawable.bg_lock).setImageResource(R.id.img_card, R.drawable.ic_lock_small);
                }
                helper.setText(R.id.tv_title, item.getDeviceName()).setText(R.id.tv_add, item.getPower() + "%");
                helper.getView(R.id.rel_energy).setVisibility(View.VISIBLE);
                helper.getView(R.id.img_energy).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_title)).setTextSize(14);
                helper.setImageResource(R.id.img_energy, PutUnit.getEnergy(item.getPower()));
            }else {
                Log.d("czh","no");
            }

        } else {
            // Group rows use a yellow background, the group icon and the arrow image.
            Group group = (Group) bean;
            helper.setBackgroundRes(R.id.rel_img_card, R.drawable.bg_style_yellow).setImageResource(R.id.img_card, R.drawable.ic_group)
                    .setImageResource(R.id.img_card2, R.drawable.ic_arrow_more);
            helper.getView(R.id.img_card2).setVisibility(View.VISIBLE);
            // The count line fills the lock_num format string with the size of the group's lock
            // list, e.g. a group of three locks formats it with 3; getLockList must not return
            // null here.
            helper.setText(R.id.tv_title, group.getGroupName())
                    .setText(R.id.tv_add, String.format(MainApplication.getContext().getString(R.string.lock_num),
                            group.getLockList().size()));
            Log.e("tag",group.getLockList().size()+";"+String.format(MainApplication.getContext().getString(R.string.lock_num),
                    group.getLockList().size()));
            // Groups hide the battery icon yet keep rel_energy visible, and the title is set to 16
            // against 14 for device rows.
            helper.getView(R.id.img_energy).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.tv_title)).setTextSize(16);
            helper.getView(R.id.rel_energy).setVisibility(View.VISIBLE);
        }
        // Registering rel routes taps on that child view to the adapter's OnItemChildClickListener
        // rather than the item click listener.
        helper.addOnClickListener(R.id.rel);
    }
}
