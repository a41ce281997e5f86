/*
 * Binds rows of a selectable device list on the item_lock_simple layout, one row per LockType item
 * with icon, name, a status line and a checkbox. The branch is chosen by getLockType and the item
 * is cast to the bean class for that code. Compared with DeviceAdapter there are no group rows,
 * lock batteries carry a text label, and types 5 and 6 show a connection text. Each row, whatever
 * its type, ends by syncing the checkbox with isSelect and registering the row click.
 */
package com.dornelio.tool.dolphin.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.base.bean.BasicLockSimple;
import com.dornelio.tool.dolphin.base.bean.BoxLockSimple;
import com.dornelio.tool.dolphin.base.bean.EleSimple;
import com.dornelio.tool.dolphin.base.bean.LockSimple;
import com.dornelio.tool.dolphin.base.bean.LockType;
import com.dornelio.tool.dolphin.base.bean.PeepholeSimple;
import com.dornelio.tool.dolphin.base.bean.WifiBoxSimple;
import com.dornelio.tool.dolphin.base.bean.WifiLockSimple;
import com.dornelio.tool.dolphin.util.PutUnit;

import java.util.List;

public class DeviceSimpleAdapter extends BaseQuickAdapter<LockType, BaseViewHolder> {

    public DeviceSimpleAdapter(List<LockType> data) {
        super(R.layout.item_lock_simple, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LockType bean) {
        // Types 1 and 2 share one branch; the secondary text is the show_battery_level string
        // followed by the energy and "%", e.g. energy 45 gives that label then "45%".
        if (bean.getLockType() == 1||bean.getLockType()==2){
            LockSimple item = (LockSimple) bean;
            helper.setBackgroundRes(R.id.rel_img_card, R.drawable.bg_lock).setImageResource(R.id.img_card, R.drawable.ic_lock_small);
            helper.setText(R.id.tv_title, item.getLockName()).setText(R.id.tv_add, MainApplication.getContext().getString(R.string.show_battery_level) + item.getLockEnergy() + "%");
            helper.getView(R.id.rel_energy).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.img_energy, PutUnit.getEnergy(item.getLockEnergy()));
        }else if (bean.getLockType()==3){
            EleSimple item = (EleSimple) bean;
            helper.setBackgroundRes(R.id.rel_img_card, R.drawable.bg_lock).setImageResource(R.id.img_card, R.drawable.ic_ekey_small);
            // Type 3 clears the secondary text and hides the energy block, though the battery icon
            // resource is still set from the item's energy value.
            helper.setText(R.id.tv_title, item.getEleName()).setText(R.id.tv_add, "");
            helper.getView(R.id.rel_energy).setVisibility(View.GONE);
            helper.setImageResource(R.id.img_energy, PutUnit.getEnergy(item.getLockEnergy()));
        }else if (bean.getLockType()==6){
            BoxLockSimple item = (BoxLockSimple) bean;
            helper.setBackgroundRes(R.id.rel_img_card, R.drawable.bg_style_green).setImageResource(R.id.img_card, R.drawable.ic_box_small);
            // Types 6 and 5 show no battery; their secondary line is the Connection_Normal string,
            // with box styling for 6 and lock styling for 5.
            helper.setText(R.id.tv_title, item.getLockName()).setText(R.id.tv_add, MainApplication.getContext().getString(R.string.Connection_Normal));
            helper.getView(R.id.rel_energy).setVisibility(View.GONE);
        }else if(bean.getLockType()==5){
            BasicLockSimple item = (BasicLockSimple) bean;
            helper.setBackgroundRes(R.id.rel_img_card, R.drawable.bg_lock).setImageResource(R.id.img_card, R.drawable.ic_lock_small);
            helper.setText(R.id.tv_title, item.getLockName()).setText(R.id.tv_add, MainApplication.getContext().getString(R.string.Connection_Normal));
            helper.getView(R.id.rel_energy).setVisibility(View.GONE);
        } else if (bean.getLockType() == 8) {
            WifiBoxSimple item = (WifiBoxSimple) bean;
            helper.setBackgroundRes(R.id.rel_img_card, R.drawable.bg_style_green).setImageResource(R.id.img_card, R.drawable.ic_box_small);
            helper.setText(R.id.tv_title, item.getDeviceName()).setText(R.id.tv_add, item.getPower() + "%");
            helper.getView(R.id.rel_energy).setVisibility(View.VISIBLE);
            helper.getView(R.id.img_energy).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_title)).setTextSize(14);
            helper.setImageResource(R.id.img_energy, PutUnit.getEnergy(item.getPower()));
        }else if (bean.getLockType() == 9) {
            WifiLockSimple item = (WifiLockSimple) bean;
            helper.setBackgroundRes(R.id.rel_img_card, R.drawable.bg_lock).setImageResource(R.id.img_card, R.drawable.ic_lock_small);
            helper.setText(R.id.tv_title, item.getDeviceName()).setText(R.id.tv_add, item.getPower() + "%");
            helper.getView(R.id.rel_energy).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_title)).setTextSize(14);
            helper.setImageResource(R.id.img_energy, PutUnit.getEnergy(item.getPower()));
        }else if(bean.getLockType()==10){
            PeepholeSimple item = (PeepholeSimple) bean;
            // Device type "9" or "10" picks the box styling; other values, null included, fall to
            // lock styling because equals is called on the constant.
            if ("10".equals(item.getDeviceType())||"9".equals(item.getDeviceType())){
                helper.setBackgroundRes(R.id.rel_img_card, R.drawable.bg_style_green).setImageResource(R.id.img_card, R.drawable.ic_box_small);
            }else {
                helper.setBackgroundRes(R.id.rel_img_card, R.drawable.bg_lock).setImageResource(R.id.img_card, R.drawable.ic_lock_small);
            }
            helper.setText(R.id.tv_title, item.getDeviceName()).setText(R.id.tv_add, item.getPower() + "%");
            helper.getView(R.id.rel_energy).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_title)).setTextSize(14);
            helper.setImageResource(R.id.img_energy, PutUnit.getEnergy(item.getPower()));
        }

        // The checkbox is reset from the bean's select flag on every bind, so selection must be
        // changed on the bean and the row rebound; a reused holder keeps no checkbox state of its
        // own.
        helper.setChecked(R.id.checkbox_select, bean.isSelect());
        // Row taps are reported through the adapter's child-click listener for the rel view.
        helper.addOnClickListener(R.id.rel);
    }
}
