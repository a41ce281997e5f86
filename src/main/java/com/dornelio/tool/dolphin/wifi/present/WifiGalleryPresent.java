/*
 * Requests one page of images for a box and delivers them to the gallery screen. The
 * WifiBoxPageEvent is sent through the lottery service's getWifiImgList, and the reply arrives as
 * a BaseListModel of WifiImageModel. Code 0 passes its list to loadSuc, while any other code
 * passes the model's error text to loadFail.
 */
package com.dornelio.tool.dolphin.wifi.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.base.BaseListModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.wifi.activity.WifiGalleryActivity;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiImageModel;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class WifiGalleryPresent extends XPresent<WifiGalleryActivity> {
    public void requestNet(WifiBoxPageEvent baseEvent) {
        Api.getLotteryService().getWifiImgList(baseEvent).compose(XApi.<BaseListModel<WifiImageModel>>getScheduler2())
                .compose(getV().<BaseListModel<WifiImageModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseListModel<WifiImageModel>>() {
                    @Override
                    public void onNext(BaseListModel<WifiImageModel> baseModel) {
                        if (baseModel.getCode() == 0) {
                            getV().loadSuc(baseModel.list);
                        } else {
                            getV().loadFail(baseModel.getErrorMsg(getV()));
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        // Transport errors show the NetError's own message. The subscription is
                        // dropped on activity destroy, so neither callback runs after that.
                        getV().loadFail(error.getMessage());
                    }
                });
    }
}
