/*
 * Renames or deletes a safe box's stored fingerprints and passwords by calling the safe-box
 * service and reporting back to the name-edit screen. Each of the four public methods first calls
 * showLoading, then sends its event down the same chain: the library's thread scheduling, disposal
 * on activity destroy, and a subscriber keyed on the reply code. Rename calls take a
 * WifiBoxRenameEvent and delete calls take a WifiBoxFPREvent. All four share the view's getSuc and
 * loadFail, so the screen learns whether the request worked but not which operation it was.
 */
package com.dornelio.tool.dolphin.wifi.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.wifi.activity.NameEditActivity;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxFPREvent;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxRenameEvent;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class NameEditPresent extends XPresent<NameEditActivity> {

    /**
     * showLoading runs before the request is built. The only view callbacks that follow are getSuc
     * and loadFail, and if the activity is destroyed first, neither of them runs.
     */
    public void renameFingerName(WifiBoxRenameEvent event) {
        getV().showLoading();
        Api.getSafeBoxService().renameSafeBoxFinger(event).compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Code 0 means success, and getSuc takes no data. Every other code is
                        // turned into the model's error text.
                        if (baseModel.getCode() == 0) {
                            getV().getSuc();
                        } else {
                            getV().loadFail(baseModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Transport errors pass the NetError's own message, not a localized
                        // string.
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * Same sequence as renameFingerName, against the password rename endpoint.
     */
    public void renamePwdName(WifiBoxRenameEvent event) {
        getV().showLoading();
        Api.getSafeBoxService().renameSafeBoxPsw(event).compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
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
     * Deletes a password entry. The request carries a WifiBoxFPREvent rather than a rename event.
     */
    public void delPwd(WifiBoxFPREvent event) {
        getV().showLoading();
        Api.getSafeBoxService().delSafeBoxPsw(event).compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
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
     * Same as delPwd, against the fingerprint delete endpoint.
     */
    public void delFinger(WifiBoxFPREvent event) {
        getV().showLoading();
        Api.getSafeBoxService().delSafeBoxFinger(event).compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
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
