/*
 * Loads three kinds of paged records for PeepholeOpenListActivity: open logs, message logs and
 * warning logs, each from its own lock-service call with a WifiBoxPageEvent. The three methods
 * differ only in the endpoint. Each wraps the call with the library's transformer and scheduler,
 * binds it to the activity's DESTROY event, then routes code 0 to getSuc with the record list and
 * anything else to loadFail. Because all three share one getSuc, the view gets no marker of which
 * log a list came from and must know which method it last called.
 */
package com.dornelio.tool.dolphin.peephole.present

import cn.droidlover.xdroidmvp.mvp.XPresent
import cn.droidlover.xdroidmvp.net.ApiSubscriber
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.XApi

import com.dornelio.tool.dolphin.base.bean.WifiBoxInfo
import com.dornelio.tool.dolphin.http.Api
import com.dornelio.tool.dolphin.peephole.activity.PeepholeOpenListActivity
import com.dornelio.tool.dolphin.peephole.model.PeepholeListModel
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent
import com.trello.rxlifecycle3.android.ActivityEvent

class PeepholeOpenListPresent : XPresent<PeepholeOpenListActivity>() {
    /**
     * Nothing here cancels an earlier request. If two of these calls are in flight at once, both
     * lists reach getSuc in whatever order their replies arrive.
     */
    fun getOpenLogList(event: WifiBoxPageEvent) {
        Api.getLockService().openLogList(event)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                object :
                    ApiSubscriber<PeepholeListModel<WifiBoxInfo.RecordContent>>() {
                    // For example, a reply with code 0 and a list of records hands that list
                    // straight to getSuc. The same reply with code 1 calls getErrorMsg instead,
                    // and the list is ignored.
                    override fun onNext(model: PeepholeListModel<WifiBoxInfo.RecordContent>?) {
                        if (model?.code == 0) {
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

    fun getOperateLogList(event: WifiBoxPageEvent) {
        Api.getLockService().messageLogList(event)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object :
                    ApiSubscriber<PeepholeListModel<WifiBoxInfo.RecordContent>>() {
                    override fun onNext(model: PeepholeListModel<WifiBoxInfo.RecordContent>?) {
                        if (model?.code == 0) {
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

    fun getWarnLogList(event: WifiBoxPageEvent) {
        Api.getLockService().warningLogList(event)
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(v.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object :
                    ApiSubscriber<PeepholeListModel<WifiBoxInfo.RecordContent>>() {
                    override fun onNext(model: PeepholeListModel<WifiBoxInfo.RecordContent>?) {
                        if (model?.code == 0) {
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
}
