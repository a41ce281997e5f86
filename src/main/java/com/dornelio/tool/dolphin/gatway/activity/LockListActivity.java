/*
 * Shows the locks a gateway reports over MQTT and lets the user pick one to add to it. initData
 * reads the gateway from the intent, subscribes the list and add-success topics for its id, then
 * asks the presenter for a search. lockSearchSuc and lockAddSuc arm 30-second timeouts on mhandle,
 * and the MQTT listener cancels them when a reply arrives on the matching topic. Search replies
 * refill lockList through showSuc, which keeps the chosen row checked while its index still
 * exists. A successful add runs addSuc, and getIndeSuc then leaves the screen; onDestroy cancels
 * both timeouts and unsubscribes every recorded topic.
 */
package com.dornelio.tool.dolphin.gatway.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.Constants;
import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.SQttMessageAdapter;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddLockEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockSearchEvent;
import com.dornelio.tool.dolphin.gatway.model.BandedModel;
import com.dornelio.tool.dolphin.gatway.model.GateWayModel;
import com.dornelio.tool.dolphin.gatway.model.MqttMessageModel;
import com.dornelio.tool.dolphin.gatway.presenter.LockListPresenter;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.GsonUnit;
import com.dornelio.tool.dolphin.util.MqttManager;
import com.dornelio.tool.dolphin.util.UmengHelp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 从网关搜索
 *
 */
