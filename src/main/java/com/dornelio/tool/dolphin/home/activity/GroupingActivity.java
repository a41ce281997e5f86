/*
 * Lets the user pick ungrouped devices and add them to one group whose id comes from the intent.
 * The list is filled from the shared model's devices without a group, and the select counter
 * tracks how many are marked. The select-all button and the title follow that counter. The add
 * button sorts the selected devices by kind into id lists and sends them to the presenter. On
 * success, getSuc stamps the group id onto those same shared items and closes the screen.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.DeviceSimpleAdapter;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.BasicLockSimple;
import com.dornelio.tool.dolphin.base.bean.BoxLockSimple;
import com.dornelio.tool.dolphin.base.bean.EleSimple;
import com.dornelio.tool.dolphin.base.bean.LockSimple;
import com.dornelio.tool.dolphin.base.bean.LockType;
import com.dornelio.tool.dolphin.base.bean.PeepholeSimple;
import com.dornelio.tool.dolphin.base.bean.WifiBoxSimple;
import com.dornelio.tool.dolphin.base.bean.WifiLockSimple;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.presenter.GroupingPresenter;
import com.dornelio.tool.dolphin.home.upBean.UpGroupInEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：添加设备到分组
 */

public class GroupingActivity extends XSwipeBackActivity<GroupingPresenter> {
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.btn_before)
    Button btnBefore;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Stays 0 when the intent carries no groupId extra.
     */
    int groupId = 0;
    List<LockType> dates = new ArrayList<>();
    DeviceSimpleAdapter adapter;
    /**
     * Number of items in dates whose select flag is set. The item tap, onSelect and initView keep
     * it in step with the flags.
     */
    int select = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_grouping;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // lunch always supplies groupId; the default of 0 applies only when the screen is started
        // another way.
        groupId = getIntent().getIntExtra("groupId", 0);
        btnBefore.setText(getString(R.string.add));
        initView();
        // Called here so the title count and select-all label are correct before the first tap.
        isAllSelect();
    }

    /**
     * Refills the list from getLockListWithoutGroup and resets every selection and the counter, so
     * a visit starts with nothing chosen.
     */
    private void initView() {
        dates.clear();
        dates.addAll(AllDateInfo.getInstance().getModel().getIndexInfo().getWithGroup().getLockListWithoutGroup());
        // The items are shared model objects, so selections left from an earlier visit are cleared.
        for (LockType item : dates) {
            item.setSelect(false);
        }
        select = 0;
        if (adapter == null) {
            adapter = new DeviceSimpleAdapter(dates);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recy.setLayoutManager(manager);
            recy.setAdapter(adapter);
            adapter.setEmptyView(R.layout.nodate_device, recy);
            ((TextView) adapter.getEmptyView().findViewById(R.id.tv_nodate)).setText(getString(R.string.no_device));
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Each tap flips one item and moves the counter by one. For example, tapping a
                    // selected item with select at 3 leaves 2.
                    dates.get(position).setSelect(!dates.get(position).isSelect());
                    if (dates.get(position).isSelect()) {
                        select++;
                    } else {
                        select--;
                    }
                    isAllSelect();
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper helper) {

    }

    @Override
    public void getDk(LockIdEvent event) {

    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public GroupingPresenter newP() {
        return new GroupingPresenter();
    }

    @OnClick(R.id.title_back_iv)
    public void onClick() {
        onBackPressed();
    }

    public static void lunch(Context context,int groupId){
        context.startActivity(new Intent(context,GroupingActivity.class).putExtra("groupId",groupId));
    }

    /**
     * Success path for upGroupIn. The selected items are shared model objects, so setting groupId
     * on them updates the model without a reload.
     */
    public void getSuc(){
        ToastUtil.show(getString(R.string.add_suc));
        for (LockType l : dates) {
            if (l.isSelect()) {
                l.setGroupId(groupId);
            }
        }
        autoFinish();
    }
    @OnClick(R.id.btn_before)
    public void onAddLcok() {
        // With nothing selected, the add request is not sent; only a toast is shown.
        if (select == 0) {
            ToastUtil.show(getString(R.string.tip_select_none));
            return;
        }
        List<String> lockIds = new ArrayList<>() ;
        List<String> eleIds = new ArrayList<>();
        List<String> boxIds = new ArrayList<>();
        List<String> basicLockIds = new ArrayList<>();
        List<String> wifiIds = new ArrayList<>();
        List<String> peepholeIds = new ArrayList<>();
        // Each selected item lands in exactly one list: the first matching instanceof check
        // decides which. Wifi boxes and wifi locks share wifiIds, and items matching no check are
        // skipped.
        for (LockType lockType : dates) {
            if (lockType.isSelect()) {
                if (lockType instanceof EleSimple) {
                    eleIds.add(((EleSimple) lockType).getEleId());
                } else if (lockType instanceof LockSimple) {
                    lockIds.add(((LockSimple) lockType).getLockId());
                } else if (lockType instanceof BoxLockSimple) {
                    boxIds.add(((BoxLockSimple) lockType).getBoxId());
                } else if (lockType instanceof BasicLockSimple) {
                    basicLockIds.add(((BasicLockSimple) lockType).getBasiclockId());
                } else if (lockType instanceof WifiBoxSimple) {
                    wifiIds.add(((WifiBoxSimple) lockType).getDeviceId());
                } else if (lockType instanceof WifiLockSimple) {
                    wifiIds.add(((WifiLockSimple) lockType).getDeviceId());
                } else if (lockType instanceof PeepholeSimple) {
                    peepholeIds.add(((PeepholeSimple) lockType).getDeviceId());
                }
            }
        }
        getP().upGroupIn(new UpGroupInEvent(groupId, lockIds, eleIds, boxIds, basicLockIds, wifiIds, peepholeIds));


    }

    /**
     * Example with 5 devices: select 3 shows the select-all text, select 5 shows the deselect
     * text. An empty list gives 0 == 0, so the deselect text appears.
     */
    private void isAllSelect(){
        if (select < dates.size()) {
            btnNext.setText(getString(R.string.select_all));
        } else if (select == dates.size()) {
            btnNext.setText(getString(R.string.select_none_all));
        }
        toolbar.setTitle(String.format(getString(R.string.has_choose_lock),select));

    }

    @OnClick(R.id.btn_next)
    public void onSelect() {
        // Example with 5 devices and 3 selected: all 5 become selected and select becomes 5.
        // Tapping again clears all and sets select to 0.
        if (select < dates.size()) {
            for (LockType lockType : dates) {
                lockType.setSelect(true);
            }
            select = dates.size();
        } else {
            for (LockType lockType : dates) {
                lockType.setSelect(false);
            }
            select = 0;
        }
        adapter.notifyDataSetChanged();
        isAllSelect();
    }

    @Override
    public void tvAddSatute(int status) {

    }
}
