/*
 * Drives the lock record screen: it fetches a lock's message list or unlock log list, clears
 * either one, uploads a Bluetooth unlock record and fetches a device key. Each call sends one
 * request through the lottery service. All calls except getdk bind the reply to the activity's
 * DESTROY event and route it to the view, with code 0 taken as success and other codes or network
 * errors passed to loadFail. Both list loads report through the same getSuc and both clears
 * through clearSuc, so the callback alone does not tell the view which list or which clear
 * succeeded.
 */
package com.dornelio.tool.dolphin.home.presenter;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.blueLock.lock.activity.OpenListActivity;
import com.dornelio.tool.dolphin.blueLock.lock.model.MessageListModel;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddBlueOpenLogEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockPageEvent;
import com.dornelio.tool.dolphin.home.model.DkModel;
import com.dornelio.tool.dolphin.home.model.OpenLogListModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class OpenListPresenter extends XPresent<OpenListActivity> {


    /**
     * 门锁消息列表
     *
     * @param event
     */
    public void getMessageList(LockPageEvent event) {
        Constants.myLog("netConnecy", "门锁消息列表");
        // Paging and the chosen lock come from the LockPageEvent the caller fills in; the
        // presenter passes it straight to the service.
        Api.getLotteryService().getMessageList(event)
                .compose(XApi.<MessageListModel>getScheduler2())
                .compose(getV().<MessageListModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<MessageListModel>() {
                    @Override
                    public void onNext(MessageListModel m) {
                        if (m.getCode() == 0) {
                            // The message list is unwrapped from the response's info object before
                            // it reaches the view.
                            getV().getSuc(m.getMessageListInfo().getMessageList());
                        } else {
                            getV().loadFail(m.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });

    }


    /**
     * 开锁记录列表
     *
     * @param event
     */
    public void getOpenlogList(LockPageEvent event) {
        Constants.myLog("netConnecy", "开锁记录列表");
        // Same flow as getMessageList, but against the unlock log endpoint; getSuc receives the
        // openlog list unwrapped from its info object.
        Api.getLotteryService().getOpenLogList(event)
                .compose(XApi.<OpenLogListModel>getScheduler2())
                .compose(getV().<OpenLogListModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<OpenLogListModel>() {
                    @Override
                    public void onNext(OpenLogListModel o) {
                        if (o.getCode() == 0) {
                            getV().getSuc(o.getOpenlogListInfo().getOpenlogList());
                        } else {
                            getV().loadFail(o.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * 清空开锁记录 /app/openlog/clear
     *
     * @param event
     */
    public void clearOpenLog(LockIdEvent event) {
        Constants.myLog("netConnecy", "清空开锁记录 /app/openlog/clear");
        // The LockIdEvent names the lock whose unlock records are cleared; on code 0 the view
        // learns of it only through clearSuc, without any data.
        Api.getLotteryService().clearOpenLog(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel b) {
                        if (b.getCode() == 0) {
                            getV().clearSuc();
                        } else {
                            getV().loadFail(b.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * 清空门锁信息
     *
     * @param event
     */
    public void clearMessage(LockIdEvent event) {
        Constants.myLog("netConnecy", "清空门锁信息 /app/message/clear");
        // Clears the lock's messages; success reaches the same clearSuc that clearOpenLog uses.
        Api.getLotteryService().clearMessage(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel b) {
                        if (b.getCode() == 0) {
                            getV().clearSuc();
                        } else {
                            getV().loadFail(b.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }


    /**
     * Fetches the device key for the lock in the event and stores it with SecurityUtil. Unlike the
     * other requests here, the reply is not bound to the activity lifecycle and never calls the
     * view. A non-zero code or a network failure is ignored, so setKey is not called and nothing
     * is reported.
     */
    public void getdk(LockIdEvent event) {
        Api.getLotteryService().getdk(event)
                .compose(XApi.<DkModel>getScheduler2())
                .subscribe(new ApiSubscriber<DkModel>() {
                    @Override
                    public void onNext(DkModel m) {
                        if (m.getCode() == 0) {
                            Log.e("tag", "getdk");
                            // The lock id is read from the captured request event, so the key is
                            // stored under the same lock it was requested for.
                            SecurityUtil.setKey(event.getLockId(), m.getDeviceKey());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }


    /**
     * 添加开锁记录（蓝牙）
     *
     * @param event
     */
    public void upAddBlueOpenlog(AddBlueOpenLogEvent event) {
        // Nothing in this presenter dismisses the dialog it shows here, so closing it rests with
        // upSuc and loadFail.
        getV().showDialog();
        Constants.myLog("netConnecy", "添加开锁记录（蓝牙） /app/openlog/blue-add");
        // The AddBlueOpenLogEvent is sent unchanged; success reaches upSuc without any response
        // data.
        Api.getLotteryService().addBlueOpenLog(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel b) {
                        if (b.getCode() == 0) {
                            getV().upSuc();
                        } else {
                            getV().loadFail(b.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }
}
