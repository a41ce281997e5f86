/*
 * Sends remote-operation status queries and key deletions for a lock, and picks the backend
 * service from the numeric device_type carried in the event. Each request is bound to the
 * activity's DESTROY event. Each reply becomes a view callback: a status, a success notice or an
 * error message. requestRemoteResult splits at device_type 7 and requestRemoteDel at 10. A device
 * of type 8 or 9 is therefore queried through getLockService but deletes keys through the per-kind
 * calls of getWifiLockService.
 */
package com.dornelio.tool.dolphin.wifi.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.wifi.activity.WifiLockDelOptionActivity;
import com.dornelio.tool.dolphin.wifi.model.OptionStatus;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxFPREvent;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxRemoteOptionModel;
import com.trello.rxlifecycle3.android.ActivityEvent;

/**
 * Presenter for WifiLockDelOptionActivity; getV() returns that activity, and every subscriber
 * below calls back into it.
 */
public class WifiLockDelOptionPresent extends XPresent<WifiLockDelOptionActivity> {

    /**
     * Asks the backend for the result of a remote operation. device_type must parse as an integer,
     * or Integer.parseInt throws before any request is sent. A value of 7 or more, for example
     * "7", goes to getLockService; anything lower, for example "3", goes to getWifiLockService.
     */
    public void requestRemoteResult(WifiBoxEvent wifiBoxEvent) {
        if (Integer.parseInt(wifiBoxEvent.device_type) >= 7) {
            // bindUntilEvent(ActivityEvent.DESTROY) ends the subscription when the activity is
            // destroyed, so no callback reaches a destroyed view.
            Api.getLockService().queryRemoteOption(wifiBoxEvent).
                    compose(XApi.<WifiBoxRemoteOptionModel>getScheduler2()).
                    compose(getV().<WifiBoxRemoteOptionModel>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ApiSubscriber<WifiBoxRemoteOptionModel>() {
                        @Override
                        public void onNext(WifiBoxRemoteOptionModel model) {
                            // Code 0 passes the server's status straight to the view. Code 8102 is
                            // mapped to OptionStatus.TIMEOUT and goes through the same queryResult
                            // callback, so the view handles a timeout like any other status.
                            if (model.getCode() == 0) {
                                getV().queryResult(model.getStatus());
                            } else if (model.getCode() == 8102) {
                                // 8102 is reported as a timed-out remote operation
                                getV().queryResult(OptionStatus.TIMEOUT);
                            } else {
                                // Any other code becomes a message built by the model, with the
                                // view passed as its context.
                                getV().loadFail(model.getErrorMsg(getV()));
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                        }
                    });
        } else {
            /**
             * wifibox
             */
            Api.getWifiLockService().queryRemoteOption(wifiBoxEvent).
                    compose(XApi.<WifiBoxRemoteOptionModel>getScheduler2()).
                    compose(getV().<WifiBoxRemoteOptionModel>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ApiSubscriber<WifiBoxRemoteOptionModel>() {
                        @Override
                        public void onNext(WifiBoxRemoteOptionModel model) {
                            // The reply handling is the same as in the lock-service branch above,
                            // but this request goes to the wifi-box service.
                            if (model.getCode() == 0) {
                                getV().queryResult(model.getStatus());
                            } else if (model.getCode() == 8102) {
                                getV().queryResult(OptionStatus.TIMEOUT);
                            } else {
                                getV().loadFail(model.getErrorMsg(getV()));
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                        }
                    });
        }
    }

    /**
     * Deletes one stored key of the kind named by api: "password", "finger" or "rf", plus "face"
     * and "vein" on type 10 and above. api must not be null, because api.equals is called on it.
     * device_type must parse as an integer: 10 or more routes to the single delKey call, and lower
     * values route to one per-kind call.
     */
    public void requestRemoteDel(String api, WifiBoxFPREvent wifiBoxFPREvent) {
        if (Integer.parseInt(wifiBoxFPREvent.device_type) >= 10) {
            // newer devices delete every key kind through one call, selected by key_type
            if (api.equals("password")) {
                // The mapping writes into the caller's event, so that object keeps key_type
                // afterwards. For example, api "face" sets key_type to "9" and "vein" sets it to
                // "10". An api not listed here leaves key_type as it was, and delKey is still
                // sent.
                wifiBoxFPREvent.key_type = "1";
            } else if (api.equals("finger")) {
                wifiBoxFPREvent.key_type = "2";
            } else if (api.equals("rf")) {
                wifiBoxFPREvent.key_type = "3";
            } else if (api.equals("face")) {
                wifiBoxFPREvent.key_type = "9";
            } else if (api.equals("vein")) {
                wifiBoxFPREvent.key_type = "10";
            }
            Api.getLockService().delKey(wifiBoxFPREvent).compose(XApi.<BaseModel>getScheduler2()).
                    compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ApiSubscriber<BaseModel>() {
                        @Override
                        public void onNext(BaseModel model) {
                            // On this path every key kind reports success through requestPwdSuc,
                            // while the older path below uses requestFingerSuc for finger and rf.
                            if (model.getCode() == 0) {
                                getV().requestPwdSuc();
                            } else {
                                getV().loadFail(model.getErrorMsg(getV()));
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            // Network failures pass the NetError's own message to the view.
                            getV().loadFail(error.getMessage());
                        }
                    });
        } else {
            // Below type 10, only "password", "finger" and "rf" issue a request. Any other api,
            // such as "face", sends nothing and calls no view method.
            if (api.equals("password")) {
                Api.getWifiLockService().delPsw(wifiBoxFPREvent).compose(XApi.<BaseModel>getScheduler2()).
                        compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new ApiSubscriber<BaseModel>() {
                            @Override
                            public void onNext(BaseModel model) {
                                if (model.getCode() == 0) {
                                    getV().requestPwdSuc();
                                } else {
                                    getV().loadFail(model.getErrorMsg(getV()));
                                }
                            }

                            @Override
                            protected void onFail(NetError error) {
                                getV().loadFail(error.getMessage());
                            }
                        });
            } else if (api.equals("finger")) {
                Api.getWifiLockService().delFinger(wifiBoxFPREvent).compose(XApi.<BaseModel>getScheduler2()).
                        compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new ApiSubscriber<BaseModel>() {
                            @Override
                            public void onNext(BaseModel model) {
                                if (model.getCode() == 0) {
                                    // Finger deletion reports success through requestFingerSuc
                                    // rather than requestPwdSuc.
                                    getV().requestFingerSuc();
                                } else {
                                    getV().loadFail(model.getErrorMsg(getV()));
                                }
                            }

                            @Override
                            protected void onFail(NetError error) {
                                getV().loadFail(error.getMessage());
                            }
                        });
            } else if (api.equals("rf")) {
                Api.getWifiLockService().delRf(wifiBoxFPREvent).compose(XApi.<BaseModel>getScheduler2()).
                        compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new ApiSubscriber<BaseModel>() {
                            @Override
                            public void onNext(BaseModel model) {
                                if (model.getCode() == 0) {
                                    // rf deletion shares requestFingerSuc with finger deletion.
                                    getV().requestFingerSuc();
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
        }
    }


}
