/*
 * Sends lock and device management requests to the server (delete, rename, unbind, open, status
 * and key lookups, open-log uploads) and hands each reply to the LockManagerActivity view. Each
 * method follows the same path: optionally show a dialog on the view, call one service method with
 * the request event, apply XApi's scheduler, and subscribe with an ApiSubscriber. A reply with
 * code 0 goes to a method-specific view callback. Any other code, such as 1, goes to loadFail with
 * the text from getErrorMsg, and a network failure goes to loadFail with the NetError message. The
 * presenter keeps no fields, so it needs only an attached view from getV() at call time.
 */
package com.dornelio.tool.dolphin.home.presenter;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleStatueModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleIdEvent;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleLockSucEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddBlueOpenLogEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.boxLock.upBean.BasiclockIdEvent;
import com.dornelio.tool.dolphin.boxLock.upBean.BoxIdEvent;
import com.dornelio.tool.dolphin.boxLock.upBean.RequestLockTypeEvent;
import com.dornelio.tool.dolphin.home.activity.LockManagerActivity;
import com.dornelio.tool.dolphin.home.model.DkModel;
import com.dornelio.tool.dolphin.home.upBean.ModLockEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.util.UmengHelp;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxNameEvent;
import com.trello.rxlifecycle3.android.ActivityEvent;

/**
 * Methods are independent and can be called in any order. Except getdk, each binds its request to
 * the activity's DESTROY event, so no callback reaches the view after the activity is destroyed.
 */
public class LockManagerPresenter extends XPresent<LockManagerActivity> {

