/*
 * Loads and clears the fingerprint list for FingerListActivity. getFingerList sends a UidEvent and
 * passes the inner FingerListInfoBean, with its count and entries, to getSuc. deleAllFinger and
 * deleAllGwFinger send a LockIdEvent to the clear and gateway-clear endpoints and report success
 * through delAllSuc or delGwSuc. Each call is bound to the activity's DESTROY event and treats
 * code 0 as success; any other code, or a NetError message, goes to loadFail. None of the calls
 * shows a loading indicator.
 */
package com.dornelio.tool.dolphin.blueLock.fingerKey.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.blueLock.fingerKey.activity.FingerListActivity;
import com.dornelio.tool.dolphin.blueLock.fingerKey.model.FingerListModel;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.UidEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class FingerListPresneter extends XPresent<FingerListActivity> {
    public void getFingerList(UidEvent event) {
        Constants.myLog("netConnecy", "指纹密码列表");
        // bindUntilEvent(DESTROY) drops the result if the activity is destroyed before the
        // response arrives.
        Api.getLotteryService().getFingerList(event).compose(XApi.<FingerListModel>getScheduler2())
                .compose(getV().<FingerListModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<FingerListModel>() {
                    @Override
                    public void onNext(FingerListModel model) {
                        if (model.getCode() == 0) {
                            // Only the inner info bean reaches the view; the wrapper's code and
                            // error message are handled here.
                            getV().getSuc(model.getFingerListInfo());
                        } else {
                            getV().loadFail(model.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * 删除
     */
    public void deleAllFinger( LockIdEvent event) {
        Constants.myLog("netConnecy", "删除所有指纹");
        // The clear request is keyed by lock id, and success passes no data to the view.
        Api.getLotteryService().clearFinger(event).compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0) {
                            getV().delAllSuc();
                        } else {
                            getV().loadFail(model.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    public void deleAllGwFinger( LockIdEvent event) {
        Constants.myLog("netConnecy", "删除所有网关指纹");
        // This is the gateway variant: it sends the same request event to the clearGWFinger
        // endpoint and reports success through delGwSuc instead of delAllSuc, so the view can tell
        // the two outcomes apart.
        Api.getLotteryService().clearGWFinger(event).compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0) {
                            getV().delGwSuc();
                        } else {
                            getV().loadFail(model.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Request failures reach the same loadFail as non-zero codes.
                        getV().loadFail(error.getMessage());
                    }
                });
    }
}
