/*
 * Lists the users of a device page by page, with pull-to-refresh and load-more, and lets the owner
 * edit a row's remark name. initData restores the LockDetails, builds the adapter by calling
 * getSuc with the still-empty list, then fetches page one. The inherited pageNum drives both
 * fetching and merging: gotoNet sends the current page, and getSuc clears the rows only when
 * pageNum is 1 before it appends. A successful rename resets to page one and fetches again.
 * finishLoading stops whichever SmartRefreshLayout animation is running, on success and on
 * failure.
 */
package com.dornelio.tool.dolphin.peephole.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import cn.droidlover.xdroidmvp.utils.ToastUtil
import com.dornelio.tool.dolphin.R
import com.dornelio.tool.dolphin.adapter.UserAdapter
import com.dornelio.tool.dolphin.base.XSwipeBackActivity
import com.dornelio.tool.dolphin.base.bean.LockDetails
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent
import com.dornelio.tool.dolphin.peephole.model.DeviceUserEditModel
import com.dornelio.tool.dolphin.peephole.model.UserModel
import com.dornelio.tool.dolphin.peephole.present.UserPresent
import com.dornelio.tool.dolphin.util.BlueCmdHelper
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class UserActivity : XSwipeBackActivity<UserPresent>() {
    var adapter: UserAdapter? = null
    /**
     * The adapter is created once over this same instance, so later changes only need a notify.
     */
    var dates = ArrayList<UserModel>()
    var lockDetail: LockDetails? = null


    @BindView(R.id.swipeLayout)
    lateinit var swipeLayout: SmartRefreshLayout


    @BindView(R.id.animProgress)
    lateinit var animProgress: ImageView
    @BindView(R.id.recy)
    lateinit var recy: RecyclerView

    override fun getLayoutId(): Int {
        return R.layout.activity_user
    }

    override fun onCharacteristic(helper: BlueCmdHelper?) {

    }

    override fun getDk(event: LockIdEvent?) {

    }

    override fun getSmart(): SmartRefreshLayout? {
        return swipeLayout
    }

    override fun onNotifySuccess() {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the device across recreation, so initData can read it from savedInstanceState
        // instead of the intent.
        outState.putSerializable("bean", lockDetail)
    }

    override fun initData(savedInstanceState: Bundle?) {
        lockDetail = savedInstanceState?.getSerializable("bean") as LockDetails? ?: intent.getSerializableExtra("bean") as LockDetails?
        startAni(animProgress)
        toolbar.setTitle("用户列表")

        // The list is still empty here, so this call only creates the adapter, layout manager,
        // empty view and row menu before the first response.
        getSuc(dates)

        showLoading()
        gotoNet()
        swipeLayout.setOnRefreshListener {
            // A refresh restarts at page one, so getSuc discards the current rows.
            pageNum = 1
            gotoNet()
        }

        swipeLayout.setOnLoadmoreListener {
            // Load-more moves to the next page, and getSuc then appends instead of clearing; for
            // example, after pages 1 and 2 of 10 rows each, the list holds 20.
            pageNum++
            gotoNet()
        }

    }

    @OnClick(R.id.back)
    fun onBack() {
        onBackPressed()
    }

    fun getSuc(list: ArrayList<UserModel>) {
        finishLoading()
        // Only the first page replaces existing rows; later pages extend them.
        if (pageNum == 1) {
            dates.clear()
        }
        dates.addAll(list)
        // Setup runs once. Later calls only notify the adapter, since it already wraps dates.
        if (adapter == null) {
            adapter = UserAdapter(dates)
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = RecyclerView.VERTICAL
            recy.layoutManager = layoutManager
            recy.adapter = adapter
            adapter?.setEmptyView(R.layout.nodate_device, recy)
            // The sheet has a single item, so pos 0 is the remark action; position is the tapped
            // row, and its id is passed to the rename.
            adapter!!.setOnItemChildClickListener { _, _, position ->
                QMUIBottomSheet.BottomListSheetBuilder(context).setGravityCenter(true).addItem("设置备注").setAddCancelBtn(true).setOnSheetItemClickListener { dialog, itemView, pos, tag ->
                    dialog.dismiss()
                    if (pos == 0) {
                        renameName(dates[position].id)
                    }
                }.build().show()
            }
        } else {
            adapter?.notifyDataSetChanged()
        }

    }

    private fun renameName(id: String) {
        val builder = QMUIDialog.EditTextDialogBuilder(context)
        builder.setTitle("设置备注")
                .setPlaceholder("修改备注信息")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(getString(R.string.cancel)) { dialog2, _ ->
                    dialog2.dismiss()
                }
                .addAction(getString(R.string.ok)) { dialog2, _ ->
                    val text = builder.editText.text
                    // The dialog closes before the check, so an empty entry shows the toast and
                    // the user has to reopen the sheet.
                    dialog2.dismiss()
                    if (text.isEmpty()) {
                        ToastUtil.show("请输入备注名称")
                        return@addAction
                    }
                    val model = DeviceUserEditModel()
                    model.device_id = lockDetail!!.lockId
                    model.device_type = lockDetail!!.deviceType
                    model.show_name = text.toString()
                    model.id = id
                    p.renameUserDevice(model)
                }
                .create(R.style.QMUI_Dialog)
        builder.show()
    }


    /**
     * Starts again at page one, so the edited row comes back with its new remark and the older
     * pages are dropped.
     */
    fun getRenameSuc() {
        ToastUtil.show("修改成功")
        pageNum = 1
        gotoNet()
    }

    /**
     * Page number and page size are sent as strings along with the device id and type; lockDetail
     * must already be set.
     */
    private fun gotoNet() {
        p.getUserList(WifiBoxPageEvent(pageNum.toString() + "",
                pageSize.toString() + "", lockDetail!!.lockId, lockDetail!!.deviceType))
    }

    override fun newP(): UserPresent {
        return UserPresent()
    }

    /**
     * Beyond the base handling, it stops the progress indicator and any refresh or load-more
     * spinner after a failed request.
     */
    override fun loadFail(errorMsg: String?) {
        super.loadFail(errorMsg)
        finishLoading()
    }

    /**
     * Each flag is checked so that only the animation actually running is finished.
     */
    private fun finishLoading() {
        disloading()
        if (swipeLayout.isLoading) {
            swipeLayout.finishLoadmore()
        }
        if (swipeLayout.isRefreshing) {
            swipeLayout.finishRefresh()
        }
    }

    companion object Instance {
        @JvmStatic
        fun lunch(context: Context?, bean: LockDetails) {
            // Uses the same "bean" key that initData and onSaveInstanceState use.
            context?.startActivity(Intent(context, UserActivity::class.java).putExtra("bean", bean))
        }
    }
}
