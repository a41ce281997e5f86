/*
 * Binds a device by code for WifiQRActivity through the lock service. getBindCode fetches a rand
 * value from the server and hands it to bindCodeSuc. queryBindCode sends a caller-supplied rand in
 * a RandModel and reports the binding outcome as a boolean plus a message. Both subscriptions end
 * when the activity's DESTROY event fires. Nothing is stored in the presenter between the two
 * calls.
 */
package com.dornelio.tool.dolphin.wifi.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.wifi.activity.WifiQRActivity;
import com.dornelio.tool.dolphin.wifi.model.BindCodeResultModel;
import com.dornelio.tool.dolphin.wifi.model.QRBindModel;
import com.dornelio.tool.dolphin.wifi.model.RandModel;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class WifiQrPresent extends XPresent<WifiQRActivity> {

    /**
     * 获取绑定码
     */
    public void getBindCode() {

        // showDialog runs before the request starts, and onNext dismisses it with disloading
        // regardless of the response code.
        getV().showDialog();
        Api.getLockService().getBindCode(new BaseEvent())
                .compose(XApi.<QRBindModel>getScheduler2())
                .compose(getV().<QRBindModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<QRBindModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(QRBindModel qrBindModel) {
                        getV().disloading();
                        if (qrBindModel.getCode() == 0) {
                            getV().bindCodeSuc(qrBindModel.getRand());
                        }else {
                            getV().loadFail(qrBindModel.getErrorMsg(getV()));
                        }
                    }
                });
    }

    public void queryBindCode(String rand) {

        // The rand string is wrapped in a fresh RandModel, which is the type queryBindCode
        // accepts.
        RandModel model=new RandModel();
        model.rand=rand;
        Api.getLockService().queryBindCode(model)
                .compose(XApi.<BindCodeResultModel>getScheduler2())
                .compose(getV().<BindCodeResultModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BindCodeResultModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(BindCodeResultModel model) {
                        if (model.getCode() == 0) {
                            // For code 0, only status 1 (bound now) and status 2 (bound already)
                            // produce a callback. Any other status value is silently dropped.
                            if (model.status == 1) {
                                getV().bindCodeResult(true, "恭喜你，设备已绑定成功");
                            } else if (model.status == 2) {
                                getV().bindCodeResult(false, "此设备已被绑定");
                            }
                        } else {
                            // Server-side failures reuse bindCodeResult with success false and the
                            // server's msg, so the view shows them the same way as an
                            // already-bound device.
                            getV().bindCodeResult(false,model.msg);
                        }

                    }
                });
    }

}