    /**
     * Deletes the lock identified by the LockIdEvent. On success it records the delete with
     * UmengHelp and then calls delSuc, the same success path that six other delete and unbind
     * methods here share.
     */
    public void delLock(final LockIdEvent event){
        // The dialog is shown before the request starts, and nothing in this presenter hides it,
        // so the view's delSuc or loadFail is where that has to happen.
        getV().showDialog();
        Constants.myLog("netConnecy","删除锁");
        // The scheduler transform is applied before the lifecycle binding. With
        // bindUntilEvent(ActivityEvent.DESTROY) the stream ends when the activity is destroyed, so
        // onNext and onFail are not run against a destroyed view.
        Api.getLotteryService().delLock(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        // Only code 0 counts as success. A reply can arrive normally and still
                        // carry a non-zero code, which takes the failure branch below.
                        if(model.getCode()==0){
                            UmengHelp.getIntance().lockDel();
                            getV().delSuc();
                        }else{
                            getV().loadFail(model.getErrorMsg(getV()));
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        // onFail covers errors where no BaseModel arrived. Both failure kinds end
                        // in the same loadFail callback, so the view can tell them apart only by
                        // the message text.
                        getV().loadFail(error.getMessage());
                    }
                });
    }
    /**
     * Same flow as delLock, but it sends a BoxIdEvent to delBoxLock, and the view sees an
     * identical delSuc on success.
     */
    public void delBoxLock(final BoxIdEvent event){
        getV().showDialog();
        Constants.myLog("netConnecy","网关列表");
        Api.getLotteryService().delBoxLock(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if(model.getCode()==0){
                            UmengHelp.getIntance().lockDel();
                            getV().delSuc();
                        }else{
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
     * Same delete flow for a BasiclockIdEvent, reporting success through lockDel and delSuc like
     * the other lock deletes.
     */
    public void delBasicLock(final BasiclockIdEvent event){
        getV().showDialog();
        Constants.myLog("netConnecy","网关列表");
        Api.getLotteryService().delBasicLock(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if(model.getCode()==0){
                            UmengHelp.getIntance().lockDel();
                            getV().delSuc();
                        }else{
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
     * Deletes the item named by the EleIdEvent. Unlike the lock deletes, it calls showLoading
     * instead of showDialog, records eleDel, and reports through delEleSuc, so the view can tell
     * this case apart from a lock delete.
     */
    public void delEleLock(final EleIdEvent event){
        getV().showLoading();
        Constants.myLog("netConnecy","删除电子钥匙/app/elelock/del");
        Api.getLotteryService().delEleLock(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if(model.getCode()==0){
                            UmengHelp.getIntance().eleDel();
                            getV().delEleSuc();
                        }else{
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
     * Renames through the safe-box service. On code 0 the view gets event.device_name, the name
     * that was sent, because no name is read back from the reply.
     */
    public void modSafeName(final WifiBoxNameEvent event){
        getV().showDialog();
        Api.getSafeBoxService().modBoxName(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if(model.getCode()==0){
                            getV().modBoxNameSuc(event.device_name);
                        }else{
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
     * Sends a lock modification. On success the whole ModLockEvent is passed to modSuc, so the
     * view updates from the request values rather than from server data.
     */
    public void modLock(final ModLockEvent event){
        getV().showDialog();
        Constants.myLog("netConnecy","修改锁信息/app/lock/mod");
        Api.getLotteryService().modLock(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if(model.getCode()==0){
                            getV().modSuc(event);
                        }else{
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
     * No dialog is shown and no view method is called here, so this key fetch can run quietly
     * alongside the other requests.
     */
    public void getdk(final LockIdEvent event){//获取锁的开锁密钥并保存
        // There is no bindUntilEvent on this chain, so the request keeps running after the
        // activity is destroyed and the key can still be stored. Neither callback touches the
        // view, so this path does not depend on it.
        Api.getLotteryService().getdk(event)
                .compose(XApi.<DkModel>getScheduler2())
                .subscribe(new ApiSubscriber<DkModel>() {
                    @Override
                    public void onNext(DkModel model) {
                        if(model.getCode()==0){
                            Log.e("tag","getdk");
                            // The key is stored under event.getLockId() only for code 0. For a
                            // non-zero code this method writes nothing.
                            SecurityUtil.setKey(event.getLockId(),model.getDeviceKey());
                        }
                    }

                    // onFail is empty, so a failed fetch is dropped and the caller gets no signal
                    // of it.
                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * Uploads an EleLockSucEvent through upEleLockSucc. Code 0 calls OpenSuc on the view, and
     * other outcomes take the common loadFail path.
     */
    public void upELeLockSucc(final EleLockSucEvent event){
        getV().showDialog();
        Constants.myLog("netConnecy","获取锁详情/app/lock/info");
        Api.getLotteryService().upEleLockSucc(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if(model.getCode()==0){
                            getV().OpenSuc();
                        }else{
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
     * Uploads an AddBlueOpenLogEvent through addBlueOpenLog. Code 0 calls upSuc, and a non-zero
     * code or network error reaches loadFail like every other visible request here.
     */
    public void upAddBlueOpenlog(final AddBlueOpenLogEvent event){
        getV().showDialog();
        Constants.myLog("netConnecy","添加开锁记录（蓝牙） /app/openlog/blue-add");
        Api.getLotteryService().addBlueOpenLog(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if(model.getCode()==0){
                            getV().upSuc();
                        }else{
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
     * Sends a fresh empty BaseEvent to isLive with no dialog shown. Code 0 calls the view's
     * isLive, while a non-zero code or network error still goes to loadFail.
     */
    public void isLive(){
        Api.getLotteryService().isLive(new BaseEvent())
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if(model.getCode()==0){
                            getV().isLive();
                        }else{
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
     * Requests status for the EleIdEvent and passes the whole EleStatueModel to showEleStatus on
     * code 0. Because the reply is this typed model, both the scheduler and the lifecycle
     * transforms are parameterised with EleStatueModel instead of BaseModel.
     */
    public void getElelockStatus(final EleIdEvent event){
        getV().showDialog();
        Api.getLotteryService().getElelockStatus(event)
                .compose(XApi.<EleStatueModel>getScheduler2())
                .compose(getV().<EleStatueModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<EleStatueModel>() {
                    @Override
                    public void onNext(EleStatueModel model) {
                        if(model.getCode()==0){
                            getV().showEleStatus(model);
                        }else{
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
     * Sends the LockIdEvent to openGaywayDoor. Code 0 calls openWait rather than a success
     * callback, so the view learns from this reply only that the request was accepted.
     */
    public void openGatwayDoow(final LockIdEvent event){
        getV().showDialog();
        Api.getLotteryService().openGaywayDoor(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if(model.getCode()==0){
                            getV().openWait();
                        }else{
                            getV().loadFail(model.getErrorMsg(getV()));
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    //删除保险箱
    public void delSafeLock(final WifiBoxEvent event){
        // Deletes a safe box through the safe-box service using a WifiBoxEvent, and success takes
        // the shared lockDel and delSuc path.
        getV().showDialog();
        Api.getSafeBoxService().delSafeBox(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if(model.getCode()==0){
                            UmengHelp.getIntance().lockDel();
                            getV().delSuc();
                        }else{
                            getV().loadFail(model.getErrorMsg(getV()));
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }
    //修改wifi锁名称
    public void modWifiLockName(final WifiBoxNameEvent event){
        // Renames through the WiFi lock service. Like modSafeName, it hands event.device_name back
        // to the view, here via modWifiLockSuc.
        getV().showDialog();
        Api.getWifiLockService().modLockName(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if(model.getCode()==0){
                            getV().modWifiLockSuc(event.device_name);
                        }else{
                            getV().loadFail(model.getErrorMsg(getV()));
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    //删除wifi锁
    public void delWifiLock(final WifiBoxEvent event){
        // Deletes through the WiFi lock service and ends in the same lockDel and delSuc as the
        // other deletes.
        getV().showDialog();
        Api.getWifiLockService().delWifiLock(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if(model.getCode()==0){
                            UmengHelp.getIntance().lockDel();
                            getV().delSuc();
                        }else{
                            getV().loadFail(model.getErrorMsg(getV()));
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }
    //修改猫眼名称
    public void modPeepholeName(final WifiBoxNameEvent event){
        // Renames through getLockService() rather than the WiFi lock service, though it takes the
        // same WifiBoxNameEvent. The sent name goes back through modPeepholeSuc.
        getV().showDialog();
        Api.getLockService().modLockName(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if(model.getCode()==0){
                            getV().modPeepholeSuc(event.device_name);
                        }else{
                            getV().loadFail(model.getErrorMsg(getV()));
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    //删除猫眼
    public void delPeephole(final WifiBoxEvent event){
        // Deletes through getLockService().delWifiLock with a WifiBoxEvent, and success is
        // reported exactly like a lock delete.
        getV().showDialog();
        Api.getLockService().delWifiLock(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if(model.getCode()==0){
                            UmengHelp.getIntance().lockDel();
                            getV().delSuc();
                        }else{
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
     * Calls unbindShareLock with a RequestLockTypeEvent. Success is handled as a delete: it
     * records lockDel and calls delSuc, so the view gets the same callback as for a delete.
     */
    public void unbindPeephole(final RequestLockTypeEvent event) {
        getV().showDialog();
        Api.getLockService().unbindShareLock(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if(model.getCode()==0){
                            UmengHelp.getIntance().lockDel();
                            getV().delSuc();
                        }else{
                            getV().loadFail(model.getErrorMsg(getV()));
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

}
