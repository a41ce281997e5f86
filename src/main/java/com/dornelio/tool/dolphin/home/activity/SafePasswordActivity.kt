/*
 * Lets the user set a safe code for the first time or change an existing one. On start, the
 * presenter fetches the user's info, and the result decides which path later input takes. When the
 * split edit text is filled, a first-time code is sent at once as an MD5 digest. A change first
 * opens a popup asking for either the old safe code or the login password. Success shows a toast
 * and closes the screen.
 */
package com.dornelio.tool.dolphin.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import butterknife.BindView
import cn.bingoogolapple.swipebacklayout.BGAKeyboardUtil
import cn.droidlover.xdroidmvp.kit.Codec
import cn.droidlover.xdroidmvp.utils.ToastUtil
import com.dornelio.tool.dolphin.R
import com.dornelio.tool.dolphin.base.XSwipeBackActivity
import com.dornelio.tool.dolphin.base.event.BaseEvent
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent
import com.dornelio.tool.dolphin.home.model.UserModel
import com.dornelio.tool.dolphin.home.presenter.SafePasswordPresent
import com.dornelio.tool.dolphin.home.upBean.SafePswEvent
import com.dornelio.tool.dolphin.home.widget.SafeCodePopupWindows
import com.dornelio.tool.dolphin.util.BlueCmdHelper
import com.king.view.splitedittext.SplitEditText
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlin.jvm.JvmStatic
import razerdp.basepopup.BasePopupWindow

class SafePasswordActivity : XSwipeBackActivity<SafePasswordPresent>() {
    @BindView(R.id.splitEditText)
    lateinit var editText: SplitEditText
    /**
     * False until userInfoSucc runs, so input completed before the user info arrives goes down the
     * first-time set path.
     */
    var hasSafeCode: Boolean = false
    override fun initData(savedInstanceState: Bundle?) {
        toolbar.setTitle("修改安全密码")
        p.getUserInfo(BaseEvent())
        editText.setOnTextInputListener(object : SplitEditText.OnTextInputListener {
            override fun onTextInputCompleted(text: String) {
                // The keyboard is closed before the popup appears so it does not cover the popup.
                BGAKeyboardUtil.closeKeyboard(context)
                if (hasSafeCode) {
                    // Changing an existing safe code needs either the old safe code or the login password
                    SafeCodePopupWindows(context)
                            .setSafeCodeSetListener { isOld, code ->
                                if (code.length < 6)
                                    ToastUtil.show("密码长度有误")
                                else {
                                    // Only a popup code of at least six characters gets here. The
                                    // new code from the split edit text and the verifying code
                                    // from the popup are both sent as MD5 digests.
                                    val event = SafePswEvent()
                                    event.safe_code = Codec.MD5.md5(text)
                                    // The popup's flag says which credential the user entered, and
                                    // exactly one of the old-code and login-password fields is
                                    // filled.
                                    if (isOld) {
                                        event.old_safe_code = Codec.MD5.md5(code)
                                    } else
                                        event.login_password = Codec.MD5.md5(code)
                                    p.modifySafePwd(event)
                                }
                            }
                            .setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                                override fun onDismiss() {
                                    // Whether the popup was submitted or cancelled, the input is
                                    // cleared, so a new entry starts from empty.
                                    editText.setText("")
                                }
                            })
                            .showPopupWindow()
                } else {
                    // No popup is shown when no safe code exists, so the new code is submitted
                    // with no verification.
                    val event = SafePswEvent()
                    event.safe_code = Codec.MD5.md5(text)
                    p.setSafePwd(event)
                }
            }

            override fun onTextInputChanged(text: String, index: Int) {

            }
        })

    }

    override fun onNotifySuccess() {
    }

    override fun onCharacteristic(helper: BlueCmdHelper?) {
    }

    /**
     * Returns null because this screen has no pull-to-refresh layout.
     */
    override fun getSmart(): SmartRefreshLayout? {
        return null
    }

    override fun getDk(event: LockIdEvent?) {
    }

    override fun newP(): SafePasswordPresent {
        return SafePasswordPresent()
    }


    override fun getLayoutId(): Int = R.layout.activity_modfiy_safe_psw

    fun userInfoSucc(model: UserModel) {
        disloading()
        // Hides the loading indicator started for the user-info request and records whether a safe
        // code already exists.
        hasSafeCode = model.userInfo.hasSafeCode()
    }

    fun setCodeSucc() {
        // Used for both setting and changing, so both paths end by closing the screen.
        ToastUtil.show("设置成功")
        finish()
    }

    companion object Instance {
        @JvmStatic
        fun lunch(context: Context?) {
            context?.startActivity(Intent(context, SafePasswordActivity::class.java))
        }
    }



}
