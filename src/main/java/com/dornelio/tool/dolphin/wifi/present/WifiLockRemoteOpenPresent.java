/*
 * Runs a wifi lock's remote-open flow for its activity through the wifi lock service: it fetches a
 * cpid, queries a remote-open request, and opens or cancels that request. Each method builds the
 * same chain. It applies XApi's shared scheduler transformer and binds the request to the
 * activity's DESTROY event. A response code of 0 then becomes a success callback on the view, and
 * any other code, or a transport failure, becomes loadFail. The presenter keeps no state between
 * calls, so every request carries only what the caller puts in its event.
 */
package com.dornelio.tool.dolphin.wifi.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.wifi.activity.WifiLockRemoteOpenActivity;
import com.dornelio.tool.dolphin.wifi.model.RemoteCpidEvent;
import com.dornelio.tool.dolphin.wifi.model.RemoteCpidModel;
import com.dornelio.tool.dolphin.wifi.model.RemoteResultModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxEvent;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class WifiLockRemoteOpenPresent extends XPresent<WifiLockRemoteOpenActivity> {
    public void getRemoteCpid(WifiBoxEvent event) {
        // bindUntilEvent(DESTROY) disposes the subscription once the activity is destroyed, so a
        // response that arrives late never calls back into a finished view.
        Api.getWifiLockService().getRemoteCpid(event)
                .compose(XApi.<RemoteCpidModel>getScheduler2())
                .compose(getV().<RemoteCpidModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<RemoteCpidModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Transport errors pass the NetError message through unchanged.
                        // Server-side error codes are instead turned into text by getErrorMsg,
                        // with the view as its argument.
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(RemoteCpidModel remoteCpidModel) {
                        // A cpid reaches the view only when the code is 0 and isSuccess() also
                        // holds. A non-zero code ends in loadFail; code 0 without a cpid means no
                        // request yet, and the poll goes on.
                        if (remoteCpidModel.getCode() == 0 && remoteCpidModel.isSuccess()) {
                            getV().getRemoteCpidSucc(remoteCpidModel.cpid);
                        } else if (remoteCpidModel.getCode() != 0) {
                            getV().loadFail(remoteCpidModel.getErrorMsg(getV()));
                        }
                    }
                });
    }

    public void queryRemoteOpen(RemoteCpidEvent event) {
        Api.getWifiLockService().queryRemoteOpen(event)
                .compose(XApi.<RemoteResultModel>getScheduler2())
                .compose(getV().<RemoteResultModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<RemoteResultModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(RemoteResultModel remoteResultModel) {
                        if (remoteResultModel.getCode() == 0) {
                            // The whole RemoteResultModel goes to the view, which reads the
                            // request's details itself. Non-zero codes never reach
                            // queryRemoteOpenResult.
                            getV().queryRemoteOpenResult(remoteResultModel);
                        } else {
                            getV().loadFail(remoteResultModel.getErrorMsg(getV()));
                        }
                    }
                });
    }

    /**
     * Opening and cancelling report success through the same getSuc callback, so getSuc alone does
     * not tell the view which of the two actions succeeded.
     */
    public void openRemoteOpen(RemoteCpidEvent event) {
        Api.getWifiLockService().openRemoteOpen(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0) {
                            getV().getSuc();
                        } else {
                            getV().loadFail(model.getErrorMsg(getV()));
                        }
                    }
                });
    }

    /**
     * Matches openRemoteOpen except for the service endpoint it calls. Its failures go to the same
     * loadFail as every other method here.
     */
    public void cancelRemoteOpen(RemoteCpidEvent event) {
        Api.getWifiLockService().cancelRemoteOpen(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0) {
                            getV().getSuc();
                        } else {
                            getV().loadFail(model.getErrorMsg(getV()));
                        }
                    }
                });
    }
}
