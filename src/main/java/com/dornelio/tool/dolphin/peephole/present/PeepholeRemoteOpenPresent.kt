/*
 * Drives the remote-open screen of PeepholeRemoteOpenActivity by sending lock-service requests and
 * routing each reply to a view callback. Every method takes the same path: it calls
 * Api.getLockService(), passes the Observable through the API transformer, the scheduler and a
 * lifecycle binding that ends at ActivityEvent.DESTROY, then subscribes with an ApiSubscriber. A
 * reply counts as a success only when the model is non-null and its code is 0, and then it reaches
 * a dedicated callback such as operateSuc, callVideoSucc or remoteSuc. The open, cancel and video
 * requests call showLoading first, and their other outcomes reach loadFail.
 */
package com.dornelio.tool.dolphin.peephole.present

import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.dornelio.tool.dolphin.base.BaseModel
import com.dornelio.tool.dolphin.base.event.BaseEvent
import com.dornelio.tool.dolphin.home.model.UserModel
import com.dornelio.tool.dolphin.http.Api
import com.dornelio.tool.dolphin.peephole.activity.PeepholeRemoteOpenActivity
import com.dornelio.tool.dolphin.peephole.model.PeepholeDetailModel
import com.dornelio.tool.dolphin.wifi.model.RemoteResultModel
import com.dornelio.tool.dolphin.wifi.model.WifiBoxEvent
import com.trello.rxlifecycle3.android.ActivityEvent

class PeepholeRemoteOpenPresent : XPresent<PeepholeRemoteOpenActivity>() {


    /**
     * Fetches the user info without showing a loading indicator. This UserModel is the home.model
     * type, not the peephole one used by UserPresent. Only a reply with code 0 reaches
     * userInfoSucc, and onFail calls nothing on the view.
     */
    fun getUserInfo(event: BaseEvent) {
        // Binding until DESTROY disposes the subscription when the activity is destroyed, so a
        // late reply does not call back into a finished view.
        Api.getLockService().userInfo(event)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : ApiSubscriber<UserModel>() {
                    override fun onFail(error: NetError?) {
                    }

                    override fun onNext(model: UserModel?) {
                        if (model != null && model.code == 0) {
                            v.userInfoSucc(model)
                        }
                    }
                })
    }

    /**
     * Requests remote opening. showLoading runs before the call, and the reply then ends in
     * exactly one of operateSuc, enterSafePwd or loadFail.
     */
    fun inCallRequest(event: WifiBoxEvent) {
        v.showLoading()
        Api.getLockService().openRemoteOpen(event)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : ApiSubscriber<BaseModel>() {
                    override fun onFail(error: NetError?) {
                        // A null error falls back to an empty string, so loadFail always receives
                        // a non-null message here.
                        v.loadFail(error?.message ?: "")
                    }

                    override fun onNext(model: BaseModel?) {
                        if (model != null && model.code == 0) {
                            v.operateSuc()
                        } else if (model != null && model.code == 425) {
                            // Code 425 is handled apart from other errors and goes to enterSafePwd
                            // instead of loadFail. For example, code 425 reaches enterSafePwd,
                            // while code 1 falls to the else branch.
                            v.enterSafePwd()
                        } else {
                            // This branch covers a null model and any nonzero code other than 425.
                            // A null model gives an empty message.
                            v.loadFail(model?.getErrorMsg(v) ?: "")
                        }
                    }
                })
    }


    /**
     * Cancels remote opening. Unlike inCallRequest, it has no case for code 425, so every nonzero
     * code goes to loadFail.
     */
    fun outCallRequest(event: WifiBoxEvent) {
        v.showLoading()
        Api.getLockService().cancelRemoteOpen(event)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : ApiSubscriber<BaseModel>() {
                    override fun onFail(error: NetError?) {
                        v.loadFail(error?.message ?: "")
                    }

                    override fun onNext(model: BaseModel?) {
                        if (model != null && model.code == 0) {
                            v.operateSuc()
                        } else {
                            v.loadFail(model?.getErrorMsg(v) ?: "")
                        }
                    }
                })
    }

    /**
     * Requests a video call through callFaceTime. Success reaches callVideoSucc, a different
     * callback from the one used by the open and cancel requests.
     */
    fun videoCallRequest(event: WifiBoxEvent) {
        v.showLoading()
        Api.getLockService().callFaceTime(event)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : ApiSubscriber<BaseModel>() {
                    override fun onFail(error: NetError?) {
                        v.loadFail(error?.message ?: "")
                    }

                    override fun onNext(model: BaseModel?) {
                        if (model != null && model.code == 0) {
                            v.callVideoSucc()
                        } else {
                            v.loadFail(model?.getErrorMsg(v) ?: "")
                        }
                    }
                })
    }


    /**
     * Loads the remote-open state without a loading indicator. Only code 0 reaches the view, and
     * remoteSuc receives the whole RemoteResultModel.
     */
    fun remoteInfoRequest(event: WifiBoxEvent) {
        Api.getLockService().getRemoteInfo(event)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : ApiSubscriber<RemoteResultModel>() {
                    override fun onFail(error: NetError?) {
                    }

                    override fun onNext(model: RemoteResultModel?) {
                        if (model != null && model.code == 0) {
                            v.remoteSuc(model)
                        } else {
                            model?.getErrorMsg(v)
                        }
                    }
                })
    }


    /**
     * Loads the lock details and passes the full PeepholeDetailModel to getLockDetail when the
     * code is 0. Both network failures and other codes go to loadFail, and neither message has an
     * empty-string fallback.
     */
    fun getPeepholeLockDetail(event: WifiBoxEvent) {
        Api.getLockService().getLockDetail(event)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : ApiSubscriber<PeepholeDetailModel>() {
                    override fun onFail(error: NetError) {

                        v.loadFail(error.message)
                    }

                    override fun onNext(model: PeepholeDetailModel?) {
                        if (model != null && model.code == 0) {
                            v.getLockDetail(model)
                        } else {
                            v.loadFail(model?.getErrorMsg(v))
                        }
                    }
                })
    }
}
