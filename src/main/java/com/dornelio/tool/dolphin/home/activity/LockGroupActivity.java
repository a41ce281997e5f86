/*
 * Shows the locks of one group taken from the shared AllDateInfo model and lets the user open a
 * lock or manage the group. The launch intent carries a group index and a type flag, which
 * initData reads. Every onResume calls initView, which rereads the group and its lock list so that
 * changes made on other screens show up. Tapping an item, only when type is 1, either opens the
 * lock screen at once or asks LockGroupPresenter for details; the presenter's answer arrives in
 * one of the getSuc overloads, which stores it and navigates. The "more" button opens a popup for
 * deleting the group, removing locks from it or renaming it, and a confirmed delete ends in
 * deleSuc.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.DeviceAdapter;
import com.dornelio.tool.dolphin.adapter.PopuMarkAdapter;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.BasicLockInfo;
import com.dornelio.tool.dolphin.base.bean.BasicLockSimple;
import com.dornelio.tool.dolphin.base.bean.BoxLockInfo;
import com.dornelio.tool.dolphin.base.bean.BoxLockSimple;
import com.dornelio.tool.dolphin.base.bean.EleSimple;
import com.dornelio.tool.dolphin.base.bean.Group;
import com.dornelio.tool.dolphin.base.bean.GroupId;
import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.base.bean.LockSimple;
import com.dornelio.tool.dolphin.base.bean.PeepholeSimple;
import com.dornelio.tool.dolphin.base.bean.PopuMarkBean;
import com.dornelio.tool.dolphin.base.bean.WifiBoxSimple;
import com.dornelio.tool.dolphin.base.bean.WifiLockSimple;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleDetailModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.LockDetailModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.model.IndexModel;
import com.dornelio.tool.dolphin.home.presenter.LockGroupPresenter;
import com.dornelio.tool.dolphin.home.upBean.GroupIdEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.peephole.model.PeepholeDetailModel;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxDetail;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiLockDetail;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class LockGroupActivity extends XSwipeBackActivity<LockGroupPresenter> {
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.btn_before)
    Button btnBefore;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Index of this group in the shared group list, from the "position" extra. Every lookup into
     * AllDateInfo uses it, so it must be a valid index there.
     */
    int position;
    /**
     * One list instance owned by this activity and shared with the adapter; initView refills it in
     * place rather than replacing it.
     */
    List<GroupId> dates;
    DeviceAdapter adapter;
    Group group;
    /**
     * Adapter position of the last tapped item, set before the type checks in the click handler.
     */
    int selectPos;
    IndexModel indexModel;
    private QMUIPopup mListPopup;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Type code of the item whose details were requested, kept so the matching getSuc can pass it
     * on to setCurrLockDetail.
     */
    int lockType;
    /**
     * Flag from the "type" extra; item taps do anything only when it equals 1.
     */
    int type = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result to the superclass; no result is handled here.
        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void tvAddSatute(int type) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueHelper) {

    }

    @Override
    public void getDk(LockIdEvent event) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra gives -1, which is not a valid list index, so callers must always supply
        // it, as lunch does.
        position = getIntent().getIntExtra("position", -1);
        type = getIntent().getIntExtra("type", 0);
        // Only created here; the layout and contents are set up later in initView, on each resume.
        dates = new ArrayList<>();
        btnBefore.setText(getString(R.string.increase_the_lock));
        btnNext.setText(getString(R.string.more));
    }

    /**
     * Runs on every onResume, so the title, count and rows follow edits made on other screens, for
     * example after adding or removing locks.
     */
    private void initView() {
        group = AllDateInfo.getInstance().getModel().getIndexInfo().getWithGroup().getGroupList().get(position);
        toolbar.setTitle(group.getGroupName());
        dates.clear();
        // Clears and refills the same list object instead of assigning a new one, because the
        // adapter keeps a reference to this list; notifyDataSetChanged below then shows the new
        // contents.
        dates.addAll(AllDateInfo.getInstance().getModel().getIndexInfo().getWithGroup().setGroupWithNoLockIds(position));
        // Count in the header, for example "3" when the group holds three locks; 0 when the empty
        // view is shown.
        tvTitle.setText(String.format(getString(R.string.contains_locks), dates.size()));
        // The adapter, layout manager, empty view and click listener are set up only on the first
        // resume; later resumes only refresh.
        if (null == adapter) {
            adapter = new DeviceAdapter(dates);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recy.setLayoutManager(linearLayoutManager);
            recy.setAdapter(adapter);
            adapter.setEmptyView(R.layout.nodate_device, recy);
            TextView view = (TextView) adapter.getEmptyView().findViewById(R.id.tv_nodate);
            view.setText(getString(R.string.no_device));
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
                    selectPos = pos;
                    // Any other type value leaves taps without effect, apart from recording
                    // selectPos.
                    if (type == 1) {
                        // Each type code is cast to the bean class the code expects for it; a
                        // mismatch between code and class would throw a ClassCastException.
                        if (dates.get(selectPos).getLockType() == 3) {
                            EleSimple eleSimple = (EleSimple) dates.get(selectPos);
                            lockType = eleSimple.getLockType();
                            getP().getEleDetail(new EleIdEvent(eleSimple.getEleId()));
                        } else if (dates.get(selectPos).getLockType() == 5) {
                            // Codes 5 and 6 need no network call: the detail is built from the
                            // list bean itself, stored as the current lock, and the lock screen
                            // opens at once.
                            AllDateInfo.getInstance().setCurrLockDetail(new BasicLockInfo((BasicLockSimple) dates.get(selectPos)), 5);
                            LoginContext.getInstance().gotoLockFunctionActivity(context, new LockDetails(new BasicLockInfo((BasicLockSimple) dates.get(selectPos))));
                        } else if (dates.get(selectPos).getLockType() == 6) {
                            AllDateInfo.getInstance().setCurrLockDetail(new BoxLockInfo((BoxLockSimple) dates.get(selectPos)), 6);
                            LoginContext.getInstance().gotoLockFunctionActivity(context, new LockDetails(new BoxLockInfo((BoxLockSimple) dates.get(selectPos))));
                        } else if (dates.get(selectPos).getLockType() == 8) {
                            WifiBoxSimple wifiBoxSimple = (WifiBoxSimple) dates.get(selectPos);
                            lockType = wifiBoxSimple.getLockType();
                            getP().getWifiDetail(new WifiBoxEvent(wifiBoxSimple.getDeviceId()));
                        } else if (dates.get(selectPos).getLockType() == 9) {
                            WifiLockSimple wifiLockSimple = (WifiLockSimple) dates.get(selectPos);
                            lockType = wifiLockSimple.getLockType();
                            getP().getWifiLockDetail(new WifiBoxEvent(wifiLockSimple.getDeviceId()));
                        } else if (dates.get(selectPos).getLockType() == 10) {//猫眼
                            PeepholeSimple peepholeSimple = (PeepholeSimple) dates.get(selectPos);
                            lockType = peepholeSimple.getLockType();
                            // Unlike the other WifiBoxEvent requests, this one also carries the
                            // device type.
                            WifiBoxEvent event = new WifiBoxEvent(peepholeSimple.getDeviceId());
                            event.device_type = peepholeSimple.getDeviceType();
                            getP().getPeepholeLockDetail(event);
                        } else {
                            // Any code not matched above is treated as a LockSimple and its
                            // details are fetched by lock id.
                            LockSimple lockSimple = (LockSimple) dates.get(selectPos);
                            lockType = lockSimple.getLockType();
                            getP().getLockDetail(new LockIdEvent(lockSimple.getLockId()));
                        }
                    }
                }
            });
        } else {
            // The list was already refilled above, so only a redraw is needed.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public LockGroupPresenter newP() {
        return new LockGroupPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_group;
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    /**
     * Starts this screen with the extras that initData reads: the group index and the type flag
     * that enables item taps.
     */
    public static void lunch(Context context, int position, int type) {
        context.startActivity(new Intent(context, LockGroupActivity.class)
                .putExtra("position", position)
                .putExtra("type", type));
    }


    @OnClick({R.id.title_back_iv})
    public void onClick(View view) {
        if (view.getId() == R.id.title_back_iv) {
            onBackPressed();
        }
    }

    /**
     * Both bottom buttons share this handler; their labels are set in initData.
     */
    @OnClick({R.id.btn_next, R.id.btn_before})
    public void onShow(View view) {
        switch (view.getId()) {
            case R.id.btn_next://更多
                onMenuShow();
                break;
            case R.id.btn_before://增加
                // Opens the add-lock screen for this group's id, looked up by the same index.
                LoginContext.getInstance().gotoGroupActivity(context, AllDateInfo.getInstance().getGroupId(position));
                break;
        }
    }

    /**
     * The popup is built on the first tap and reused afterwards, so its three entries and their
     * handlers are fixed once created.
     */
    public void onMenuShow() {
        if (mListPopup == null) {
            final List<PopuMarkBean> popuMarkBeans = new ArrayList<>();
            popuMarkBeans.add(new PopuMarkBean(getString(R.string.delete_group), false));
            popuMarkBeans.add(new PopuMarkBean(getString(R.string.remove_the_lock), false));
            popuMarkBeans.add(new PopuMarkBean(getString(R.string.rename), false));
            final PopuMarkAdapter mAdapter = new PopuMarkAdapter(context, popuMarkBeans);
            // Width and height are both 200dp, converted to pixels for this screen's density.
            mListPopup = QMUIPopups.listPopup(context,
                    QMUIDisplayHelper.dp2px(context, 200),
                    QMUIDisplayHelper.dp2px(context, 200),
                    mAdapter,
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // This position is the row of the popup (0 delete, 1 remove locks, 2
                            // rename) and hides the activity's field, which is why
                            // LockGroupActivity.this.position is used below.
                            switch (position) {
                                case 0:
                                    new QMUIDialog.MessageDialogBuilder(context)
                                            .setTitle(getString(R.string.delete_group))
                                            .setMessage(getString(R.string.tip_delete_group))
                                            .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog dialog, int index) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .addAction(0, getString(R.string.delete), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog dialog, int index) {
                                                    // The group id is read again from the shared model
                                                    // at confirm time instead of from the cached group
                                                    // field; success is reported through deleSuc.
                                                    getP().deleGroup(new GroupIdEvent(AllDateInfo.getInstance().getModel().getIndexInfo().getWithGroup().getGroupList().get(LockGroupActivity.this.position).getGroupId()));
                                                    dialog.dismiss();
                                                }
                                            })
                                            .create(mCurrentDialogStyle).show();
                                    break;
                                case 1://移除锁
                                    LoginContext.getInstance().gotoDelGroupActivity(context, AllDateInfo.getInstance().getGroupId(LockGroupActivity.this.position));
                                    break;
                                case 2:
                                    // Passes the Group object cached by the last initView.
                                    LoginContext.getInstance().gotoGroupReNameActivity(context, group);
                                    break;
                            }
                            // Runs after every row, so the popup closes even when a dialog or a
                            // new screen follows.
                            mListPopup.dismiss();
                        }
                    }).animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
                    .preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
                    .shadow(true)
                    .onDismiss(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {

                        }
                    });
        }
        // Anchored to the "more" button and shown below it where there is room.
        mListPopup.show(btnNext);
    }


    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }


    /**
     * Called after the server confirms deletion; the group is removed from the shared model at the
     * same index before the screen closes, so other screens no longer see it.
     */
    public void deleSuc() {
        ToastUtil.show(getString(R.string.tip_delete_group_suc));
        AllDateInfo.getInstance().deleGroup(position);
        autoFinish();
    }

    /**
     * Each overload stores the fetched detail as the current lock together with the lockType saved
     * at tap time, hides the loading state and opens the lock screen.
     */
    public void getSuc(LockDetailModel detailModel) {
        AllDateInfo.getInstance().setCurrLockDetail(detailModel.getLockInfo(), lockType);
        disloading();
        LoginContext.getInstance().gotoLockFunctionActivity(context, new LockDetails(detailModel.getLockInfo()));
    }

    public void getSuc(EleDetailModel eleDetailModel) {
        AllDateInfo.getInstance().setCurrLockDetail(eleDetailModel.getEleInfo(), lockType);
        disloading();
        LoginContext.getInstance().gotoLockFunctionActivity(context, new LockDetails(eleDetailModel.getEleInfo()));
    }

    public void getSuc(WifiBoxDetail wifiBoxDetail) {
        AllDateInfo.getInstance().setCurrLockDetail(wifiBoxDetail.safeInfo, lockType);
        disloading();
        LoginContext.getInstance().gotoLockFunctionActivity(context, new LockDetails(wifiBoxDetail.safeInfo));
    }

    public void getSuc(WifiLockDetail wifiLockDetail) {
        AllDateInfo.getInstance().setCurrLockDetail(wifiLockDetail.wifiLockInfo, lockType);
        disloading();
        LoginContext.getInstance().gotoLockFunctionActivity(context, new LockDetails(wifiLockDetail.wifiLockInfo));
    }

    /**
     * This overload hides the loading state and navigates but does not call setCurrLockDetail.
     */
    public void getSuc(PeepholeDetailModel peepholeDetailModel) {
        disloading();
        LoginContext.getInstance().gotoLockFunctionActivity(context, new LockDetails(peepholeDetailModel.getDetail()));
    }
}
