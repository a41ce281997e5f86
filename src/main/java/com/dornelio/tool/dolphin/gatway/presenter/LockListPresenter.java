/*
 * Runs the lock-list screen's server calls: loading the home index, searching for locks, adding a
 * gateway lock and fetching a lock's device key. Each method sends one request and composes it
 * with the library scheduler and with a binding that ends the subscription when the activity is
 * destroyed. A response code of 0 counts as success; any other code, like a transport failure,
 * becomes a loadFail message on the view. Only getIndex and getdk act outside the view, writing to
 * the shared AllDateInfo holder and to SecurityUtil respectively.
 */
package com.dornelio.tool.dolphin.gatway.presenter;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddLockEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockSearchEvent;
import com.dornelio.tool.dolphin.gatway.activity.LockListActivity;
import com.dornelio.tool.dolphin.gatway.model.BandedModel;
import com.dornelio.tool.dolphin.home.model.DkModel;
import com.dornelio.tool.dolphin.home.model.IndexModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class LockListPresenter extends XPresent<LockListActivity> {
    /**
     * Shows a dialog rather than the loading view used by lockSearch, and sends an empty
     * BaseEvent, so the request carries no lock or gateway fields.
     */
    public void getIndex() {
        getV().showDialog();
        Constants.myLog("netConnecy", "锁首页");
        Api.getLockService().getIndex(new BaseEvent()).
                compose(XApi.<IndexModel>getScheduler2())
                .compose(getV().<IndexModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<IndexModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(IndexModel succModel) {
                        if (succModel.getCode() == 0) {
                            // The model is stored in the singleton before getIndeSuc runs, so it
                            // is already in place when the view is told of success.
                            AllDateInfo.getInstance().setModel(succModel);
                            getV().getIndeSuc();
                        } else {
                            getV().loadFail(succModel.getErrorMsg(getV()));
                        }
                    }
                });
    }

    public void lockSearch(LockSearchEvent lockSearchEvent) {
        getV().showLoading();
        Constants.myLog("netConnecy", "查找锁/app/gateway/search-locks");
        Api.getLotteryService().lockSearch(lockSearchEvent).
                compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel succModel) {
                        // A code of 0 means the search was accepted; nothing from the response is
                        // passed on, so the view only gets a signal.
                        if (succModel.getCode() == 0) {
                            getV().lockSearchSuc();
                        } else {
                            getV().loadFail(succModel.getErrorMsg(getV()));
                        }
                    }
                });
    }

    /**
     * Shows no loading indicator itself; on success the whole BandedModel goes to lockAddSuc so
     * the view can read what the server returned.
     */
    public void addLock(AddLockEvent lockSearchEvent) {
        Constants.myLog("netConnecy", "添加锁");
        Api.getLotteryService().addGwLock(lockSearchEvent).
                compose(XApi.<BandedModel>getScheduler2())
                .compose(getV().<BandedModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BandedModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(BandedModel succModel) {
                        if (succModel.getCode() == 0) {
                            getV().lockAddSuc(succModel);
                        } else {
                            getV().loadFail(succModel.getErrorMsg(getV()));
                        }
                    }
                });
    }

    /**
     * The event is final because the anonymous subscriber reads its lock id after the response
     * arrives, to file the received key under that id.
     */
    public void getdk(final LockIdEvent event) {
        Api.getLotteryService().getMasterdk(event).
                compose(XApi.<DkModel>getScheduler2())
                .compose(getV().<DkModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<DkModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(DkModel succModel) {
                        // Success updates no view state; the only effect is the key stored in
                        // SecurityUtil for that lock, while a failure still goes to loadFail.
                        if (succModel.getCode() == 0) {
                            Log.e("tag", "getdk");
                            SecurityUtil.setKey(event.getLockId(), succModel.getDeviceKey());
                        } else {
                            getV().loadFail(succModel.getErrorMsg(getV()));
                        }
                    }
                });
    }
}
