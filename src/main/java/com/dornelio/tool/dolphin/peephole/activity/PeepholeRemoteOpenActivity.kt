/*
 * Runs a remote-open screen for a peephole lock. It loads the lock detail, polls remote-call info
 * and lets the user send in-call, out-call or video-call requests through the presenter `p`.
 * Presenter callbacks (userInfoSucc, getLockDetail, remoteSuc, callVideoSucc, operateSuc,
 * enterSafePwd) feed results back into the activity. All view visibility goes through changeState,
 * which records curState and redraws buttons and labels on the UI thread. For video-capable locks,
 * a MoonVideoSDK instance checks whether the lock is online, starts a call and reports status
 * through the PhoneStatusListener callbacks. RxJava timers are held in disposable and
 * secondDisposable, which onDestroy disposes along with the SDK.
 */
package com.dornelio.tool.dolphin.peephole.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import cn.droidlover.xdroidmvp.cache.SharedPref
import cn.droidlover.xdroidmvp.imageloader.ILFactory
import cn.droidlover.xdroidmvp.imageloader.ILoader
import cn.droidlover.xdroidmvp.kit.Codec
import cn.droidlover.xdroidmvp.utils.ToastUtil

import com.dornelio.tool.dolphin.R
import com.dornelio.tool.dolphin.base.XSwipeBackActivity
import com.dornelio.tool.dolphin.base.event.BaseEvent
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent
import com.dornelio.tool.dolphin.home.activity.SafePasswordActivity
import com.dornelio.tool.dolphin.home.model.UserModel
import com.dornelio.tool.dolphin.home.widget.SafeCodePopupWindows
import com.dornelio.tool.dolphin.loginState.LoginContext
import com.dornelio.tool.dolphin.peephole.model.PeepholeDetailModel
import com.dornelio.tool.dolphin.peephole.present.PeepholeRemoteOpenPresent
import com.dornelio.tool.dolphin.util.BlueCmdHelper
import com.dornelio.tool.dolphin.wifi.model.RemoteResultModel
import com.dornelio.tool.dolphin.wifi.model.WifiBoxEvent
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.welmelin.video.MoonVideoSDK
import com.welmelin.video.callback.ITCallBack
import com.welmelin.video.callback.PhoneStatusListener
import com.welmelin.video.ui.widget.TouchMoveVideoSurfaceView
import com.wang.avi.AVLoadingIndicatorView
import com.binioter.guideview.DimenUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.Locale
import java.util.concurrent.TimeUnit

import razerdp.basepopup.BasePopupWindow

/**
 * Implements PhoneStatusListener and MoonVideoSDK.UserOnlineListener so the video SDK can call
 * back into this screen for call status, elapsed time and online checks.
 */
class PeepholeRemoteOpenActivity : XSwipeBackActivity<PeepholeRemoteOpenPresent>(), PhoneStatusListener, MoonVideoSDK.UserOnlineListener {

    @BindView(R.id.bg_img)
    lateinit var bgImg: LinearLayout
    @BindView(R.id.pic_img)
    lateinit var peepholeImage: ImageView
    @BindView(R.id.status_label)
    lateinit var statusLabel: TextView
    @BindView(R.id.tip_label)
    lateinit var tipLabel: TextView
    @BindView(R.id.btn_in_call)
    lateinit var inCallBtn: ImageButton
    @BindView(R.id.btn_out_call)
    lateinit var outCallBtn: ImageButton
    @BindView(R.id.btn_video_call)
    lateinit var videoCallBtn: ImageButton
    @BindView(R.id.exit_layout)
    lateinit var exitLayout: LinearLayout
    @BindView(R.id.loading)
    lateinit var loadingView: AVLoadingIndicatorView
    @BindView(R.id.container)
    lateinit var container: RelativeLayout

