/*
 * Shows the devices that belong to one group and lets the user pick some of them to remove from
 * that group. initData reads the group id from the launch intent, loads the group's device list
 * from the shared AllDateInfo model, and isAllSelect updates the button label and toolbar title
 * from the selection count. The dates list and the select counter are shared state and must stay
 * in step: item taps change them by one, the select-all button sets them together. The remove
 * button sorts the selected ids by device type and hands them to the presenter, and getSuc then
 * updates the local items and closes the screen.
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
import com.dornelio.tool.dolphin.home.presenter.DelGroupingPresenter;
import com.dornelio.tool.dolphin.home.upBean.UpGroupInEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DelGroupingActivity extends XSwipeBackActivity<DelGroupingPresenter>
{
    @Override
    public SmartRefreshLayout getSmart()
    {
        // Returns null, so this screen has no pull-to-refresh layout.
        return null;
    }

    @BindView(R.id.recy)
    RecyclerView recy;
    DeviceSimpleAdapter adapter;
    /**
     * Group whose devices are listed; it stays 0 when the launch intent carries no groupId extra.
     */
    int groupId = 0;
    @Override
    public void getDk(LockIdEvent s)
    {

    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        groupId = getIntent().getIntExtra("groupId", 0);
        // The left button's label is set in code to the remove text, and its click goes to
        // onAddLcok.
        btnBefore.setText(getString(R.string.remove));
        initView();
        // Runs after initView has reset select to 0, so the label and title match the freshly
        // loaded list. With an empty list, 0 equals the size of 0, so the label shows the deselect
        // text.
        isAllSelect();
    }

    private void initView()
    {
        dates.clear();
        // The list is cleared and refilled in place rather than reassigned, so the dates reference
        // given to the adapter is kept.
        dates.addAll(AllDateInfo.getInstance().getModel().getIndexInfo().getWithGroup().getLockListWithGroupId(groupId));
        // The items are shared model objects, so selections left from an earlier visit are cleared.
        for (LockType item : dates)
        {
            item.setSelect(false);
        }
        select = 0;
        // The adapter, layout manager, empty view and tap listener are set up only on the first
        // call; later calls just refresh the rows.
        if (adapter == null)
        {
            adapter = new DeviceSimpleAdapter(dates);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recy.setLayoutManager(linearLayoutManager);
            recy.setAdapter(adapter);
            // The empty view is attached to the RecyclerView and shown when the group has no
            // devices, with its text set to the no-device message.
            adapter.setEmptyView(R.layout.nodate_device, recy);
            TextView tvNoDate = adapter.getEmptyView().findViewById(R.id.tv_nodate);
            tvNoDate.setText(getString(R.string.no_device));
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
            {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
                {
                    // A tap flips one item and moves the counter by one, so select keeps counting
                    // the selected items. For example, with 3 items and 2 selected, a tap on the
                    // third gives 3 and the label switches to the deselect text.
                    dates.get(position).setSelect(!dates.get(position).isSelect());
                    if (dates.get(position).isSelect())
                    {
                        select++;
                    }
                    else
                    {
                        select--;
                    }
                    isAllSelect();
                    adapter.notifyDataSetChanged();
                }
            });
        }
        else
        {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_grouping;
    }

    @Override
    public DelGroupingPresenter newP()
    {
        return new DelGroupingPresenter();
    }

    @Override
    public void onCharacteristic(BlueCmdHelper cmdHelper)
    {

    }

    @OnClick(R.id.title_back_iv)
    public void onClick()
    {
        onBackPressed();
    }

    /**
     * Starts this screen for the given group; the id travels as the groupId extra read in
     * initData.
     */
    public static void lunch(Context context, int groupId)
    {
        context.startActivity(new Intent(context, DelGroupingActivity.class).putExtra("groupId", groupId));
    }

    @OnClick(R.id.btn_before)
    public void onAddLcok()
    {
        // Nothing is sent when no item is selected; a toast is shown instead.
        if (select == 0)
        {
            ToastUtil.show(getString(R.string.tip_select_none));
            return;
        }
        List<String> list = new ArrayList<>();
        List<String> listEle = new ArrayList<>();
        List<String> listBoxLock = new ArrayList<>();
        List<String> basicLock = new ArrayList<>();
        List<String> listWifiBox = new ArrayList<>();
        List<String> listPeen = new ArrayList<>();
        // Each selected item goes into exactly one list, chosen by the first instanceof check that
        // matches, and an item of none of these types is skipped. Ids of WifiLockSimple items go
        // into the same list as those of WifiBoxSimple.
        for (LockType item : dates)
        {
            if (item.isSelect())
            {
                if (item instanceof EleSimple)
                {
                    listEle.add(((EleSimple) item).getEleId());
                }
                else if (item instanceof LockSimple)
                {
                    list.add(((LockSimple) item).getLockId());
                }
                else if (item instanceof BoxLockSimple)
                {
                    listBoxLock.add(((BoxLockSimple) item).getBoxId());
                }
                else if (item instanceof BasicLockSimple)
                {
                    basicLock.add(((BasicLockSimple) item).getBasiclockId());
                }
                else if (item instanceof WifiBoxSimple)
                {
                    listWifiBox.add(((WifiBoxSimple) item).getDeviceId());
                }
                else if (item instanceof WifiLockSimple)
                {
                    listWifiBox.add(((WifiLockSimple) item).getDeviceId());
                }
                else if (item instanceof PeepholeSimple)
                {
                    listPeen.add(((PeepholeSimple) item).getDeviceId());
                }
            }
        }
        // All six lists are sent in a single presenter request, even those that are empty.
        getP().upGroupOut(new UpGroupInEvent(groupId, list, listEle, listBoxLock, basicLock, listWifiBox, listPeen));
    }

    public void getSuc()
    {
        ToastUtil.show(getString(R.string.move_suc));
        // Sets groupId to 0 on the selected items in the shared model list before closing, so
        // other screens reading those objects see the change without a reload.
        for (LockType item : dates)
        {
            if (item.isSelect())
            {
                item.setGroupId(0);
            }
        }
        autoFinish();
    }


    /**
     * Device items of the group; the adapter displays this same list and each item keeps its own
     * selection flag.
     */
    List<LockType> dates = new ArrayList<>();
    @BindView(R.id.btn_before)
    Button btnBefore;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Picks the right-hand button label from the counter: select all while some items are
     * unselected, deselect once all are. A count above the list size matches neither branch and
     * leaves the label unchanged. The toolbar title always shows the current count.
     */
    private void isAllSelect()
    {

        if (select < dates.size())
        {
            btnNext.setText(getString(R.string.select_all));
        }
        else if (select == dates.size())
        {
            btnNext.setText(getString(R.string.select_none_all));
        }
        toolbar.setTitle(String.format(getString(R.string.has_choose_lock), select));
    }

    /**
     * Number of selected items in dates. It changes only through a row tap, onSelect or initView.
     */
    int select = 0;

    @OnClick(R.id.btn_next)
    public void onSelect()
    {
        // Works as a toggle: if any item is unselected, all are selected; otherwise all are
        // cleared. For example, with 5 items and 2 selected, all 5 become selected and select
        // becomes 5.
        if (select < dates.size())
        {
            for (LockType item : dates)
            {
                item.setSelect(true);
            }
            select = dates.size();
        }
        else
        {
            for (LockType item : dates)
            {
                item.setSelect(false);
            }
            select = 0;
        }
        adapter.notifyDataSetChanged();
        isAllSelect();
    }

    @Override
    public void tvAddSatute(int status)
    {

    }

    @Override
    public void onNotifySuccess()
    {

    }
}
