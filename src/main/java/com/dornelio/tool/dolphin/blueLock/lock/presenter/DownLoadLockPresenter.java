/*
 * Sends a lock's Bluetooth unlock records and its sync info to the server, and fetches the lock's
 * device key. Each request goes through Api.getLotteryService(), uses the same scheduler and is
 * bound to the activity's DESTROY event, so a reply that arrives after destruction is dropped. A
 * reply with code 0 leads to a view callback. Any other code, or a network error, ends in the
 * view's loadFail. After the open-log upload succeeds, control returns to the view through its
 * upSyncLock, so the log upload comes before any sync the view then starts.
 */
package com.dornelio.tool.dolphin.blueLock.lock.presenter;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.blueLock.lock.activity.DownLoadLockActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddBlueOpenLogEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.SyncLockInfoEvent;
import com.dornelio.tool.dolphin.home.model.DkModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class DownLoadLockPresenter extends XPresent<DownLoadLockActivity> {

    /**
     * Shows the view's dialog before the request is sent. No callback in this presenter hides it,
     * so closing it is left to the view methods that are called afterwards.
     */
    public void upAddBlueOpenlog(AddBlueOpenLogEvent event) {
        getV().showDialog();
        Constants.myLog("netConnecy", "添加开锁记录（蓝牙） /app/openlog/blue-add");
        Api.getLotteryService().addBlueOpenLog(event).compose(XApi.getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel dkModel) {
                        // Code 0 calls the view's upSyncLock, not this presenter's method of the
                        // same name. The sync request is only sent if the view goes on to make it.
                        if (dkModel.getCode()==0){
                            getV().upSyncLock();
                        }else {
                            // A non-zero code is a failure reported by the server. It reaches the
                            // same loadFail as a transport error, so the view can only tell the
                            // two apart by their message text.
                            getV().loadFail(dkModel.getErrorMsg(getV()));
                        }
                    }


                    @Override
                    protected void onFail(NetError error) {
                        // Transport failures pass NetError's own message straight to the view,
                        // with no fallback text.
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * Fetches the device key for the lock and stores it with SecurityUtil under the lock id. It
     * shows no dialog and is bound to the activity's DESTROY event, so a reply arriving after the
     * activity is destroyed is dropped.
     */
    public void getdk(final LockIdEvent event) {
        Api.getLotteryService().getdk(event).compose(XApi.getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<DkModel>() {
                    @Override
                    public void onNext(DkModel dkModel) {
                        // Only code 0 reaches setKey. On any other code nothing is stored under
                        // the lock id.
                        if (dkModel.getCode()==0){
                            Log.e("tag","getdk");
                            SecurityUtil.setKey(event.getLockId(),dkModel.getDeviceKey());
                        }else {
                            getV().loadFail(dkModel.getErrorMsg(getV()));
                        }
                    }


                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * Shows no dialog of its own. Success reports upSuc, and both kinds of failure report
     * loadFail.
     */
    public void upSyncLock(SyncLockInfoEvent event) {
        Constants.myLog("netConnecy", "同步锁信息 app/openlog/blue-sync");
        Api.getLotteryService().upBlueSync(event).compose(XApi.getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel dkModel) {
                        if (dkModel.getCode()==0){
                            getV().upSuc();
                        }else {
                            getV().loadFail(dkModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

}