    /**
     * Replaced in initData by the intent extra's toString(), so a missing extra becomes the text
     * "null" rather than this default.
     */
    var lockType: String = "10"
    /**
     * Set by userInfoSucc from the user's safe-code flag; when true, inCallClick asks for a code
     * before sending the request.
     */
    var needSafeCode = false
    /**
     * Counts offline answers in userOnline; it is only incremented, so the retry limit applies
     * across the whole life of the screen.
     */
    var retryTimes = 0
    /**
     * Stored by getLockDetail; while it is still null, isVideoModel falls back to checking
     * lockType.
     */
    var model: PeepholeDetailModel? = null
    /**
     * Screen states passed to changeState; curState holds the most recent one and is read by the
     * countdown, onKeyDown and the video callbacks.
     */
    val REMOTE_IDLE = 0
    val REMOTE_CALLING = 1
    val REMOTE_CALl_END = 2
    val REMOTE_VIDEO_IDLE = 3
    val REMOTE_VIDEO_STARTING = 4
    val REMOTE_VIDEOING = 5
    val REMOTE_VIDEO_FAIL = 6

    var curState = REMOTE_IDLE;
    var moonVideoSDK: MoonVideoSDK? = null
    /**
     * Rotation from the lock detail, applied as 270 minus this value before a video call; for
     * example, a rotation of 90 gives 180.
     */
    var rotate: Int? = 0


    /**
     * Reads the device id and type from the launch extras, requests user info, keeps the screen on
     * in full screen, and draws the idle layout. It then requests the lock detail, whose result
     * arrives in getLockDetail.
     */
    override fun initData(savedInstanceState: Bundle?) {
        lockId = intent.getStringExtra(EXTRA_KEY_DEVICE_ID)
        lockType = intent.getStringExtra(EXTRA_KEY_TYPE).toString()
        p.getUserInfo(BaseEvent())
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        // Rounded background for the panel with a 10dp corner radius converted to pixels.
        shape.cornerRadius = QMUIDisplayHelper.dp2px(context, 10).toFloat()
        shape.setColor(context.resources.getColor(R.color.remote_bg_color))
        bgImg.background = shape
        changeState(REMOTE_IDLE)
        p.getPeepholeLockDetail(WifiBoxEvent(lockId, lockType))
    }

    @OnClick(R.id.btn_exit)
    fun exitActivity() {
        finish()
    }

    @OnClick(R.id.btn_in_call)
    fun inCallClick() {
        if (needSafeCode) {
            showSafeCodeDialog()
        } else {
            p.inCallRequest(WifiBoxEvent(lockId, lockType))
        }
    }


