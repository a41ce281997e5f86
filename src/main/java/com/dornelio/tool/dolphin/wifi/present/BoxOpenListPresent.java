/*
 * Fetches one page of a box's log entries from the safe-box service and hands the result to the
 * bound activity. Each of the three public methods sends the same WifiBoxPageEvent to a different
 * endpoint, then runs an identical chain: the library's thread scheduling, disposal when the
 * activity is destroyed, and a subscriber that splits the reply by its code. A code of 0 passes
 * the model's list to getSuc, while any other code or a network error goes to loadFail as text.
 * Because getSuc gets only the list, the view is not told which of the three logs a reply belongs
 * to.
 */
package com.dornelio.tool.dolphin.wifi.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.wifi.activity.BoxOpenListActivity;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiLogModel;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class BoxOpenListPresent extends XPresent<BoxOpenListActivity> {

    /**
     * Requests the open log. bindUntilEvent(DESTROY) drops the subscription when the activity is
     * destroyed, so these callbacks do not reach getV() after that point.
     */
    public void getOpenlogList(WifiBoxPageEvent event) {
        Api.getSafeBoxService().getWifiOpenList(event).compose(XApi.<WifiLogModel>getScheduler2())
                .compose(getV().<WifiLogModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<WifiLogModel>() {
                    @Override
                    public void onNext(WifiLogModel baseModel) {
                        // Only code 0 counts as success. For any other code the message comes from
                        // the model's getErrorMsg, which is handed the view.
                        if(baseModel.getCode()==0){
                            getV().getSuc(baseModel.list);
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
     * Same flow as getOpenlogList, against the warning-list endpoint.
     */
    public void getWarnlogList(WifiBoxPageEvent event) {
        Api.getSafeBoxService().getWifiWarningList(event).compose(XApi.<WifiLogModel>getScheduler2())
                .compose(getV().<WifiLogModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<WifiLogModel>() {
                    @Override
                    public void onNext(WifiLogModel baseModel) {
                        if(baseModel.getCode()==0){
                            getV().getSuc(baseModel.list);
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
     * Same flow again, against the operate-list endpoint. A change to the reply handling has to be
     * made in all three copies.
     */
    public void getOperatelogList(WifiBoxPageEvent event) {
        Api.getSafeBoxService().getWifiOperateList(event).compose(XApi.<WifiLogModel>getScheduler2())
                .compose(getV().<WifiLogModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<WifiLogModel>() {
                    @Override
                    public void onNext(WifiLogModel baseModel) {
                        if(baseModel.getCode()==0){
                            getV().getSuc(baseModel.list);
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
