/*
 * Presenter for RFListActivity that loads a user's RF card list, fetches a lock's device key and
 * clears all cards or all gateway cards for a lock. No method here calls showLoading. Each request
 * uses XApi's schedulers and is bound to the activity's DESTROY event. Network errors and non-zero
 * codes go to loadFail; code 0 calls a view callback for that request, or stores the key for
 * getdk.
 */
package com.dornelio.tool.dolphin.blueLock.rfKey.presenter;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.UidEvent;
import com.dornelio.tool.dolphin.blueLock.rfKey.activity.RFListActivity;
import com.dornelio.tool.dolphin.blueLock.rfKey.model.RFListModel;
import com.dornelio.tool.dolphin.home.model.DkModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class RFListPresneter extends XPresent<RFListActivity> {

    /**
     * Requests the list with a UidEvent; the view receives only the inner RfListInfoBean, not the
     * whole response.
     */
    public void getRFList(UidEvent event) {
        Constants.myLog("netConnecy", "指纹密码列表");
        Api.getLotteryService().getRFList(event)
                .compose(XApi.<RFListModel>getScheduler2())
                .compose(getV().<RFListModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<RFListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(RFListModel rfListModel) {
                        if (rfListModel.getCode() == 0) {
                            // getRfListInfo() starts non-null, but a response can still set it to
                            // null, and getSuc receives whatever is stored.
                            getV().getSuc(rfListModel.getRfListInfo());
                        } else {
                            getV().loadFail(rfListModel.getErrorMsg(getV()));
                        }
                    }
                });
    }

    /**
     * Bound to the activity's DESTROY event, so a reply arriving after the activity is destroyed
     * is dropped.
     */
    public void getdk(LockIdEvent event) {
        Api.getLotteryService().getdk(event)
                .compose(XApi.<DkModel>getScheduler2())
                .compose(getV().<DkModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<DkModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(DkModel dkModel) {
                        if (dkModel.getCode() == 0) {
                            Log.e("tag", "getdk ok");
                            // Stores the key under the request's lock id; success does not reach
                            // the view.
                            SecurityUtil.setKey(event.getLockId(), dkModel.getDeviceKey());
                        } else {
                            getV().loadFail(dkModel.getErrorMsg(getV()));
                        }
                    }
                });
    }

    /**
     * Clears every card for the lock in the event; code 0 calls delAllSuc.
     */
    public void deleAllRF(LockIdEvent event) {


        Constants.myLog("netConnecy", "删除所有RF卡");
        Api.getLotteryService().clearRF(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            getV().delAllSuc();
                        } else {
                            getV().loadFail(baseModel.getErrorMsg(getV()));
                        }
                    }
                });
    }

    /**
     * Same shape as deleAllRF against the gateway endpoint, but code 0 calls delGwSuc, not
     * delAllSuc.
     */
    public void deleAllGWRF(LockIdEvent event) {


        Constants.myLog("netConnecy", "删除所有网关RF卡");
        Api.getLotteryService().clearGWRF(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            // The view handles a gateway clear through delGwSuc, separate from the
                            // plain clear.
                            getV().delGwSuc();
                        } else {
                            getV().loadFail(baseModel.getErrorMsg(getV()));
                        }
                    }
                });
    }

}
