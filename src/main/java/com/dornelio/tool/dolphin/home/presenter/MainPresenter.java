/*
 * Presenter for the main activity. It loads the home index, device details for several lock kinds,
 * firmware update checks and the user's remotes, each through its own API service. Every request
 * passes through XApi.getScheduler2 and is bound to the activity's DESTROY event. A response code
 * of 0 calls a success method on the activity; other codes and transport failures call loadFail.
 * getIndex is the only method that starts another request: after a good index it calls
 * getRemoteList.
 */
package com.dornelio.tool.dolphin.home.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleDetailModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.LockDetailModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.model.UpDateModel;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddLockSucEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.activity.MainActivity;
import com.dornelio.tool.dolphin.home.model.IndexModel;
import com.dornelio.tool.dolphin.home.model.ManualModel;
import com.dornelio.tool.dolphin.home.upBean.UpManualEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.peephole.model.DeviceInfoBean;
import com.dornelio.tool.dolphin.peephole.model.PeepholeDetailModel;
import com.dornelio.tool.dolphin.peephole.model.PeepholeListModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxDetail;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiLockDetail;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class MainPresenter extends XPresent<MainActivity> {

    /**
     * Fetches manual data for the given event and passes the ManualModel to getMauSuc on code 0.
     */
    public void getManual(UpManualEvent event) {
        Constants.myLog("netConnecy", "锁首页");
        Api.getLotteryService().getManual(event)
                .compose(XApi.<ManualModel>getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<ManualModel>() {

                    @Override
                    public void onNext(ManualModel model) {
                        if (model.getCode() == 0) {
                            getV().getMauSuc(model);
                        } else {
                            // The activity itself is passed to getErrorMsg where the fragment
                            // presenter passes getContext(), so the activity serves as the context
                            // here.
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
     * Loads the home index with an empty BaseEvent. Unlike getManual it goes through the lock
     * service, not the lottery service.
     */
    public void getIndex() {
        Constants.myLog("netConnecy", "锁首页");
        Api.getLockService().getIndex(new BaseEvent())
                .compose(XApi.<IndexModel>getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<IndexModel>() {

                    @Override
                    public void onNext(IndexModel model) {
                        if (model.getCode() == 0) {
                            // The index is stored in the AllDateInfo singleton before any view
                            // callback runs. Code called from setIndex, initUpDialog or jump can
                            // therefore already read it there.
                            AllDateInfo.getInstance().setModel(model);
                            getV().setIndex(model);
                            getV().initUpDialog();
                            getV().jump();
                            // The remote list is only requested after the index succeeds; a failed
                            // index never triggers it.
                            getRemoteList();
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
     * Reports a newly added Bluetooth lock to the server. The activity gets addSuc on code 0 or
     * loadFail with the server message.
     */
    public void addBtLockSuc(AddLockSucEvent event) {
        Api.getLotteryService().addBtLockSuc(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0) {
                            getV().addSuc();
                        } else {
                            getV().loadFail(model.getErrorMsg(getV()));
                        }

                    }

                    // Left empty; for this call, failures reach the view through the onError
                    // override below instead.
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling still runs first. The view is then
                        // told with the raw throwable message, not a NetError message.
                        super.onError(e);
                        getV().loadFail(e.getMessage());
                    }
                });

    }

    /**
     * Shows the dialog and fetches one lock's details by its id. The LockDetailModel is handed to
     * getSuc.
     */
    public void getLockDetail(LockIdEvent event) {
        getV().showDialog();
        Constants.myLog("netConnecy", "获取锁详情/app/lock/info");
        Api.getLotteryService().getLockDetail(event)
                .compose(XApi.<LockDetailModel>getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<LockDetailModel>() {

                    @Override
                    public void onNext(LockDetailModel model) {
                        if (model.getCode() == 0) {
                            getV().getSuc(model);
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
     * Uses the safe-box service. The activity's getSuc overload is chosen at compile time from the
     * WifiBoxDetail type.
     */
    public void getWifiDetail(WifiBoxEvent event) {
        getV().showDialog();
        Api.getSafeBoxService().getWifiBoxDetail(event)
                .compose(XApi.<WifiBoxDetail>getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<WifiBoxDetail>() {

                    @Override
                    public void onNext(WifiBoxDetail model) {
                        if (model.getCode() == 0) {
                            getV().getSuc(model);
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
     * Fetches electronic-key details with the same dialog, log tag and getSuc pattern as
     * getLockDetail, but for an EleIdEvent.
     */
    public void getEleDetail(EleIdEvent event) {
        getV().showDialog();
        Constants.myLog("netConnecy", "获取锁详情/app/lock/info");
        Api.getLotteryService().getEleDetail(event)
                .compose(XApi.<EleDetailModel>getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<EleDetailModel>() {

                    @Override
                    public void onNext(EleDetailModel model) {
                        if (model.getCode() == 0) {
                            getV().getSuc(model);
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
     * Asks the server whether an upgrade exists for the given lock and passes the UpDateModel to
     * checkSuc.
     */
    public void checkUpDate(LockIdEvent event) {
        /**
         * 检查更新
         */
        getV().showDialog();
        Api.getLotteryService().checkUpgrade(event)
                .compose(XApi.<UpDateModel>getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<UpDateModel>() {

                    @Override
                    public void onNext(UpDateModel model) {
                        if (model.getCode() == 0) {
                            getV().checkSuc(model);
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

    public void getWifiLockDetail(WifiBoxEvent event) {
        /**
         * Wifi锁详情接口
         */
        getV().showDialog();
        // Goes to the Wi-Fi lock service and reads its reply as WifiLockDetail, even though the
        // event type is shared with getWifiDetail.
        Api.getWifiLockService().getWifiBoxDetail(event)
                .compose(XApi.<WifiLockDetail>getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<WifiLockDetail>() {

                    @Override
                    public void onNext(WifiLockDetail model) {
                        if (model.getCode() == 0) {
                            getV().getSuc(model);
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

    public void getPeepholeLockDetail(WifiBoxEvent event) {
        /**
         * 猫眼锁详情接口
         */
        getV().showDialog();
        // Goes to the lock service's getLockDetail, and the reply is typed as PeepholeDetailModel.
        Api.getLockService().getLockDetail(event)
                .compose(XApi.<PeepholeDetailModel>getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<PeepholeDetailModel>() {

                    @Override
                    public void onNext(PeepholeDetailModel model) {
                        if (model.getCode() == 0) {
                            getV().getSuc(model);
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

    // 获取用户所有遥控器
    public void getRemoteList() {
        // Requests the remotes with an empty BaseEvent and no dialog. Both a non-zero code and a
        // transport failure are silent, so the activity is only ever called when a remote exists.
        Api.getLockService().queryRemoteList(new BaseEvent())
                .compose(XApi.<PeepholeListModel<DeviceInfoBean>>getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<PeepholeListModel<DeviceInfoBean>>() {

                    @Override
                    public void onNext(PeepholeListModel<DeviceInfoBean> model) {
                        // Only the first entry is passed on. For example, a list of three remotes
                        // gives hasRemote(list[0]), and an empty list gives no call at all.
                        if (model.getCode() == 0 && model.getList().size() >= 1) {
                            getV().hasRemote(model.getList().get(0));
                        }

                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });

    }

}