public class LockListActivity extends XSwipeBackActivity<LockListPresenter> {
    /**
     * Request code that lunch passes to startActivityForResult, so the calling activity can
     * recognise this screen's result.
     */
    public static final int LOCKLIST = 10022;
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * 锁列表
     */
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.tv_from_gate_way)
    TextView tvFromGateWay;
    @BindView(R.id.title_right_tv)
    ImageView titleRightTv;
    @BindView(R.id.title_right_new)
    ImageView titleRightNew;
    @BindView(R.id.rel_right)
    RelativeLayout relRight;
    @BindView(R.id.btn_before)
    Button btnBefore;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    @BindView(R.id.tv_refush)
    TextView tvRefush;
    @BindView(R.id.rel_refush)
    RelativeLayout relRefush;
    /**
     * Created with no looper argument, so it posts to the thread that constructs the activity; it
     * only carries the two timeout runnables.
     */
    Handler mhandle = new Handler();
    /**
     * Gateway read from the "gwBean" extra; its id becomes gwId and its name is shown under the
     * title.
     */
    GateWayModel.GwListInfoBean.GwListBean bean;
    /**
     * The adapter is built on this same list instance and afterwards only notified, so replies
     * clear and refill it in place rather than replacing it.
     */
    List<MqttMessageModel.LockListBean> lockList;
    /**
     * Appended to both topic prefixes and sent in every search and add event.
     */
    String gwId;
    // 锁订阅topic命令
    private final static String TOPIC_SEARCH = "app/lock/list/";
    // 添加锁成功
    private final static String TOPIC_ADD = "app/lock/addsucc/";
    /**
     * Created on the first showSuc call, which initData makes, and reused after that.
     */
    SQttMessageAdapter adapter;

    /**
     * Set once a row is tapped and never cleared here; while it is true, search replies leave any
     * loading dialog open.
     */
    boolean isAdd = false;

    /**
     * Holds exactly the two topics subscribed in initData, so onDestroy can unsubscribe them.
     */
    List<String> opticList = new ArrayList<>();
    /**
     * Mirrors the reply's isFinish field: true only for the exact string "1", false for any other
     * value, including null.
     */
    boolean isFinish = true;

    /**
     * One listener serves both topics; it matches them by prefix because the gateway id is
     * appended to each.
     */
    MqttManager.MqttManagerMessageListener mqttManagerMessageListener = new MqttManager.MqttManagerMessageListener() {
        @Override
        public void messageArrived(String topic, String message, int qos) {
            Log.e("LockListActivity", "messageArrived:" + topic + ";message:" + message + ";messageId:" + qos);
            // 搜索从网关搜到的锁
            if (topic.startsWith(TOPIC_SEARCH)) {
                // A list reply has arrived, so the pending search timeout must not fire loadFail
                // afterwards.
                mhandle.removeCallbacks(taskSearch);
                if (!isAdd) {
                    disloading();
                }
                try {
                    // A parse error, or a null result that makes getCode throw, falls into the
                    // catch and is reported as an empty scan.
                    MqttMessageModel bean = GsonUnit.getInstance().fromJson(message, MqttMessageModel.class);
                    // Code 0 is success; any other code calls showSuc(null), which empties the
                    // list so the empty view shows.
                    if (bean.getCode() == 0) {
                        showSuc(bean);
                        if ("1".equals(bean.getIsFinish())) {
                            isFinish = true;
                        } else {
                            isFinish = false;
                        }
                    } else {
                        showSuc(null);
                    }
                } catch (Exception e) {
                    loadFail(getString(R.string.tip_error_scan_lock_empty));
                }
            } else if (topic.startsWith(TOPIC_ADD)) {
                //添加锁
                mhandle.removeCallbacks(taskAdd);
                try {
                    // Code 0 completes the add; a non-zero code or a parse failure shows the
                    // add-failed message.
                    BaseModel bean = GsonUnit.getInstance().fromJson(message, BaseModel.class);
                    if (bean.getCode() == 0) {
                        addSuc();
                    } else {
                        loadFail(getString(R.string.tip_add_lock_fail));
                    }
                } catch (Exception e) {
                    loadFail(getString(R.string.tip_add_lock_fail));
                }

            }
        }

        @Override
        public void subscribeSuccess(String topic) {
            Log.e("LockFragment", "subscribeSuccess:" + topic);
        }

        @Override
        public void subscribeFail(String topic) {
            Log.e("LockFragment", "subscribeFail:" + topic);
        }
    };

    /**
     * Posted by lockSearchSuc; if no list reply cancels it within 30 s, it reports an empty scan
     * through loadFail.
     */
    private Runnable taskSearch = new Runnable() {
        @Override
        public void run() {
            Log.e("tag", "task，超时断开");
            Constants.myLog("yc", "task，超时断开");
            loadFail(getString(R.string.tip_error_scan_lock_empty));
        }
    };

    /**
     * Posted by lockAddSuc when the lock is not yet bound; it fires after 30 s unless an add-topic
     * reply removes it first.
     */
    private Runnable taskAdd = new Runnable() {
        @Override
        public void run() {
            Log.e("tag", "task，超时断开");
            Constants.myLog("yc", "task，超时断开");
            loadFail(getString(R.string.tip_error_scan_lock_empty));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_list;
    }

    /**
     * Needs the "gwBean" extra that lunch sets; without it, bean is null and bean.getGwId()
     * throws. The listener is registered on both topics before the search is requested.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        titleBackIv.setVisibility(View.VISIBLE);
        titleTv.setText(getString(R.string.title_list_doors));
        titleRightTv.setVisibility(View.GONE);
        btnNext.setText(getString(R.string.complete));
        // Stays disabled until a row is tapped, so onAddLock is only reachable with a selection.
        btnNext.setEnabled(false);
        bean = getIntent().getParcelableExtra("gwBean");
        lockList = new ArrayList<>();
        gwId = bean.getGwId();
        tvFromGateWay.setText(getString(R.string.Affiliated_Gateway) + bean.getGwName());
        // 锁订阅topic命令
        String lockListTopic = TOPIC_SEARCH + gwId;
        MqttManager.getInstance().subscribeToTopic(lockListTopic, mqttManagerMessageListener);
        // 添加锁成功
        String lockAddTopic = TOPIC_ADD + gwId;
        MqttManager.getInstance().subscribeToTopic(lockAddTopic, mqttManagerMessageListener);

        opticList.clear();
        opticList.add(lockListTopic);
        opticList.add(lockAddTopic);

        getP().lockSearch(new LockSearchEvent(gwId));

        // Builds the adapter over the still-empty list, so the "no lock" empty view appears before
        // any reply arrives.
        showSuc(null);
    }

    /**
     * Reached from an add-topic reply with code 0, or from lockAddSuc when the lock is already
     * bound. It reads lockList at selectPos, so a valid selection must exist.
     */
    private void addSuc() {
        disloading();
        ToastUtil.show(getString(R.string.add_suc));
        getP().getdk(new LockIdEvent(lockList.get(selectPos).getLockId()));
        UmengHelp.getIntance().initSuc(1, "示例门锁");
        // Marks success for the launcher; the screen itself closes later in getIndeSuc.
        setResult(RESULT_OK);
        getP().getIndex();
    }

    @Override
    public void tvAddSatute(int count) {

    }

    @Override
    public LockListPresenter newP() {
        return new LockListPresenter();
    }

    /**
     * The context is cast to Activity, so it must be one; the result comes back to it under
     * LOCKLIST.
     */
    public static void lunch(Context context, GateWayModel.GwListInfoBean.GwListBean bean) {
        ((Activity) context).startActivityForResult(new Intent(context, LockListActivity.class)
                .putExtra("gwBean", bean), LOCKLIST);
    }

    /**
     * Reply entries are new objects, so the check mark is reapplied by index. Example: selectPos 2
     * with a 5-lock reply checks row 2 again; with a 2-lock reply nothing is checked, 2 >= 2
     * resets selectPos to -1, and the next button is disabled.
     */
    private void showSuc(MqttMessageModel bean) {
        lockList.clear();
        if (bean != null) {
            lockList.addAll(bean.getLockList());
            if (lockList.size() > selectPos && selectPos != -1) {
                lockList.get(selectPos).setCheck(true);
            }
        }
        // A null bean leaves the list empty, so any selection at index 0 or above is dropped; -1
        // already means none.
        if (selectPos >= lockList.size()) {
            selectPos = -1;
            btnNext.setEnabled(false);
        }

        if (adapter == null) {
            adapter = new SQttMessageAdapter(lockList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recy.setLayoutManager(linearLayoutManager);
            recy.setAdapter(adapter);
            // The adapter shows this view whenever lockList is empty; its text is set to the
            // no-lock message.
            adapter.setEmptyView(R.layout.nodate_device, recy);
            View inflate = adapter.getEmptyView();
            inflate.findViewById(R.id.rela_noDate).setVisibility(View.VISIBLE);
            TextView tvNodate = inflate.findViewById(R.id.tv_nodate);
            tvNodate.setText(getString(R.string.no_lock));

            // Single selection: every check flag is cleared, then only the tapped row is checked
            // and the whole list redrawn.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    isAdd = true;
                    selectPos = position;
                    btnNext.setEnabled(true);
                    for (MqttMessageModel.LockListBean bean : lockList) {
                        bean.setCheck(false);
                    }
                    lockList.get(selectPos).setCheck(true);
                    LockListActivity.this.adapter.notifyDataSetChanged();
                }
            });
        } else {
            // Later calls only refresh rows, because the layout manager, empty view and listener
            // were set up on the first call.
            adapter.notifyDataSetChanged();
            if (!isAdd) {
                disloading();
            }
        }
    }

    /**
     * Sends the gateway id with the selected lock's id, name and binding flag; the dialog is
     * closed by disloading in addSuc.
     */
    @OnClick(R.id.btn_next)
    public void onAddLock() {
        // 添加
        showDialog(getString(R.string.tip_add_lock));
        getP().addLock(new AddLockEvent(gwId, lockList.get(selectPos).getLockId(), lockList.get(selectPos).getLockName(), lockList.get(selectPos).getBinded()));
    }

    @OnClick({R.id.title_back_iv, R.id.btn_before})
    public void onBack() {
        onBackPressed();
    }

    /**
     * Index into lockList of the checked row; -1 means no selection.
     */
    int selectPos = -1;

    @OnClick(R.id.title_right_tv)
    public void onClick() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each call posts another copy of the timeout, for example one per refresh; removeCallbacks in
     * the listener drops every pending copy at once.
     */
    public void lockSearchSuc() {
        mhandle.postDelayed(taskSearch, 30000);
    }

    /**
     * A binding flag of "1" counts as already added; otherwise the add-topic reply must arrive
     * within 30 s.
     */
    public void lockAddSuc(BandedModel bandedModel) {
        if ("1".equals(bandedModel.getBinded())) {
            addSuc();
        } else {
            Log.e("tag", "启动线程");
            mhandle.postDelayed(taskAdd, 30000);
        }
    }

    /**
     * Repeats the search for the same gateway; the current selection is kept and reapplied by
     * showSuc.
     */
    @OnClick(R.id.rel_refush)
    public void onRefush() {
        getP().lockSearch(new LockSearchEvent(gwId));
    }

    /**
     * Pending timeouts are removed so loadFail cannot run for a destroyed screen, and each
     * recorded topic is unsubscribed.
     */
    @Override
    protected void onDestroy() {
        mhandle.removeCallbacks(taskSearch);
        mhandle.removeCallbacks(taskAdd);
        super.onDestroy();
        for (String topic : opticList) {
            MqttManager.getInstance().unSubscribeToTopic(topic);
        }
    }

    @Override
    public void getDk(LockIdEvent event) {

    }

    /**
     * Last step of the add flow after getIndex: closes the loading dialog and leaves the screen,
     * with RESULT_OK already set by addSuc.
     */
    public void getIndeSuc() {
        disloading();
        onBackPressed();
    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {

    }

    @Override
    public void onNotifySuccess() {

    }

    /**
     * This screen has no pull-to-refresh layout; refreshing uses the rel_refush view instead.
     */
    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }
}
