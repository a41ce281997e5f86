/*
 * Renames and deletes fingerprint, password and rf entries through the wifi-box service for the
 * name-edit screen. Each of the six methods calls showLoading and sends one request bound to the
 * activity's DESTROY event. Each ends in getSuc when the reply code is 0, or in loadFail with
 * either the model's message or the NetError's message. No device_type check is made here, so
 * every call goes to getWifiLockService whatever the device.
 */
package com.dornelio.tool.dolphin.wifi.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.wifi.activity.WifiLockNameEditActivity;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxFPREvent;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxRenameEvent;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class WifiLockNameEditPresent extends XPresent<WifiLockNameEditActivity> {

    /**
     * showLoading runs before the request is built, so the loading state covers the whole round
     * trip. onNext and onFail each end in getSuc or loadFail, so every reply reaches the view
     * unless the activity is destroyed first.
     */
    public void renameFingerName(WifiBoxRenameEvent wifiBoxRenameEvent) {
        getV().showLoading();
        Api.getWifiLockService().renameFinger(wifiBoxRenameEvent).compose(XApi.<BaseModel>getScheduler2()).
                compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel wifiBoxDigitPwdModel) {
                        // Only the code and error message of the BaseModel reply are read; no data
                        // from it reaches the view.
                        if (wifiBoxDigitPwdModel.getCode() == 0) {
                            getV().getSuc();
                        } else {
                            getV().loadFail(wifiBoxDigitPwdModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Network failures pass the NetError's message, not a localized fixed
                        // string as the list presenters do.
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * Same flow as renameFingerName but against renamePsw. The view gets the same argument-less
     * getSuc, so the screen itself must know which rename it asked for.
     */
    public void renamePwdName(WifiBoxRenameEvent wifiBoxRenameEvent) {
        getV().showLoading();
        Api.getWifiLockService().renamePsw(wifiBoxRenameEvent).compose(XApi.<BaseModel>getScheduler2()).
                compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel wifiBoxDigitPwdModel) {
                        if (wifiBoxDigitPwdModel.getCode() == 0) {
                            getV().getSuc();
                        } else {
                            getV().loadFail(wifiBoxDigitPwdModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * Deletes a password through the delPsw endpoint, the same call WifiLockDelOptionPresent uses
     * for devices below type 10, but reports success through getSuc.
     */
    public void delPwd(WifiBoxFPREvent wifiBoxFPREvent) {
        getV().showLoading();
        Api.getWifiLockService().delPsw(wifiBoxFPREvent).compose(XApi.<BaseModel>getScheduler2()).
                compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            getV().getSuc();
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

    /**
     * Finger deletion through delFinger; a zero code calls getSuc, the same callback the rename
     * methods use.
     */
    public void delFinger(WifiBoxFPREvent wifiBoxFPREvent) {
        getV().showLoading();
        Api.getWifiLockService().delFinger(wifiBoxFPREvent).compose(XApi.<BaseModel>getScheduler2()).
                compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            getV().getSuc();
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

    /**
     * Renames an rf entry through renameRFName; the reply handling matches the other rename
     * methods.
     */
    public void renameRfName(WifiBoxRenameEvent wifiBoxRenameEvent) {
        getV().showLoading();
        Api.getWifiLockService().renameRFName(wifiBoxRenameEvent).compose(XApi.<BaseModel>getScheduler2()).
                compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            getV().getSuc();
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

    /**
     * Deletes an rf entry through delRf. As elsewhere in this class, showLoading comes first and
     * NetError text goes to loadFail.
     */
    public void delRF(WifiBoxFPREvent wifiBoxFPREvent){
        getV().showLoading();
        Api.getWifiLockService().delRf(wifiBoxFPREvent).compose(XApi.<BaseModel>getScheduler2()).
                compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            getV().getSuc();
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
