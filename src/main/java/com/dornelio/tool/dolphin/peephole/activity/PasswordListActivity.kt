/*
 * Shows a paged list of temporary passwords for one device, which is identified by the deviceId
 * and device_type values. initData reads those values, builds an empty list through getSuc, and
 * then calls gotoNet to ask the presenter for page pageNum. getSuc merges each page into the
 * shared dates list. Pull-to-refresh, deleting an entry and an OK result for request 11000 all
 * reload from page 1, while load-more asks for the next page.
 */
package com.dornelio.tool.dolphin.peephole.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import cn.droidlover.xdroidmvp.utils.ToastUtil

import com.dornelio.tool.dolphin.R
import com.dornelio.tool.dolphin.adapter.PasswordAdapter
import com.dornelio.tool.dolphin.base.XSwipeBackActivity
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent
import com.dornelio.tool.dolphin.home.widget.SafeCodePopupWindows
import com.dornelio.tool.dolphin.peephole.model.PasswordListInfoBean
import com.dornelio.tool.dolphin.peephole.model.PeepholeKeyModel
import com.dornelio.tool.dolphin.peephole.present.PasswordListPresent
import com.dornelio.tool.dolphin.util.BlueCmdHelper
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import razerdp.basepopup.BasePopupWindow

/// 临时密码
class PasswordListActivity : XSwipeBackActivity<PasswordListPresent>() {

    @BindView(R.id.recy)
    lateinit var recy: RecyclerView
    @BindView(R.id.swipeLayout)
    lateinit var swipeLayout: SmartRefreshLayout
    @BindView(R.id.animProgress)
    lateinit var animProgress: ImageView
    var adapter: PasswordAdapter? = null

    /**
     * The adapter holds this same list instance, so clearing or adding to it and then calling
     * notifyDataSetChanged updates the rows.
     */
    var dates: ArrayList<PasswordListInfoBean> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_password_list
    }

    override fun initData(savedInstanceState: Bundle?) {
        startAni(animProgress)
        // Saved state wins over the launch intent; the keys match those written in
        // onSaveInstanceState and passed by lunch.
        lockId = savedInstanceState?.getString("deviceId") ?: intent.getStringExtra("deviceId")
        deviceType = savedInstanceState?.getString("device_type")
                ?: intent.getStringExtra("device_type")
        toolbar.setTitle("临时密码")
        // Called with an empty list so the adapter and empty view exist before any data arrives.
        // It also hides loading, so showLoading must come after it.
        getSuc(ArrayList())

        showLoading()
        gotoNet()

        // Resetting to page 1 makes the next getSuc clear the old rows instead of appending.
        swipeLayout.setOnRefreshListener { refreshLayout ->
            pageNum = 1
            gotoNet()
        }
        // Page 2 and later are appended to the rows already shown.
        swipeLayout.setOnLoadmoreListener { refreshLayout ->
            pageNum++
            gotoNet()
        }
    }

    /**
     * Writes the two values that initData reads back first.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putString("deviceId", lockId)
        outState.putString("device_type", deviceType)
    }

    override fun getDk(event: LockIdEvent?) {

    }

    private fun gotoNet() {
        // Page number and size are sent as strings, for example "1" and the current pageSize.
        getP().getPasswordList(WifiBoxPageEvent(pageNum.toString(), pageSize.toString(), lockId, deviceType))
    }

    override fun newP(): PasswordListPresent {
        return PasswordListPresent()
    }

    override fun onNotifySuccess() {

    }

    override fun onCharacteristic(helper: BlueCmdHelper?) {

    }

    override fun getSmart(): SmartRefreshLayout? {
        return null;
    }

    @OnClick(R.id.left_btn)
    fun onBack() {
        onBackPressed()
    }

    @OnClick(R.id.bt_add)
    fun onAdd() {
        PasswordActivity.Instance.lunch(context, lockId, deviceType)
    }


    /**
     * Stops both refresh and load-more indicators and hides loading on every call. It replaces the
     * rows only on page 1, so with pageNum 2, ten new items after ten old ones give twenty rows.
     */
    fun getSuc(list: ArrayList<PasswordListInfoBean>) {
        swipeLayout.finishRefresh()
        swipeLayout.finishLoadmore()
        disloading()
        if (pageNum == 1) {
            dates.clear()
        }
        dates.addAll(list)
        // The adapter and its click handling are set up only once; later calls only notify.
        if (adapter == null) {
            adapter = PasswordAdapter(dates)
            val manager = LinearLayoutManager(context)
            manager.orientation = RecyclerView.VERTICAL
            recy.layoutManager = manager
            recy.adapter = adapter
            adapter!!.setEmptyView(R.layout.nodate_device, recy)
            (adapter!!.emptyView.findViewById<View>(R.id.tv_nodate) as TextView).text = getString(R.string.tip_add_numlock)
            // Items whose status is "-1" ignore child clicks; any other item opens a delete/cancel
            // sheet.
            adapter!!.setOnItemChildClickListener { adapter, view, position ->
                if (dates[position].status == "-1") {

                } else {
                    QMUIBottomSheet.BottomListSheetBuilder(context).setGravityCenter(true)
                            .addItem("删除")
                            .addItem("取消")
                            .setOnSheetItemClickListener { dialog, itemView, which, tag ->
                                dialog.dismiss()
                                // Index 0 is the first item added, "删除"; "取消" only dismisses the
                                // sheet.
                                if (which == 0) {
                                    // Uses the position captured at click time to pick the id sent
                                    // to delPassword.
                                    val model = PeepholeKeyModel(lockId, dates[position].id)
                                    model.device_type=deviceType
                                    getP().delPassword(model)
                                }

                            }.build().show()
                }
            }
        } else adapter?.notifyDataSetChanged()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 11000 with RESULT_OK reloads, starting again from page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 11000) {
            pageNum = 1
            showLoading()
            gotoNet()
        }
    }

    fun delSuc() {
        ToastUtil.showShortToast("删除成功")
        // The list is fetched again from page 1, so the deleted entry drops out.
        pageNum = 1
        showLoading()
        gotoNet()
    }

    private fun showSafeCodeDialog() {
        SafeCodePopupWindows(context).setSafeCodeSetListener { continuation, input ->
            if (input.length < 6)
                ToastUtil.show("密码长度有误")
        }.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {

            }

        }).showPopupWindow()
    }

    companion object Instance {
        @JvmStatic
        fun lunch(context: Context?, deviceId: String, deviceType: String) {
            if (context != null) {
                context.startActivity(Intent(context, PasswordListActivity::class.java).putExtra("deviceId", deviceId).putExtra("device_type", deviceType))
            }
        }
    }
}
