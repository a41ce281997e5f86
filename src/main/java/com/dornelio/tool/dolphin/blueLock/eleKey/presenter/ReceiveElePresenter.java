/*
 * Drives the list of ele locks not yet received. getUnReceiveList loads a page of them,
 * receiveEleLock accepts or ignores one, and getIndex reloads the lock home data into the
 * AllDateInfo singleton before telling the view. Every request follows the same shape: post an
 * event and bind to the activity so callbacks stop after DESTROY. Code 0 counts as success; any
 * other code, or a network failure, goes to loadFail. receiveEleLock and getIndex match
 * ReceiveEleInfoPresenter line for line, so a change to either endpoint's handling belongs in both
 * classes.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.base.event.BasePageEvent;
import com.dornelio.tool.dolphin.blueLock.eleKey.activity.ReceiveEleActivity;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.UnReceiveListModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.ReceiveEvent;
import com.dornelio.tool.dolphin.home.model.IndexModel;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class ReceiveElePresenter extends XPresent<ReceiveEleActivity> {
    
    /**
     * Requests one page of unreceived keys using the page fields of BasePageEvent; unlike the
     * other two methods, no loading indicator is raised for this call.
     */
    public void getUnReceiveList(BasePageEvent event) {
        Constants.myLog("netConnecy", "未接收电子钥匙列表/app/elelock/unreceive-list");
        Api.getLotteryService().getUnReceiveList(event)
            .compose(XApi.<UnReceiveListModel>getScheduler2())
            .compose(getV().<UnReceiveListModel>bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new ApiSubscriber<UnReceiveListModel>() {
                @Override
                public void onNext(UnReceiveListModel model) {
                    if (model.getCode() == 0) {
                        // Only the list part of the response reaches the view; the code and any
                        // other fields stay here.
                        getV().getRelceSuc(model.getUnreceiveListInfo());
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
    
    /**
     * Sends the accept-or-ignore decision carried in event; getReceSuc receives nothing from the
     * response.
     */
    public void receiveEleLock(ReceiveEvent event) {
        getV().showLoading();

        Constants.myLog("netConnecy", "接收/忽略电子钥匙/app/elelock/receive");
        Api.getLotteryService().receiveEleLock(event)
            .compose(XApi.<BaseModel>getScheduler2())
            .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new ApiSubscriber<BaseModel>() {
                @Override
                public void onNext(BaseModel model) {
                    if (model.getCode() == 0) {
                        getV().getReceSuc();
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
    
    public void getIndex() {
        // showDialog is used here, while receiveEleLock uses showLoading; nothing in this class
        // dismisses either one.
        getV().showDialog();
    
        Constants.myLog("netConnecy", "锁首页");
        Api.getLockService().getIndex(new BaseEvent())
            .compose(XApi.<IndexModel>getScheduler2())
            .compose(getV().<IndexModel>bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new ApiSubscriber<IndexModel>() {
                @Override
                public void onNext(IndexModel model) {
                    if (model.getCode() == 0) {
                        // The model is stored before setIndex, which takes no argument, so the new
                        // model is already in the singleton when the view is told; on a non-zero
                        // code the previous model is left in place.
                        AllDateInfo.getInstance().setModel(model);
                    
                        getV().setIndex();
                    } else {
                        getV().loadFail(model.getErrorMsg(getV()));
                    }
                
                }
            
                @Override
                protected void onFail(NetError error) {
                    // Network failures report the NetError message, which is separate from the
                    // server-side message path above.
                    getV().loadFail(error.getMessage());
                }
            });
    }
}
