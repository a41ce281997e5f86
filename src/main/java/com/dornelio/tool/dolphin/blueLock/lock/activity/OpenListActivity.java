/*
 * Shows a paged list of either open-log or message records for one lock, and can pull new records
 * from the lock over Bluetooth and upload them. The "type" extra (0 or 1) picks which list is
 * fetched, cleared and described in empty states, and "lockId" names the lock in every request.
 * Pull-to-refresh and load-more adjust pageNum and call toNet, and results arrive in getSuc. The
 * sync button starts a Bluetooth exchange. Each reply in onCharacteristic either adds a record to
 * event and asks for the next one, or, on the end reply, uploads event through the presenter.
 */
package com.dornelio.tool.dolphin.blueLock.lock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.Constants;
import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.OpenLockAdapter;
import com.dornelio.tool.dolphin.adapter.PopuMarkAdapter;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.PopuMarkBean;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddBlueOpenLogEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockPageEvent;
import com.dornelio.tool.dolphin.home.model.OpenMessInfo;
import com.dornelio.tool.dolphin.home.presenter.OpenListPresenter;
import com.dornelio.tool.dolphin.home.upBean.OpenLogEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.util.UmengHelp;
import com.dornelio.tool.dolphin.util.ble.BlueToolCmdHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OpenListActivity extends XSwipeBackActivity<OpenListPresenter> {

    private static final String TAG = "门锁信息";
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.animProgress)
    ImageView animProgress;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.title_right_new)
    ImageView titleRightNew;
    @BindView(R.id.title_right_tv)
    ImageView titleRightTv;
    OpenLockAdapter adapter;

    @BindView(R.id.btn_before)
    Button btnBefore;
    @BindView(R.id.btn_next)
    Button btnNext;


    //消息列表
    List<OpenMessInfo> lists;

    //蓝牙上传门锁讯息
    AddBlueOpenLogEvent event;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_open;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        startAni(animProgress);
        titleBackIv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.title_open_list);

        btnBefore.setVisibility(View.GONE);
        btnNext.setText(getString(R.string.synchronous_door_lock));
        lockId = getIntent().getStringExtra("lockId");
        // A missing extra gives 0, so the screen defaults to the open-log list; any value other
        // than 0 or 1 keeps the title set above and makes toNet send nothing.
        type = getIntent().getIntExtra("type", 0);
        lists = new ArrayList<>();
        if (type == 0) {
            titleTv.setText(getString(R.string.open_log));
        } else if (type == 1) {
            titleTv.setText(getString(R.string.message_log));
        }
        // The dialog opened before the first request is closed by finishLoad when getSuc receives
        // the page.
        showDialog();
        toNet();
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes getSuc clear the accumulated rows before adding the
                // refreshed ones.
                pageNum = 1;

                toNet();
            }
        });

        swipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more only advances the page number, and getSuc then appends, so rows from
                // earlier pages stay in the list.
                pageNum += 1;
                toNet();
            }
        });
    }

    /**
     * Both requests send the page number, page size and lock id as strings, e.g. a pageNum of 2 is
     * sent as "2".
     */
    private void toNet() {
        if (type == 0) {
            getP().getOpenlogList(new LockPageEvent(pageNum + "", pageSize + "", lockId));
        } else if (type == 1) {
            getP().getMessageList(new LockPageEvent(pageNum + "", pageSize + "", lockId));
        }
    }

    @Override
    public OpenListPresenter newP() {
        return new OpenListPresenter();
    }


    @OnClick({R.id.title_back_iv})
    public void onBack() {
        onBackPressed();
    }


    public static void lunch(Context context, String lockId, int type) {
        context.startActivity(new Intent(context, OpenListActivity.class)
                .putExtra("lockId", lockId)
                .putExtra("type", type));
    }

    /**
     * Stops whichever spinner is running, so the same call ends a first load, a refresh or a
     * load-more.
     */
    private void finishLoad() {
        disloading();
        if (swipeLayout.isRefreshing()) {
            swipeLayout.finishRefresh();
        }
        if (swipeLayout.isLoading()) {
            swipeLayout.finishLoadmore();
        }
    }


    public void getSuc(List<OpenMessInfo> ls) {
        finishLoad();
        // Page 1 replaces the list contents and later pages append, e.g. after a refresh the old
        // rows are dropped before the new page is added.
        if (pageNum == 1) {
            lists.clear();
        }
        lists.addAll(ls);

        // The first result builds the adapter, layout manager and empty view once; later results
        // only notify, because the adapter was given the same lists object that was just updated.
        if (adapter == null) {
            adapter = new OpenLockAdapter(R.layout.item_openlog_more, lists);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recy.setLayoutManager(layoutManager);
            recy.setAdapter(adapter);
            // The empty-view text depends on type, matching the title chosen in initData.
            adapter.setEmptyView(R.layout.nodate_device, recy);
            TextView textView = adapter.getEmptyView().findViewById(R.id.tv_nodate);
            if (type == 0) {
                textView.setText(getString(R.string.tip_open_log)
                );
            } else if (type == 1) {
                textView.setText(getString(R.string.tip_message_log)
                );
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void onClick() {
        showLoading();
        checePermission();


    }


    private QMUIPopup mListPopup;

    /**
     * The popup is built once and reused; its single entry clears the records of the current type.
     */
    private void initListPopupIfNeed() {
        if (mListPopup == null) {

            List<PopuMarkBean> lists = new ArrayList<>();
            lists.add(new PopuMarkBean(getString(R.string.clear_record), false));
            PopuMarkAdapter adapter = new PopuMarkAdapter(context, lists);

            mListPopup = QMUIPopups.listPopup(context,
                    QMUIDisplayHelper.dp2px(context, 200),
                    QMUIDisplayHelper.dp2px(context, 200),
                    adapter,
                    (parent, view, position, id) -> {
                        mListPopup.dismiss();
                        if (position == 0) {
                            // this.lists is the activity's record list, not the popup's local list
                            // of the same name; clearing is refused with a type-specific toast
                            // when nothing has been loaded.
                            if (this.lists.size() == 0) {
                                if (type == 0) {
                                    ToastUtil.show(getString(R.string.tip_openlog_empty)
                                    );
                                } else if (type == 1) {
                                    ToastUtil.show(getString(R.string.tip_message_empty)
                                    );
                                }

                                return;
                            }
                            if (type == 0) {
                                getP().clearOpenLog(new LockIdEvent(lockId));
                            } else if (type == 1) {
                                getP().clearMessage(new LockIdEvent(lockId));
                            }

                        }
                    })
                    .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
                    .preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
                    .shadow(true)
                    .onDismiss(() -> {
                    });
        }
    }

    @OnClick({R.id.title_right_tv})
    public void onShowPopu() {
        initListPopupIfNeed();
        // The popup is anchored to titleRightNew, although the click that opens it comes from
        // titleRightTv.
        mListPopup.show(titleRightNew);
    }

    //日志消息
    int type = -1;

    //上传蓝牙记录
    public void upSuc() {
        // After an upload succeeds, the list is reloaded from page 1 so the uploaded records
        // appear, and loadSuc re-enables the sync button.
        ToastUtil.show(getString(R.string.tip_add_blue_openlog_suc));
        loadSuc("");
        showDialog();
        pageNum = 1;
        toNet();
    }

    //上传蓝牙记录
    public void upSucNoNet() {
        // Reached when the lock returned no records, so nothing is uploaded; loadSuc still
        // re-enables the sync button.
        if (type == 0) {
            ToastUtil.show(getString(R.string.tip_empty_open_log));
        } else if (type == 1) {
            ToastUtil.show(getString(R.string.tip_empty_message_log));
        }
        loadSuc("");
    }


    @Override
    public void getDk(LockIdEvent lockIdEvent) {
        getP().getdk(lockIdEvent);
    }


    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {
        // A reply matching these checks starts a sync. It converts characters 6 to 8 of cmd
        // through SpaceUnit.change16to10 and stores the result as lockEnergy, creates a fresh
        // event for this lockId and calls sendMessage.
        if (blueCmdHelper.cmd1.equalsIgnoreCase("00") && blueCmdHelper.sb.toString().toUpperCase().startsWith("0402")) {
            lockEnergy = SpaceUnit.change16to10(blueCmdHelper.cmd.substring(6, 8)) + "";
            event = new AddBlueOpenLogEvent(lockId);
            sendMessage();
        } else if (blueCmdHelper.instruct.startsWith("0301")) {

            // Each record reply is cut up by character position within cmd: 6–8 is the operation
            // type, 8–16 the time, 16–20 the short id and 16–26 the long id, with every "f"
            // removed from both ids.
            if (blueCmdHelper.cmd1.equalsIgnoreCase("00")) {
                String operationType = blueCmdHelper.cmd.substring(6, 8);
                int o = SpaceUnit.change16to10ForInt(operationType);
                String time = blueCmdHelper.cmd.substring(8, 16);
                String cardS = blueCmdHelper.cmd.substring(16, 20).replace("f", "");
                String cardL = blueCmdHelper.cmd.substring(16, 26).replace("f", "");
                // Operation types 2, 4 and 5 keep the short id and go to the open log. Types 6 and
                // above go to the message list with the long id, and any other value goes to the
                // open log with the long id. E.g. an operation of "07" gives 7 and lands in the
                // message list.
                if (o == 2 || o == 4 || o == 5) {

                    OpenLogEvent openLogEvent = new OpenLogEvent(cardS, operationType, SpaceUnit.change16to10(time) + "");
                    event.getOpenlogList().add(openLogEvent);
                } else {
                    if (o >= 6) {
                        OpenLogEvent openLogEvent = new OpenLogEvent(cardL, operationType, SpaceUnit.change16to10(time) + "");
                        event.getMessageList().add(openLogEvent);
                    } else {
                        OpenLogEvent openLogEvent = new OpenLogEvent(cardL, operationType, SpaceUnit.change16to10(time) + "");
                        event.getOpenlogList().add(openLogEvent);
                    }
                }

                // Puts the request for the next log entry at index 0 of BlueToolCmdHelper's
                // command list before sendMessage is called, so every record reply leads to
                // another request until an end reply arrives.
                BlueToolCmdHelper.getInstant().getCmdList().add(0, BlueToolCmdHelper.getInstant().uploadsLockLogs());


                sendMessage();
            } else if (blueCmdHelper.cmd1.equalsIgnoreCase("01")) {
                // A "01" status ends the sync as a failure; the loadFail override also re-enables
                // the sync button.
                loadFail(getString(R.string.tip_load_fail)
                );
            } else if (blueCmdHelper.cmd1.equalsIgnoreCase("0b")) {
                Constants.myLog("UP_LOCK_MSG.size", "提醒日志" + event.getOpenlogList() + ":"
                        + "警告信息=" + event.getMessageList());
                // The end reply completes event with the stored lockEnergy and a refreshed time
                // before deciding whether there is anything to upload.
                event.setLockEnergy(lockEnergy);
                event.refreshTime();
                UmengHelp.getIntance().lockSync();

                // With both lists empty, the upload is skipped and upSucNoNet shows a notice
                // instead.
                if (event.getOpenlogList().size() == 0 && event.getMessageList().size() == 0) {
                    upSucNoNet();
                    return;
                }
                getP().upAddBlueOpenlog(event);
            }
        }

    }

    @Override
    public void onNotifySuccess() {
        // Calls BlueToolCmdHelper.getLockLogsCmd and then sendMessage, starting the exchange whose
        // replies arrive in onCharacteristic.
        BlueToolCmdHelper.getInstant().getLockLogsCmd();
        sendMessage();

    }

    @Override
    public void blueAdapterClosed() {
        super.blueAdapterClosed();
        // Turning off the Bluetooth adapter ends any sync in progress as a failure, which
        // re-enables the sync button.
        loadFail("");
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return swipeLayout;
    }


    /**
     * The popup only requests a clear when lists is non-empty, which means getSuc has already run
     * and created the adapter used here.
     */
    public void clearSuc() {
        ToastUtil.show(getString(R.string.clear_suc)
        );
        disloading();
        lists.clear();
        // Also clears the cached records of the same type in AllDateInfo, so they match the
        // emptied list.
        AllDateInfo.getInstance().clearMes(type);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadFail(String msg) {
        super.loadFail(msg);
        Log.e("tag", "loadFail");
        btnNext.setEnabled(true);
    }

    @Override
    public void loadSuc(String msg) {
        super.loadSuc(msg);
        Log.e("tag", "loadSuc");
        btnNext.setEnabled(true);
    }

    @OnClick(R.id.btn_next)
    public void onSync() {
        // Disabled here so a second tap cannot start another sync while one runs; loadSuc and
        // loadFail turn it back on.
        btnNext.setEnabled(false);
        showLoading();
        checePermission();
    }

    @Override
    public void tvAddSatute(int state) {

    }

}
