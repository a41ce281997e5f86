/*
 * Shows one kind of lock key (digit password, fingerprint, RF card, face or palm vein) for a
 * device as a paged list, and lets the user add a key or delete, rename or toggle the duress flag
 * of one. The device id, key type and device type come from saved state or the launch intent.
 * Every fetch is built in gotoNet and handed to the presenter, and result lists come back through
 * getSuc. Refresh, a duress change, a rename and an OK result for request 1001 each reset pageNum
 * to 1 and fetch again, so the list is rebuilt from the first page.
 */
package com.dornelio.tool.dolphin.peephole.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.InputType
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import cn.droidlover.xdroidmvp.utils.ToastUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dornelio.tool.dolphin.R
import com.dornelio.tool.dolphin.adapter.KeyAdapter
import com.dornelio.tool.dolphin.base.XSwipeBackActivity
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent
import com.dornelio.tool.dolphin.peephole.model.KeyForceModel
import com.dornelio.tool.dolphin.peephole.model.KeyListInfoBean
import com.dornelio.tool.dolphin.peephole.model.KeyNameEvent
import com.dornelio.tool.dolphin.peephole.model.RequestKeyModel
import com.dornelio.tool.dolphin.peephole.present.KeyPresenter
import com.dornelio.tool.dolphin.util.BlueCmdHelper
import com.dornelio.tool.dolphin.wifi.activity.WifiLockAddOptionActivity
import com.dornelio.tool.dolphin.wifi.activity.WifiLockDelOptionActivity
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class KeyActivity : XSwipeBackActivity<KeyPresenter>() {



    @BindView(R.id.swipeLayout)
    lateinit var swipeLayout: SmartRefreshLayout


    @BindView(R.id.animProgress)
    lateinit var animProgress: ImageView

    @BindView(R.id.recy)
    lateinit var recy: RecyclerView

    /**
     * This default only lasts until initData runs, which replaces it with the saved or intent
     * value, or an empty string if neither has one.
     */
    var keyType = "password"
    /**
     * The adapter is built on this same list object, so getSuc changes it in place and then calls
     * notifyDataSetChanged instead of handing the adapter a new list.
     */
    var dates = ArrayList<KeyListInfoBean>()
    var adapter: KeyAdapter? = null
    override fun getSmart(): SmartRefreshLayout? {
        return null
    }

    override fun initData(savedInstanceState: Bundle?) {

        startAni(animProgress)
        // Saved state is read first and the launch intent is the fallback, using the same three
        // keys that onSaveInstanceState and lunch write.
        lockId = savedInstanceState?.getString("deviceId") ?: intent.getStringExtra("deviceId")
        keyType = savedInstanceState?.getString("keyType") ?: intent.getStringExtra("keyType") ?: ""
        deviceType = savedInstanceState?.getString("device_type") ?: intent.getStringExtra("device_type") ?: ""
        var headStr = ""
        // A keyType matching none of the constants leaves the toolbar title empty.
        when (keyType) {
            EXTRA_VALUE_PWD -> {
                headStr = "数字密码"
            }
            EXTRA_VALUE_FINGER -> {
                headStr = "指纹密码"
            }
            EXTRA_VALUE_RF -> {
                headStr = "RF卡片"
            }
            EXTRA_VALUE_FACE -> {
                headStr = "人脸"
            }
            EXTRA_VALUE_VEIN -> {
                headStr = "掌静脉"
            }
        }
        toolbar.setTitle(headStr)
        // Calling getSuc with an empty list sets up the adapter, layout manager, empty view and
        // item click handler before the first response arrives. Later calls then only refresh the
        // data.
        getSuc(ArrayList())
        showLoading()
        gotoNet()
        swipeLayout.setOnRefreshListener {
            // Resetting to page 1 makes getSuc clear dates before adding the new page, so a
            // pull-to-refresh replaces the list instead of appending to it.
            pageNum = 1
            gotoNet()
        }

        swipeLayout.setOnLoadmoreListener {
            // The next page is appended, because getSuc clears dates only when pageNum is 1.
            pageNum++
            gotoNet()
        }
    }

    /**
     * The page number and page size go into the request as strings, together with the device id,
     * key type and device type of this screen.
     */
    private fun gotoNet() {
        val model = RequestKeyModel(lockId)
        model.setPageNum(pageNum.toString())
        model.setPageSize(pageSize.toString())
        model.setKeyType(keyType)
        model.device_type = deviceType
        getP().getKeyList(model)
    }

    override fun newP(): KeyPresenter? {
        return KeyPresenter()
    }

    @OnClick(R.id.leftIcon)
    fun onBack() {
        onBackPressed()
    }

    @OnClick(R.id.addKey)
    fun onAdd() {
        // Each branch passes the constant that equals keyType, and an unknown keyType starts
        // nothing.
        when (keyType) {
            EXTRA_VALUE_PWD -> {
                WifiLockAddOptionActivity.lunchForResult(context,EXTRA_VALUE_PWD,lockId, deviceType)
            }
            EXTRA_VALUE_FINGER -> {
                WifiLockAddOptionActivity.lunchForResult(context,EXTRA_VALUE_FINGER,lockId, deviceType)
            }
            EXTRA_VALUE_RF -> {
                WifiLockAddOptionActivity.lunchForResult(context,EXTRA_VALUE_RF,lockId, deviceType)
            }
            EXTRA_VALUE_FACE -> {
                WifiLockAddOptionActivity.lunchForResult(context,EXTRA_VALUE_FACE,lockId, deviceType)
            }
            EXTRA_VALUE_VEIN -> {
                WifiLockAddOptionActivity.lunchForResult(context,EXTRA_VALUE_VEIN,lockId,deviceType)
            }
        }
    }

    /**
     * Stops both the refresh and load-more indicators and hides loading first, so a result ends
     * whichever gesture started it. For example, page 1 with 3 items leaves dates at 3, and a
     * following page 2 with 2 items brings it to 5.
     */
    fun getSuc(list: ArrayList<KeyListInfoBean>) {
        swipeLayout.finishRefresh()
        swipeLayout.finishLoadmore()
        disloading()
        if (pageNum == 1) {
            dates.clear()
        }
        dates.addAll(list)
        if (adapter == null) {
            adapter = KeyAdapter(dates)
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            recy.layoutManager = linearLayoutManager
            recy.adapter = adapter
            // The empty view text depends on the key type, through getListTipType.
            adapter!!.setEmptyView(R.layout.nodate_device, recy)
            (adapter!!.emptyView.findViewById<View>(R.id.tv_nodate) as TextView).text = getListTipType(keyType)
            adapter!!.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                // Admin keys cannot be edited
                if (dates[position].isAdmin()) {
                    return@OnItemChildClickListener
                }
                // The sheet items are numbered in the order addItem is called: delete is 0, rename
                // is 1, and the duress toggle added after build setup is 2. Reordering the addItem
                // calls changes which branch runs.
                val addCancelBtn = QMUIBottomSheet.BottomListSheetBuilder(context)
                        .setGravityCenter(true)
                        .addItem("删除")
                        .setAddCancelBtn(true)
                        .setOnSheetItemClickListener { dialog, itemView, deletePosition, tag ->
                            dialog.dismiss()
                            when (deletePosition) {
                                0 -> {
                                    // Deleting goes through a separate screen with the key's
                                    // index; a RESULT_OK from it arrives in onActivityResult.
                                    WifiLockDelOptionActivity.lunchForResult(context, keyType, lockId, dates[position].index,deviceType)
                                }
                                1 -> {

                                    val editTextDialogBuilder = QMUIDialog.EditTextDialogBuilder(context)
                                    editTextDialogBuilder.setTitle("修改名称")
                                            .setPlaceholder("在此输入新的名字")
                                            .setInputType(InputType.TYPE_CLASS_TEXT)
                                            .addAction("取消") { dialog, index -> dialog.dismiss() }
                                            .addAction("确定") { dialog, index ->
                                                val text = editTextDialogBuilder.editText.text
                                                // A blank name only shows a toast, and the dialog
                                                // below is dismissed either way, so nothing is sent.
                                                if (text == null || text.isBlank()) {
                                                    ToastUtil.show("请输入需要修改的名称")
                                                } else {
                                                    val keyNameEvent = KeyNameEvent(lockId, dates[position].index)
                                                    keyNameEvent.key_name = text.toString()
                                                    keyNameEvent.device_type = deviceType
                                                    keyNameEvent.updateKeyType(keyType)
                                                    getP().editName(keyNameEvent)
                                                }
                                                dialog.dismiss()
                                            }
                                            .create()
                                            .show()

                                }
                                2 -> {
                                    val keyForceModel = KeyForceModel(lockId)
                                    keyForceModel.index = dates[position].index
                                    keyForceModel.setKeyType(keyType)
                                    keyForceModel.device_type = deviceType

                                    // The current duress state is passed along with the model, so
                                    // the presenter knows which direction the toggle goes.
                                    getP().setForce(dates[position].isXiePo(), keyForceModel)

                                }
                            }
                        }
                        .addItem("重命名")

                // The label of the third item reflects the key's current state: cancel duress if
                // set, set as duress otherwise.
                if (dates[position].isXiePo()) {
                    addCancelBtn.addItem("取消胁迫")
                } else {
                    addCancelBtn.addItem("设为胁迫")
                }
                addCancelBtn.build().show()
            })
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_key_list_layout
    }

    /**
     * Empty here; this screen ignores lock id events.
     */
    override fun getDk(event: LockIdEvent) {

    }

    /**
     * Stores the same three keys initData reads, so a recreated activity keeps its device and key
     * type.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putString("deviceId", lockId)
        outState.putString("keyType", keyType)
        outState.putString("device_type", deviceType)
    }

    override fun onNotifySuccess() {

    }

    override fun onCharacteristic(helper: BlueCmdHelper?) {

    }

    /**
     * Supplies the empty-list hint: string resources for digit, fingerprint and RF, and inline
     * text for face and palm vein. Any other key type gets an empty string.
     */
    private fun getListTipType(keyType: String): String? {
        when (keyType) {
            EXTRA_VALUE_PWD -> {
                return getString(R.string.tip_add_digit)
            }
            EXTRA_VALUE_FINGER -> {
                return getString(R.string.tip_add_finger)
            }
            EXTRA_VALUE_RF -> {
                return getString(R.string.tip_add_rf)
            }
            EXTRA_VALUE_FACE -> {
                return "新建人脸后 \n 验证人脸成功后即可开锁"
            }
            EXTRA_VALUE_VEIN -> {
                return "新建掌静脉后 \n 验证掌静脉成功后即可开锁"
            }
        }
        return ""
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 1001 triggers a reload from page 1; every other
        // result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            pageNum = 1
            showLoading()
            gotoNet()
        }
    }
    /**
     * Shows a success toast and reloads from page 1, so the changed duress label of the key shows
     * up.
     */
    fun forceSuc() {
        ToastUtil.show("设置成功")
        pageNum = 1
        showLoading()
        gotoNet()
    }

    /**
     * Shows a success toast and reloads from page 1, so the renamed key shows its new name.
     */
    fun editSuc() {
        ToastUtil.show("修改成功")
        pageNum = 1
        showLoading()
        gotoNet()
    }

    companion object Instance {

        @JvmStatic
        fun lunch(context: Context?, deviceId: String, value: String, deviceType: String) {
            // A null context starts nothing; the extras use the keys initData reads.
            context?.startActivity(Intent(context, KeyActivity::class.java).putExtra("deviceId", deviceId).putExtra("keyType", value).putExtra("device_type", deviceType))
        }

        /**
         * These values are the accepted keyType strings, used for the title, the empty-list hint
         * and the add screen.
         */
        const val EXTRA_VALUE_PWD = "password"

        const val EXTRA_VALUE_FINGER = "finger"

        const val EXTRA_VALUE_RF = "rf"

        const val EXTRA_VALUE_FACE = "face"

        const val EXTRA_VALUE_VEIN = "vein"

    }
}
