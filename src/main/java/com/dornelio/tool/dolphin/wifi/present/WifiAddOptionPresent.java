/*
 * Drives adding a password or fingerprint to a safe box remotely: one call asks the box to start
 * the add, and another queries the state of the remote operation. requestRemoteAdd picks the
 * safe-box endpoint from the type string and reports through requestPwdSuc or requestFingerSuc.
 * requestRemoteResult sends the WifiBoxEvent to queryRemoteOption and passes an OptionStatus to
 * queryResult. Both chains use the library's thread scheduling and are disposed when the activity
 * is destroyed.
 */
package com.dornelio.tool.dolphin.wifi.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.wifi.activity.WifiAddOptionActivity;
import com.dornelio.tool.dolphin.wifi.model.OptionStatus;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxRemoteOptionModel;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class WifiAddOptionPresent extends XPresent<WifiAddOptionActivity> {

    /**
     * On code 0 the reply's status goes to queryResult. Code 8102 is reported as
     * OptionStatus.TIMEOUT through the same method, so the view receives it as a status rather
     * than an error.
     */
    public void requestRemoteResult(WifiBoxEvent baseEvent) {
        Api.getSafeBoxService().queryRemoteOption(baseEvent).compose(XApi.<WifiBoxRemoteOptionModel>getScheduler2())
                .compose(getV().<WifiBoxRemoteOptionModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<WifiBoxRemoteOptionModel>() {
                    @Override
                    public void onNext(WifiBoxRemoteOptionModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            getV().queryResult(baseModel.getStatus());
                        } else if (baseModel.getCode() == 8102) {
                            getV().queryResult(OptionStatus.TIMEOUT);
                        } else {
                            getV().loadFail(baseModel.getErrorMsg(getV()));
                        }
                    }

                    // A network failure on this query calls nothing on the view, unlike the add
                    // requests below, which pass it to loadFail.
                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }

    /**
     * Only the exact string "password" selects the password endpoint. Every other value, including
     * "finger" or an unknown word, goes to the fingerprint endpoint. A null type throws
     * NullPointerException from equals before any request is sent.
     */
    public void requestRemoteAdd(String type, WifiBoxEvent baseEvent) {
        if (type.equals("password")) {
            Api.getSafeBoxService().getRemotePswAdd(baseEvent).compose(XApi.<BaseModel>getScheduler2())
                    .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ApiSubscriber<BaseModel>() {
                        @Override
                        public void onNext(BaseModel baseModel) {

                            if (baseModel.getCode() == 0) {
                                getV().requestPwdSuc();
                            } else {
                                getV().loadFail(baseModel.getErrorMsg(getV()));

                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            getV().loadFail(error.getMessage());
                        }
                    });
        } else {
            Api.getSafeBoxService().getRemoteFingerAdd(baseEvent).compose(XApi.<BaseModel>getScheduler2())
                    .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ApiSubscriber<BaseModel>() {
                        @Override
                        public void onNext(BaseModel baseModel) {

                            if (baseModel.getCode() == 0) {
                                getV().requestFingerSuc();
                            } else {
                                getV().loadFail(baseModel.getErrorMsg(getV()));
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            getV().loadFail(error.getMessage());
                        }
                    });
        }
    }
}
