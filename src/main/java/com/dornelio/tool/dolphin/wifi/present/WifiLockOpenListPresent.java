/*
 * Fetches three kinds of paged lock logs from the wifi-box service for one list screen: open,
 * warning and operate records. The three methods differ only in the endpoint they call. Each
 * shares the WifiLogModel reply type, passes just its list field to getSuc on code 0, and routes
 * any other code or a NetError to loadFail. Every subscription is released at the activity's
 * DESTROY event.
 */
package com.dornelio.tool.dolphin.wifi.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.wifi.activity.WifiLockOpenListActivity;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiLogModel;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class WifiLockOpenListPresent extends XPresent<WifiLockOpenListActivity> {


    /**
     * Requests the open records for the page given in the event; the view receives only the list,
     * not the rest of the model.
     */
    public void getOpenlogList(WifiBoxPageEvent wifiBoxPageEvent) {
        Api.getWifiLockService().getWifiOpenList(wifiBoxPageEvent).compose(XApi.<WifiLogModel>getScheduler2()).
                compose(getV().<WifiLogModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<WifiLogModel>() {
                    @Override
                    public void onNext(WifiLogModel wifiBoxOpenModel) {

                        // Code 0 is the only success case. The list field is handed over as it
                        // arrived, so whatever the server put there reaches getSuc.
                        if (wifiBoxOpenModel.getCode() == 0) {
                            getV().getSuc(wifiBoxOpenModel.list);
                        } else {
                            getV().loadFail(wifiBoxOpenModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Transport failures show the NetError's message rather than a fixed
                        // string.
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * Warning records for the same kind of page event, fetched through getWifiWarningList.
     */
    public void getWarnlogList(WifiBoxPageEvent wifiBoxPageEvent) {
        Api.getWifiLockService().getWifiWarningList(wifiBoxPageEvent).compose(XApi.<WifiLogModel>getScheduler2()).
                compose(getV().<WifiLogModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<WifiLogModel>() {
                    @Override
                    public void onNext(WifiLogModel wifiBoxOpenModel) {

                        if (wifiBoxOpenModel.getCode() == 0) {
                            getV().getSuc(wifiBoxOpenModel.list);
                        } else {
                            getV().loadFail(wifiBoxOpenModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * Operation records, fetched through getWifiOperateList. All three log methods call the same
     * getSuc, so the view must track which list it requested.
     */
    public void getOperatelogList(WifiBoxPageEvent wifiBoxPageEvent) {
        Api.getWifiLockService().getWifiOperateList(wifiBoxPageEvent).compose(XApi.<WifiLogModel>getScheduler2()).
                compose(getV().<WifiLogModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<WifiLogModel>() {
                    @Override
                    public void onNext(WifiLogModel wifiBoxOpenModel) {

                        if (wifiBoxOpenModel.getCode() == 0) {
                            getV().getSuc(wifiBoxOpenModel.list);
                        } else {
                            getV().loadFail(wifiBoxOpenModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

}