    /**
     * Codes shorter than six characters only show a toast and send nothing. Otherwise the MD5 of
     * the input goes into safe_code when isLogin is true, or into login_password when it is false,
     * and the in-call request is sent with it.
     */
    private fun showSafeCodeDialog() {
        val popupWindows = SafeCodePopupWindows(context)
        popupWindows
                .setSafeCodeSetListener { isLogin, safeCode ->
                    if (safeCode.length < 6) {
                        ToastUtil.show("密码长度有误")
                    } else {
                        val event = WifiBoxEvent(lockId, lockType)
                        if (isLogin) {
                            event.safe_code = Codec.MD5.md5(safeCode)
                        } else {
                            event.login_password = Codec.MD5.md5(safeCode)
                        }
                        p.inCallRequest(event)
                    }
                }
                .setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                    override fun onDismiss() {

                    }

                })
                .showPopupWindow()
    }

    @OnClick(R.id.btn_out_call)
    fun outCallClick() {
        p.outCallRequest(WifiBoxEvent(lockId, lockType))
    }

    @OnClick(R.id.btn_video_call)
    fun videoCallClick() {
        p.videoCallRequest(WifiBoxEvent(lockId, lockType))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_peephole_remote
    }

    /**
     * No pull-to-refresh layout on this screen.
     */
    override fun getSmart(): SmartRefreshLayout? {
        return null;
    }

    override fun newP(): PeepholeRemoteOpenPresent {
        return PeepholeRemoteOpenPresent()
    }

    /**
     * If the SDK status is 2 (the value PhoneStatusChanged maps to REMOTE_VIDEOING), it hangs up
     * instead of finishing. The screen then closes when status 0 reaches PhoneStatusChanged.
     */
    fun operateSuc() {
        disloading()
        ToastUtil.showShortToast("操作成功")
        if (null != moonVideoSDK && moonVideoSDK!!.currentStatus == 2) {
            moonVideoSDK?.hanup()
        } else {
            finish()
        }
    }

    /**
     * Holds the three-second remote-info polling started in getLockDetail.
     */
    var disposable: Disposable? = null;
    /**
     * Any result stops the polling first, so after status "-1" or "1" only a toast is shown and no
     * further info is requested. Status "0" enters the calling state and starts a per-second
     * countdown from model.second.
     */
    fun remoteSuc(model: RemoteResultModel) {
        disposable?.dispose()
        when (model.status) {
            "0" -> {
                changeState(REMOTE_CALLING)
                tipLabel.text = model.second + " 秒"
                if (model.url != null) {
                    peepholeImage.visibility = View.VISIBLE
                    ILFactory.getLoader().loadNet(peepholeImage, model.url, ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_XY));
                }

                val totalTime = model.second
                // model.second must be numeric text, otherwise toInt throws NumberFormatException.
                val time = totalTime.toInt()
                // Drops any earlier countdown so repeated "0" results do not run two timers on the
                // same label.
                secondDisposable?.dispose()
                // count down the remaining call time every second
                secondDisposable = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // interval emits 0 after one second. With second = 30, the label reads 30 down
                    // to 0 over the first 31 ticks, and on tick 31 the value goes negative and the
                    // countdown stops.
                    if ((time - it) < 0) {
                        secondDisposable?.dispose()
                        // Ends the call only if the user has not moved into a live or connecting
                        // video state.
                        if (curState == REMOTE_CALLING || curState == REMOTE_VIDEO_FAIL) {
                            changeState(REMOTE_CALl_END)
                        }
                    } else {
                        // The label is only rewritten while calling, because during video settime
                        // uses the same label for elapsed time.
                        if (curState == REMOTE_CALLING) {
                            tipLabel.text = (time - it).toString() + " 秒"
                        }
                    }
                }
            }
            "-1" -> ToastUtil.showShortToast("已拒绝")
            "1" -> ToastUtil.showShortToast("门已开")
        }

    }

    /**
     * Disposes both timers, then unregisters, hangs up and destroys the SDK. SDK exceptions are
     * swallowed so super.onDestroy still runs.
     */
    override fun onDestroy() {
        Log.i("czh","destroy")
        disposable?.dispose()
        secondDisposable?.dispose()
        try {
            moonVideoSDK?.removePhoneStatusListener(this)
            moonVideoSDK?.hanup()
            moonVideoSDK?.destroy()
            moonVideoSDK = null
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun phoneTypeChage() {

    }

    /**
     * Status 0 returns to idle and closes the screen; status 2 shows the video surface through
     * REMOTE_VIDEOING; other statuses are ignored.
     */
    override fun PhoneStatusChanged(phoneStatus: Int, actionfrom: Int, remoteUid: String?) {
        Log.i("czh", "ssss $phoneStatus remoteUid:$remoteUid")
        when (phoneStatus) {
            0 -> {
                changeState(REMOTE_IDLE)
                finish()
            }
            2 -> changeState(REMOTE_VIDEOING)
        }
    }


    /**
     * time is elapsed seconds; once it exceeds 120 (for example, at 121) the call is hung up.
     */
    override fun settime(time: Int) {
        tipLabel.text = getConverTime(time.toLong())
        if (time > 2 * 60) {
            moonVideoSDK?.hanup()
        }
    }

    /**
     * Above 3600 seconds it gives h:mm:ss, otherwise mm:ss; for example, 3725 becomes "01:02:05"
     * and 75 becomes "01:15".
     */
    fun getConverTime(minutestime: Long): String {
        return if (minutestime > 3600) {
            formatTime(getHour(minutestime)) + ":" + formatTime(getMin(minutestime)) + ":" + formatTime(getsec(minutestime))
        } else {
            formatTime(getMin(minutestime)) + ":" + formatTime(getsec(minutestime))
        }
    }


    /**
     * Pads values 0 to 9 with a leading zero; larger or negative values are appended unchanged.
     */
    fun formatTime(time: Long): String {
        val sb = StringBuilder(2)
        if (0 <= time && time < 10) {
            sb.append("0")
        }
        sb.append(time)
        return sb.toString()
    }


    fun getHour(minutestime: Long): Long {
        return minutestime / 3600
    }

    fun getMin(minutestime: Long): Long {
        return minutestime % 3600 / 60
    }

    fun getsec(minutestime: Long): Long {
        return minutestime % 60
    }

    override fun onCharacteristic(helper: BlueCmdHelper?) {
    }

    override fun onNotifySuccess() {
    }

    /**
     * Shows the connecting state, then asks the SDK whether the lock id is online, lowercased with
     * Locale.ROOT so device locale does not change it. The answer arrives in userOnline; if no SDK
     * was created, nothing further happens.
     */
    fun callVideoSucc() {
        disloading()
        changeState(REMOTE_VIDEO_IDLE)
        moonVideoSDK?.checkUserOnline(lockId.lowercase(Locale.ROOT), this)
    }

    /**
     * Intercepts every key, not only Back. While the SDK status is 2 it hangs up; while the status
     * is 30 or the screen is in REMOTE_VIDEO_IDLE it consumes the key. All other cases fall
     * through to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (null != moonVideoSDK && moonVideoSDK!!.currentStatus == 2) {
            ToastUtil.show("正在挂断，请稍后")
            moonVideoSDK?.hanup()
            return true
        } else if (null != moonVideoSDK && moonVideoSDK!!.currentStatus == 30) {
            ToastUtil.show("接通中，请稍后")
            return true
        } else if (curState == REMOTE_VIDEO_IDLE) {
            ToastUtil.show("正在接通，请稍后")
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * When the lock is online, it waits two seconds, applies the rotation and starts the call.
     * When it is offline, it rechecks up to three times at two-second intervals: retryTimes 1 to 3
     * trigger a recheck, and the fourth offline answer shows the failure state.
     */
    override fun userOnline(online: Boolean) {
        if (online) {
            Observable.just(1).delay(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                moonVideoSDK?.setCusTomRotation(270 - (rotate ?: 0))
                moonVideoSDK?.startCalling(lockId.lowercase(Locale.ROOT), 1, object : ITCallBack {
                    override fun onSuccess() {
                        Log.i("czh", "onSuccess")
                        // The surface is created only after the call starts and stays hidden until
                        // REMOTE_VIDEOING makes it visible.
                        touchMoveVideoSurfaceView = TouchMoveVideoSurfaceView(context)
                        container.addView(touchMoveVideoSurfaceView, LinearLayout.LayoutParams(DimenUtil.dp2px(context, 240f), DimenUtil.dp2px(context, 240f)))
                        touchMoveVideoSurfaceView?.setCodeStatus(0)
                        touchMoveVideoSurfaceView?.visibility = View.GONE
                        changeState(REMOTE_VIDEO_STARTING)
                    }

                    override fun onError(errorCode: Int, errorMsg: String) {
                        Log.i("czh", "errorMsg:" + errorMsg + "  code:" + errorCode)
                        changeState(REMOTE_VIDEO_FAIL)
                    }
                })
            }
        } else {
            // retry the online check up to three times
            retryTimes++
            if (retryTimes <= 3) {
                Observable.just(retryTimes).delay(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                    moonVideoSDK?.checkUserOnline(lockId.lowercase(Locale.ROOT), this)
                }
            } else {
                changeState(REMOTE_VIDEO_FAIL)
            }
        }

    }

    /**
     * If the user has no safe code, it offers to set one, unless the stored flag keyed by the
     * user's mobile number plus "safe" is true. The first dialog action stores that flag; the
     * second opens SafePasswordActivity.
     */
    fun userInfoSucc(model: UserModel) {
        needSafeCode = model.getUserInfo().hasSafeCode()
        if (!needSafeCode) {
            if (SharedPref.getInstance(context).getBoolean(LoginContext.getInstance().userInfo.mobile + "safe", false)) {
                return
            }
            QMUIDialog.MessageDialogBuilder(context)
                    .setTitle("安全密码提醒")
                    .setMessage("还未设置过安全密码，立即设置？")
                    .addAction("不再提醒") { dialog, _ ->
                        dialog.dismiss()
                        SharedPref.getInstance(context).putBoolean(LoginContext.getInstance().userInfo.mobile + "safe", true)
                    }
                    .addAction(0, "设置", 0) { dialog, index ->
                        dialog.dismiss()
                        SafePasswordActivity.Instance.lunch(context)
                    }
                    .create(R.style.QMUI_Dialog).show()
        }
    }

    /**
     * Presenter callback that hides loading and opens the safe-code entry dialog.
     */
    fun enterSafePwd() {
        disloading()
        showSafeCodeDialog()
    }

    /**
     * Holds the per-second countdown started by remoteSuc.
     */
    var secondDisposable: Disposable? = null
    /**
     * Null until a video call starts, which is why changeState accesses it only through safe
     * calls.
     */
    var touchMoveVideoSurfaceView: TouchMoveVideoSurfaceView? = null
    /**
     * Saves the detail and rotation, requests remote info at once, then repeats the request every
     * three seconds, with the first repeat after three seconds. For video locks it also creates
     * the SDK, initialises it, logs in with the user's mobile number and registers this activity
     * for status changes.
     */
    fun getLockDetail(model: PeepholeDetailModel) {
        this.model = model
        rotate = model.detail?.rotation
        p.remoteInfoRequest(WifiBoxEvent(lockId, lockType))
        // poll the remote info every three seconds
        disposable = Observable.interval(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            Log.d("czh", "count:" + it)
            p.remoteInfoRequest(WifiBoxEvent(lockId, lockType))
        }

        if (isVideoModel()) {
            moonVideoSDK = MoonVideoSDK.getInstance(this)
            Log.i("czh", "sdk:" + moonVideoSDK)
            val mAppId = "YOUR_APP_ID" // 公司账号唯一标识
            val mSecret = "YOUR_APP_SECRET" // 公司账号秘钥
            moonVideoSDK?.init(mAppId, mSecret) // 连接SDK,开始登录
            moonVideoSDK?.loginChatSDK(LoginContext.getInstance().getUserInfo().mobile)// 初始化SDK登录账号
            moonVideoSDK?.addPhoneStatusListener(this)
            moonVideoSDK?.setChatSDKListener(object : MoonVideoSDK.ChatSDKListener {
                override fun connect() {
                    Log.d("czh", "connect")

                }


                override fun disConnect() {
                    Log.d("czh", "disConnect")

                }

            })
        }
    }

    /**
     * Before the detail arrives, lock types "11" and "12" count as video. Afterwards the detail's
     * setting decides, and any null along that chain gives false.
     */
    private fun isVideoModel(): Boolean {
        if (model == null) {
            return  lockType == "11" || lockType == "12"
        }
        return model?.detail?.setting?.hasVideo()?:false
    }

    override fun getDk(event: LockIdEvent?) {

    }

    /**
     * curState is updated at once on the calling thread, while the view changes are posted with
     * runOnUiThread, so SDK callbacks on other threads can call this. The branch chosen depends on
     * the state parameter.
     */
    fun changeState(state: Int) {
        curState = state
        runOnUiThread(Runnable {
            Log.i("czh", "state：$curState")
            when (state) {
                REMOTE_IDLE -> {
                    outCallBtn.visibility = View.GONE
                    inCallBtn.visibility = View.GONE
                    videoCallBtn.visibility = View.GONE
                    exitLayout.visibility = View.VISIBLE
                    peepholeImage.visibility = View.GONE
                    statusLabel.setText("等待呼叫...")
                    tipLabel.setText("请在面板上输入#\n 后续根据锁端语音提示操作")
                    loadingView.visibility = View.GONE
                    touchMoveVideoSurfaceView?.visibility = View.GONE
                }
                REMOTE_CALLING -> {
                    outCallBtn.visibility = View.VISIBLE
                    inCallBtn.visibility = View.VISIBLE
                    videoCallBtn.visibility = if (isVideoModel()) View.VISIBLE else View.GONE
                    peepholeImage.visibility = View.GONE
                    exitLayout.visibility = View.GONE
                    statusLabel.setText("已连接")
                    tipLabel.setText("")
                    loadingView.visibility = View.GONE
                    touchMoveVideoSurfaceView?.visibility = View.GONE
                }
                REMOTE_CALl_END -> {
                    statusLabel.setText("已结束")
                    tipLabel.setText("")
                    outCallBtn.visibility = View.GONE
                    inCallBtn.visibility = View.GONE
                    videoCallBtn.visibility = View.GONE
                    exitLayout.visibility = View.VISIBLE
                    loadingView.visibility = View.GONE
                    touchMoveVideoSurfaceView?.visibility = View.GONE
                }
                REMOTE_VIDEO_IDLE -> {
                    loadingView.visibility = View.VISIBLE
                    videoCallBtn.visibility = View.GONE
                    exitLayout.visibility = View.GONE
                    outCallBtn.visibility = View.VISIBLE
                    inCallBtn.visibility = View.VISIBLE
                    peepholeImage.visibility = View.GONE
                    statusLabel.setText("视频连接中")
                    tipLabel.setText("")
                    touchMoveVideoSurfaceView?.visibility = View.GONE
                }
                REMOTE_VIDEO_STARTING -> {
                    loadingView.visibility = View.VISIBLE
                    videoCallBtn.visibility = View.GONE
                    exitLayout.visibility = View.GONE
                    outCallBtn.visibility = View.VISIBLE
                    inCallBtn.visibility = View.VISIBLE
                    peepholeImage.visibility = View.GONE
                    statusLabel.setText("视频接通中")
                    tipLabel.setText("")
                    touchMoveVideoSurfaceView?.visibility = View.GONE
                }
                REMOTE_VIDEOING -> {
                    loadingView.visibility = View.GONE
                    videoCallBtn.visibility = View.GONE
                    exitLayout.visibility = View.GONE
                    outCallBtn.visibility = View.VISIBLE
                    inCallBtn.visibility = View.VISIBLE
                    peepholeImage.visibility = View.GONE
                    statusLabel.setText("已接通")
                    touchMoveVideoSurfaceView?.visibility = View.VISIBLE
                }
                REMOTE_VIDEO_FAIL -> {
                    loadingView.visibility = View.GONE
                    videoCallBtn.visibility = View.GONE
                    exitLayout.visibility = View.GONE
                    outCallBtn.visibility = View.VISIBLE
                    inCallBtn.visibility = View.VISIBLE
                    peepholeImage.visibility = View.VISIBLE
                    statusLabel.setText("视频连接失败")
                    tipLabel.setText("")
                    touchMoveVideoSurfaceView?.visibility = View.GONE
                }
            }

        })
    }

    /**
     * Holds the extra keys and a launcher that passes both the device id and the device type; a
     * null context starts nothing.
     */
    companion object Instance {

        const val EXTRA_KEY_DEVICE_ID = "device_id"
        const val EXTRA_KEY_TYPE = "device_type"

        @JvmStatic
        fun lunchDeviceType(context: Context?, deviceID: String, deviceType: String) {
            context?.let {
                context.startActivity(Intent(context, PeepholeRemoteOpenActivity::class.java).putExtra(EXTRA_KEY_TYPE,deviceType).putExtra(EXTRA_KEY_DEVICE_ID, deviceID))
            }
        }
    }

}
