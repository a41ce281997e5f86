/*
 * Drives the safe-password screen through three lock-service requests: fetch user info, set a safe
 * code, and change an existing one. Each call shows the view's dialog. It then passes the request
 * through the API transformer, the scheduler and a binding that ends the subscription when the
 * activity reaches DESTROY, so no callback reaches a destroyed screen. A reply with code 0 goes to
 * a success callback on the view. Any other reply, a null reply or a network failure goes to
 * loadFail.
 */
package com.dornelio.tool.dolphin.home.presenter

import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.dornelio.tool.dolphin.base.BaseModel
import com.dornelio.tool.dolphin.base.event.BaseEvent
import com.dornelio.tool.dolphin.home.activity.SafePasswordActivity
import com.dornelio.tool.dolphin.home.model.UserModel
import com.dornelio.tool.dolphin.home.upBean.SafePswEvent
import com.dornelio.tool.dolphin.http.Api
import com.trello.rxlifecycle3.android.ActivityEvent

class SafePasswordPresent : XPresent<SafePasswordActivity>() {
    /**
     * On success the whole UserModel goes to userInfoSucc, and the event is passed to the service
     * unchanged.
     */
    fun getUserInfo(event: BaseEvent) {
        getV().showDialog()
        Api.getLockService().userInfo(event)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : ApiSubscriber<UserModel>() {
                    override fun onNext(response: UserModel?) {
                        if (response != null && response.code == 0) {
                            getV().userInfoSucc(response)
                        } else {
                            // A null reply also lands here and shows an empty message, as does a
                            // reply whose getErrorMsg returns null.
                            getV().loadFail(response?.getErrorMsg(getV())?:"")
                        }
                    }
                    override fun onFail(error: NetError?) {
                        // A NetError is not checked for a code; its message, or an empty string
                        // when it has none, is shown as is.
                        getV().loadFail(error?.message?:"")
                    }
                })
    }

    /**
     * Uses setCodeSucc, the same callback as modifySafePwd, so the view cannot tell from the
     * callback which request succeeded.
     */
    fun setSafePwd(event: SafePswEvent) {
        getV().showDialog()
        Api.getLockService().setSafeCode(event)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : ApiSubscriber<BaseModel>() {
                    override fun onNext(response: BaseModel?) {
                        if (response != null && response.code == 0) {
                            getV().setCodeSucc()
                        } else {
                            getV().loadFail(response?.getErrorMsg(getV())?:"")
                        }
                    }
                    override fun onFail(error: NetError?) {
                        getV().loadFail(error?.message?:"")
                    }
                })
    }

    /**
     * Same pipeline as setSafePwd, but calls modifySafeCode with the same event type.
     */
    fun modifySafePwd(event: SafePswEvent) {
        getV().showDialog()
        Api.getLockService().modifySafeCode(event)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : ApiSubscriber<BaseModel>() {
                    override fun onNext(response: BaseModel?) {
                        if (response != null && response.code == 0) {
                            getV().setCodeSucc()
                        } else {
                            getV().loadFail(response?.getErrorMsg(getV())?:"")
                        }
                    }
                    override fun onFail(error: NetError?) {
                        getV().loadFail(error?.message?:"")
                    }
                })
    }
}
