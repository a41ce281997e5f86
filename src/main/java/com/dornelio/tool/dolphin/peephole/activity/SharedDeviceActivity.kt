/*
 * Shows the users a lock device is shared with, and lets the owner remove them or invite new ones
 * over WeChat. initData reads the LockDetails extra, sets up the list and its delete dialog, then
 * asks the presenter for the share list through loadDetail. The presenter answers through
 * getShareUserInfoSuc, delSuc and getRandSuc. A deletion reloads the list, and the invite path
 * asks for a code that is placed in a mini program message. Every request reads lockDetail with
 * !!, so it must be set before any of them runs.
 */
package com.dornelio.tool.dolphin.peephole.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import cn.droidlover.xdroidmvp.utils.ToastUtil
import com.dornelio.tool.dolphin.R
import com.dornelio.tool.dolphin.adapter.ShareUserAdapter
import com.dornelio.tool.dolphin.base.XSwipeBackActivity
import com.dornelio.tool.dolphin.base.bean.LockDetails
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent
import com.dornelio.tool.dolphin.boxLock.upBean.RequestLockTypeEvent
import com.dornelio.tool.dolphin.peephole.model.RequestShareUserModel
import com.dornelio.tool.dolphin.peephole.model.ShareUserInfoBean
import com.dornelio.tool.dolphin.peephole.present.SharedDevicePresent
import com.dornelio.tool.dolphin.util.BlueCmdHelper
import com.dornelio.tool.dolphin.util.WxApiUnit
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject

class SharedDeviceActivity : XSwipeBackActivity<SharedDevicePresent>() {
    /**
     * Backing list of the adapter; it is cleared and refilled in place, so the adapter keeps
     * wrapping this same instance.
     */
    var dates = ArrayList<ShareUserInfoBean>()
    var adapter: ShareUserAdapter? = null
    public var lockDetail: LockDetails? = null

    companion object Instance {
        @JvmStatic
        fun lunch(context: Context?, bean: LockDetails) {
            context?.startActivity(Intent(context, SharedDeviceActivity::class.java).putExtra("bean", bean))
        }
    }

    @BindView(R.id.recy)
    lateinit var recyView: RecyclerView

    override fun getLayoutId(): Int {
        return R.layout.activity_shared_device
    }

    override fun getDk(event: LockIdEvent?) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        toolbar.setTitle("共享设备")
        // A bean in the saved state wins over the intent extra; if neither holds one, lockDetail
        // stays null and the later !! reads throw.
        lockDetail = savedInstanceState?.getSerializable("bean") as LockDetails? ?: intent.getSerializableExtra("bean") as LockDetails?
        adapter = ShareUserAdapter(dates)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyView.layoutManager = layoutManager
        recyView.adapter = adapter
        // setEmptyView inflates the empty layout, so its text view can only be looked up after
        // this call.
        adapter?.setEmptyView(R.layout.nodate_device, recyView)
        val view = adapter!!.emptyView.findViewById<TextView>(R.id.tv_nodate)
        view.text = "暂无共享用户"
        // Any child click on a row opens a confirmation dialog. Only the destructive action sends
        // a delete for that row's user_id, and the list is refreshed later in delSuc.
        adapter?.setOnItemChildClickListener { _, _, position ->
            QMUIDialog.MessageDialogBuilder(context)
                    .setTitle(getString(R.string.tip))
                    .setMessage("删除共享用户后，该用户无法操作设备？")
                    .addAction(getString(R.string.cancel)) { dialog, index ->
                        dialog.dismiss()
                    }
                    .addAction(0, getString(R.string.delete), QMUIDialogAction.ACTION_PROP_NEGATIVE) { dialog, index ->
                        var model = RequestShareUserModel()
                        model.device_id = lockDetail!!.lockId
                        model.device_type = lockDetail!!.deviceType
                        model.user_id = dates[position].user_id
                        p.shareDel(model)
                        dialog.dismiss()
                    }
                    .create().show()
        }
        // The first fetch runs only after the adapter exists, because its result is written
        // straight into the adapter's list.
        loadDetail()

    }


    private fun loadDetail() {
        val event = RequestLockTypeEvent()
        event!!.device_id = lockDetail!!.lockId
        event!!.device_type = lockDetail!!.deviceType
        p.sharedDetail(event)
    }

    override fun newP(): SharedDevicePresent {
        return SharedDevicePresent()
    }

    @OnClick(R.id.add_friends)
    fun headerClick() {
        var helper = WxApiUnit.getInstance().wxInit(applicationContext)
        // If WeChat is not installed the tap does nothing and shows no message.
        var isinstall = helper!!.isWXAppInstalled
        if (!isinstall) {
            return
        }
        val event = RequestLockTypeEvent()
        event!!.device_id = lockDetail!!.lockId
        event!!.device_type = lockDetail!!.deviceType
        // The presenter replies through getRandSuc with the code that goes into the invite.
        p.generateCode(event)
    }


    /**
     * Called by the presenter after generateCode; it hides the loading indicator before opening
     * the share.
     */
    fun getRandSuc(rand: String?) {
        disloading()
        toShareWx(rand)
    }

    private fun toShareWx(rand: String?) {
        // 初始化一个WXMiniProgramObject，填写xcx appid
        val miniProgramObj = WXMiniProgramObject()
        miniProgramObj.webpageUrl = "https://www.smartdevice.example" // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE // 小程序版本
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID" // 小程序原始id
        // The code is appended as the rand query parameter without encoding, so a null code
        // becomes the text "null".
        miniProgramObj.path = "/pages/device/device?rand="+rand //小程序页面路径
        val msg = WXMediaMessage(miniProgramObj)
        msg.title = "邀请你一起使用海豚设备" // 小程序消息title

        msg.description = "同意共享设备一起操作设备" // 小程序消息desc

        var thumbDrawable = ContextCompat.getDrawable(context, R.drawable.ic_doorbell)
        msg.thumbData = WxApiUnit.getThumb(thumbDrawable) // 小程序消息封面图片

        val req = SendMessageToWX.Req()
        req.transaction = WxApiUnit.buildTransaction("miniProgram")
        req.message = msg
        // Sends to a single chat session rather than to moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession
        WxApiUnit.getInstance().wxInit(applicationContext).sendReq(req)

    }


    override fun onCharacteristic(helper: BlueCmdHelper?) {

    }

    override fun getSmart(): SmartRefreshLayout? {
        return null
    }

    override fun onNotifySuccess() {

    }

    /**
     * Each response replaces the whole list; this screen has no paging.
     */
    fun getShareUserInfoSuc(list: ArrayList<ShareUserInfoBean>) {
        disloading()
        dates.clear()
        dates.addAll(list)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Reloads the share list from the server instead of removing the row locally, so the display
     * matches the server after a delete.
     */
    fun delSuc() {
        disloading()
        ToastUtil.show("取消共享成功")
        loadDetail()
    }


}
