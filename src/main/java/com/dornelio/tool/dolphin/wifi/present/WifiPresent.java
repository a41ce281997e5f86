/*
 * Binds a device by code for WifiActivity through the lock service. getBindCode asks the server
 * for a rand value and passes it to bindCodeSuc. queryBindCode sends a rand back in a RandModel
 * and reports whether binding succeeded or the device was already bound. Both requests are bound
 * to the activity's DESTROY event. The presenter keeps no state, so the caller supplies the rand
 * for each query.
 */
package com.dornelio.tool.dolphin.wifi.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.wifi.activity.WifiActivity;
import com.dornelio.tool.dolphin.wifi.model.BindCodeResultModel;
import com.dornelio.tool.dolphin.wifi.model.QRBindModel;
import com.dornelio.tool.dolphin.wifi.model.RandModel;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class WifiPresent extends XPresent<WifiActivity> {

    /**
     * 获取绑定码
     */
    public void getBindCode() {

        // The dialog opens before the request is sent, and onNext closes it with disloading before
        // branching on the code.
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

        // queryBindCode is given a RandModel whose only field set here is rand.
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
                            // With code 0, status 1 means success and status 2 means the device is
                            // already bound. Any other status sends no callback, so the view hears
                            // nothing for that response.
                            if (model.status == 1) {
                                getV().bindCodeResult(true, "恭喜你，设备已绑定成功");
                            } else if (model.status == 2) {
                                getV().bindCodeResult(false, "此设备已被绑定");
                            }
                        } else {
                            // A non-zero code is reported through bindCodeResult with the server's
                            // msg rather than through loadFail. Only transport errors reach
                            // loadFail in this method.
                            getV().bindCodeResult(false,model.msg);
                        }

                    }
                });
    }
}
