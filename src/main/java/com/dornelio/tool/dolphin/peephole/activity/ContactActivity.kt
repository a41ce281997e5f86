/*
 * Manages a lock's emergency contact: it loads the current contact, invites a new one by sharing a
 * WeChat mini-program card that carries a code, and deletes the existing one after confirmation.
 * Each request builds a RequestLockTypeEvent from the id and type of lockDetail and hands it to
 * ContactPresenter. Answers come back through getCurContact, getRandSuc and showDelSuccess, and
 * each of these calls disloading first. curContact is the shared state: it sets the label text and
 * decides whether tapping the label invites or deletes.
 */
package com.dornelio.tool.dolphin.peephole.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.OnClick

import com.dornelio.tool.dolphin.R
import com.dornelio.tool.dolphin.base.XSwipeBackActivity
import com.dornelio.tool.dolphin.base.bean.LockDetails
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent
import com.dornelio.tool.dolphin.boxLock.upBean.RequestLockTypeEvent
import com.dornelio.tool.dolphin.peephole.present.ContactPresenter
import com.dornelio.tool.dolphin.util.BlueCmdHelper
import com.dornelio.tool.dolphin.util.WxApiUnit
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject

import java.io.ByteArrayOutputStream

class ContactActivity : XSwipeBackActivity<ContactPresenter>() {
    @BindView(R.id.tv_cur_contact)
    lateinit var curContactTv: TextView
    /**
     * Name of the current contact; null or empty means none is set.
     */
    var curContact: String? = null
    var lockDetail: LockDetails? = null

    override fun getDk(event: LockIdEvent?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.contact_layout
    }

    override fun newP(): ContactPresenter {
        return ContactPresenter()
    }

    override fun getSmart(): SmartRefreshLayout? {
        return null
    }

    override fun initData(savedInstanceState: Bundle?) {
        toolbar.setTitle("设置紧急联系人")
        // A bean in the saved state takes precedence over the launch intent's; if neither holds
        // one, the !! below throws.
        lockDetail = savedInstanceState?.getSerializable("bean") as LockDetails?
                ?: getIntent().getSerializableExtra("bean") as LockDetails?
        val event = RequestLockTypeEvent()
        event.device_id = lockDetail!!.getLockId()
        event.device_type = lockDetail!!.getDeviceType()
        p.urgentDetail(event)
    }

    @OnClick(R.id.head)
    fun headerClick() {
        // Without the WeChat app installed, the tap returns silently and no code is requested.
        if (!WxApiUnit.getInstance().wxInit(applicationContext).isWXAppInstalled) {
            return
        }
        val event = RequestLockTypeEvent()
        event.device_id = lockDetail!!.getLockId()
        event.device_type = lockDetail!!.getDeviceType()
        p.generateCode(event)
    }

    @OnClick(R.id.tv_cur_contact)
    fun curContactClick() {
        // An empty name (null or "") means no contact, so the tap requests an invite code like the
        // header does, but without the installed-app check; otherwise it offers deletion.
        if (TextUtils.isEmpty(curContact)) {
            val event = RequestLockTypeEvent()
            event.device_id = lockDetail!!.getLockId()
            event.device_type = lockDetail!!.getDeviceType()
            p.generateCode(event)
        } else {
            QMUIDialog.MessageDialogBuilder(context)
                    .setTitle(getString(R.string.tip))
                    .setMessage("删除紧急联系人后无法接收到胁迫信息？")
                    .addAction(getString(R.string.cancel)) { dialog, index -> dialog.dismiss() }
                    .addAction(0, getString(R.string.delete), QMUIDialogAction.ACTION_PROP_NEGATIVE
                    ) { dialog, index ->
                        val event = RequestLockTypeEvent()
                        event.device_id = lockDetail!!.getLockId()
                        event.device_type = lockDetail!!.getDeviceType()
                        // The label is cleared only when showDelSuccess is called, not here.
                        p.urgentDelete(event)
                        dialog.dismiss()
                    }
                    .create().show()
        }
    }


    /**
     * Builds a chat-session message whose mini-program path carries rand as a query value; a null
     * rand becomes the text "null" in the path.
     */
    private fun toShareWx(rand: String?) {
        val miniProgramObj = WXMiniProgramObject()
        miniProgramObj.webpageUrl = "https://www.lockmaker.example" // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE // 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINIPROGRAM_ID"//小程序原始id
        miniProgramObj.path = "/pages/contact/contact?rand=$rand" //小程序页面路径

        val msg = WXMediaMessage(miniProgramObj)
        msg.title = "邀请你成为紧急联系人" // 小程序消息title
        msg.description = "成为紧急联系人即可接收胁迫报警信息" // 小程序消息desc
        // If getDrawable returns null, getThumb returns null and thumbData is set to null.
        msg.thumbData = getThumb(ContextCompat.getDrawable(context, R.drawable.wx_thumb)) // 小程序消息封面图片，小于128k

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("miniProgram")
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession  // 目前只支持会话
        WxApiUnit.getInstance().wxInit(applicationContext).sendReq(req)
    }


    //获取微信缩略图字节码数组
    @Synchronized
    fun getThumb(drawable: Drawable?): ByteArray? {
        if (drawable != null) {
            // Draws the drawable into a bitmap of its intrinsic size. A non-opaque drawable gets
            // ARGB_8888 to keep transparency, and an opaque one gets RGB_565 at two bytes per
            // pixel. A drawable with no intrinsic size reports -1, and createBitmap then throws.
            val bmp = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight,
                    if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888
                    else Bitmap.Config.RGB_565)
            val canvas = Canvas(bmp)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            drawable.draw(canvas)
            // The pixel count is only the stream's starting capacity: a 120x120 image starts at
            // 14400 bytes, and the stream grows if the PNG is larger.
            val i = bmp.width * bmp.height
            val outputStream = ByteArrayOutputStream(i)
            bmp.compress(Bitmap.CompressFormat.PNG, 90, outputStream)
            return outputStream.toByteArray()
        }
        return null
    }

    /**
     * Appends the current millisecond clock to type, so "miniProgram" at 12345 gives
     * "miniProgram12345"; a null type yields just the digits.
     */
    private fun buildTransaction(type: String?): String {
        val nowTime = System.currentTimeMillis()
        return if (type == null) nowTime.toString() else type + nowTime
    }

    /**
     * Receives the invite code and shares it at once.
     */
    fun getRandSuc(rand: String?) {
        disloading()
        toShareWx(rand)
    }

    override fun onCharacteristic(helper: BlueCmdHelper?) {
    }

    override fun onNotifySuccess() {
    }

    @OnClick(R.id.iv_arrow_back)
    fun onBack() {
        onBackPressed()
    }

    fun showDelSuccess() {
        disloading()
        // Clearing curContact before the refresh makes the label fall back to the no-contact text.
        curContact = null
        updateContact()
    }

    fun updateContact() {
        if (TextUtils.isEmpty(curContact)) {
            curContactTv.setText("没有设置紧急联系人")
        } else {
            curContact = curContact
            curContactTv.setText(curContact)
        }
    }

    /**
     * urgentName may be null or empty; either shows the no-contact text and makes the next label
     * tap request an invite.
     */
    fun getCurContact(urgentName: String?) {
        disloading()
        curContact = urgentName
        updateContact()
    }

    //<editor-fold desc="arouse">
    companion object Instance {
        @JvmStatic
        fun lunch(context: Context?, bean: LockDetails) {
            if (null != context) {
                var starter = Intent(context, ContactActivity::class.java).putExtra("bean", bean)
                context.startActivity(starter)
            }
        }
    }

    //</editor-fold>
}
