/*
 * Loads a lock's key list, changes a key's force setting and renames a key for KeyActivity. All
 * three follow the same path: a request object goes to the lock service, is wrapped by the
 * library's transformer and scheduler, and is bound to the activity's DESTROY event. The reply is
 * then routed by code to a success callback or to loadFail. Unlike the contact requests, none of
 * these methods calls showDialog before sending.
 */
package com.dornelio.tool.dolphin.peephole.present

import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.dornelio.tool.dolphin.base.BaseModel
import com.dornelio.tool.dolphin.http.Api
import com.dornelio.tool.dolphin.peephole.activity.KeyActivity
import com.dornelio.tool.dolphin.peephole.model.KeyForceModel
import com.dornelio.tool.dolphin.peephole.model.KeyListInfoBean
import com.dornelio.tool.dolphin.peephole.model.KeyNameEvent
import com.dornelio.tool.dolphin.peephole.model.PeepholeListModel
import com.dornelio.tool.dolphin.peephole.model.RequestKeyModel
import com.trello.rxlifecycle3.android.ActivityEvent

class KeyPresenter : XPresent<KeyActivity>() {
    fun getKeyList(event: RequestKeyModel) {
        Api.getLockService().getKeyList(event)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                object : ApiSubscriber<PeepholeListModel<KeyListInfoBean>>() {
                    override fun onNext(model: PeepholeListModel<KeyListInfoBean>?) {
                        if (model?.code == 0) {
                            // The !! cannot throw here, because code == 0 is only true when model
                            // is non-null; the list is handed to the view unchanged.
                            v.getSuc(model!!.list)
                        } else {
                            v.loadFail(model?.getErrorMsg(v) ?: "")
                        }
                    }

                    override fun onFail(error: NetError?) {
                        v.loadFail(error?.message ?: "")
                    }
                })
    }

    /**
     * Overwrites event.force before sending, so the flag passed in wins over whatever force the
     * event already held: xiePo false sends "1" and xiePo true sends "0". The caller's event
     * object is mutated, so a caller that reuses it afterwards sees the new value.
     */
    fun setForce(xiePo: Boolean, event: KeyForceModel) {
        if (!xiePo) {
            event.force = "1"
        } else {
            event.force = "0"
        }
        Api.getLockService().setForce(event)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiSubscriber<BaseModel>() {
                override fun onNext(model: BaseModel?) {
                    if (model?.code == 0) {
                        v.forceSuc()
                    } else {
                        v.loadFail(model?.getErrorMsg(v) ?: "")
                    }
                }

                override fun onFail(error: NetError?) {
                    v.loadFail(error?.message ?: "")
                }
            })
    }

    fun editName(event: KeyNameEvent) {
        Api.getLockService().editKey(event)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiSubscriber<BaseModel>() {
                override fun onNext(model: BaseModel?) {
                    if (model?.code == 0) {
                        v.editSuc()
                    } else {
                        v.loadFail(model?.getErrorMsg(v) ?: "")
                    }
                }

                override fun onFail(error: NetError?) {
                    v.loadFail(error?.message ?: "")
                }
            })
    }

}
