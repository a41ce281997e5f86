/*
 * Shows one of three paged log lists for a lock: open logs, operation logs or warning logs, picked
 * by the intent's type extra. initData reads the extras, sets the title and starts the first
 * request. toNet then builds a paging request from pageNum, pageSize and lockId and passes it to
 * the presenter method that matches the type. The presenter's result arrives in getSuc, which
 * merges each page into the shared lists and creates the adapter on the first response.
 * Pull-to-refresh and load-more only change pageNum before asking again, so getSuc relies on
 * pageNum to decide between replacing and appending.
 */
package com.dornelio.tool.dolphin.peephole.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.dornelio.tool.dolphin.R
import com.dornelio.tool.dolphin.adapter.PicLogAdapter
import com.dornelio.tool.dolphin.base.XSwipeBackActivity
import com.dornelio.tool.dolphin.base.bean.WifiBoxInfo
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddBlueOpenLogEvent
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent
import com.dornelio.tool.dolphin.peephole.present.PeepholeOpenListPresent
import com.dornelio.tool.dolphin.util.BlueCmdHelper
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent
import com.dornelio.tool.dolphin.wifi.tools.PreviewImageLoader
import com.previewlibrary.GPreviewBuilder
import com.previewlibrary.ZoomMediaLoader
import com.previewlibrary.enitity.IThumbViewInfo
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class PeepholeOpenListActivity : XSwipeBackActivity<PeepholeOpenListPresent>() {
    @BindView(R.id.title_back_iv)
    lateinit var titleBackIv: ImageView

    @BindView(R.id.title_tv)
    lateinit var titleTv: TextView

    @BindView(R.id.recy)
    lateinit var recy: RecyclerView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.title_right_tv)
    lateinit var titleRightTv: ImageView

    @BindView(R.id.rel_right)
    lateinit var relRightContent: RelativeLayout

    @BindView(R.id.animProgress)
    lateinit var animProgress: ImageView

    @BindView(R.id.swipeLayout)
    lateinit var swipeLayout: SmartRefreshLayout


    var event: AddBlueOpenLogEvent? = null

    var adapter: PicLogAdapter?= null

    var manager: LinearLayoutManager?= null

    /**
     * The adapter holds this same list, so getSuc must change it in place, never reassign it.
     */
    var lists = ArrayList<WifiBoxInfo.RecordContent>()

    /**
     * 0 means open log, 1 means operation log and 2 means warning log. Any other value keeps the
     * default title, and toNet then sends no request.
     */
    var type = -1

    var deviceType = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_list_open_box
    }

    override fun initData(savedInstanceState: Bundle?) {
        startAni(animProgress)
        titleBackIv.visibility = View.VISIBLE
        titleTv.setText(R.string.title_open_list)
        lockId = intent.getStringExtra("lockId")
        // If the extra is absent, the nullable toString() gives the text "null", not an empty
        // string.
        deviceType = intent.getStringExtra("device_type").toString()

        // A missing extra falls back to 0, the open-log list.
        type = intent.getIntExtra("type", 0)
        relRightContent.visibility = View.GONE
        lists = ArrayList()
        when (type) {
            0 -> {

                titleTv.text = getString(R.string.open_log)
            }
            1 -> {
                titleTv.text = getString(R.string.message_log)

            }
            2 -> {
                titleTv.text = getString(R.string.warning_tip)

            }
        }
        // The dialog is shown before the first request, and finishLoad closes it when a result
        // arrives.
        showDialog()
        toNet()
        swipeLayout.setOnRefreshListener {
            // Going back to page 1 makes the next getSuc clear the old rows before it adds new
            // ones.
            pageNum = 1
            toNet()
        }
        swipeLayout.setOnLoadmoreListener {
            // Each load-more asks for the following page, for example page 3 after page 2, and
            // getSuc appends the result.
            pageNum++
            toNet()
        }
        // Gives the zoom preview library the image loader it uses for the preview that item clicks
        // open.
        ZoomMediaLoader.getInstance().init(PreviewImageLoader())
    }

    private fun toNet() {
        // The paging values are sent as strings, so pageNum 2 becomes "2".
        val data = WifiBoxPageEvent("" + pageNum, "" + pageSize, lockId)
        data.device_type = deviceType
        when (type) {
            0 -> {
                data?.let { p.getOpenLogList(it) }
            }
            1 -> {
                data?.let { p.getOperateLogList(it) }
            }
            2 -> {
                data?.let { p.getWarnLogList(it) }
            }

        }
    }




    @OnClick(R.id.title_back_iv)
    fun onBack() {
        onBackPressed()
    }


    override fun newP(): PeepholeOpenListPresent? {
        return PeepholeOpenListPresent()
    }


    override fun onCharacteristic(helper: BlueCmdHelper?) {

    }

    override fun onNotifySuccess() {
    }

    @OnClick(2131297121)
    fun onShowPopu() {

    }

    override fun tvAddSatute(pos: Int) {

    }

    /**
     * Stops whichever SmartRefreshLayout animation is running, so refresh and load-more both end
     * the same way.
     */
    private fun finishLoad() {
        disloading()
        if (swipeLayout.isRefreshing)
            swipeLayout.finishRefresh()
        if (swipeLayout.isLoading)
            swipeLayout.finishLoadmore()
    }

    fun getSuc(openList: List<WifiBoxInfo.RecordContent>) {
        finishLoad()
        // Page 1 replaces the rows, and any later page is added after the existing ones.
        if(pageNum==1)
            lists.clear()
        lists.addAll(openList)

        // Only the first response builds the adapter, the layout manager and the empty view, whose
        // text depends on type.
        if (adapter==null) {

            adapter = PicLogAdapter(R.layout.item_openlog_more_peephole, lists);
            manager = LinearLayoutManager(context)
            manager!!.orientation = LinearLayoutManager.VERTICAL
            recy.layoutManager = manager
            recy.adapter = adapter

            adapter!!.setEmptyView(R.layout.nodate_device,recy)
            var tv = adapter!!.emptyView.findViewById<TextView>(R.id.tv_nodate);
            when (type) {
                0 -> {
                    tv.text = getString(R.string.tip_open_log)

                }
                1 -> {
                    tv.text = getString(R.string.tip_message_log)

                }
                2 -> {
                    tv.text = getString(R.string.show_warning)

                }

        }

            // Stores the thumbnail's on-screen rectangle in the tapped record, so the preview
            // opens from that spot and shows only this one record.
            adapter!!.setOnItemChildClickListener{ adapter, view, position ->

                val bounds = Rect()
                val thumbView: ImageView = view.findViewById<View>(R.id.img) as ImageView
                thumbView.getGlobalVisibleRect(bounds)

                    lists.get(position).mBounds = bounds

                // The cast needs RecordContent to implement IThumbViewInfo; otherwise it throws.
                GPreviewBuilder.from(context)
                    .setSingleData(lists.get(position) as IThumbViewInfo)
                    .setCurrentIndex(0)
                    .setType(GPreviewBuilder.IndicatorType.Number)
                    .start()
            }


        } else {
            // Later responses reuse the existing adapter and only tell it that the shared list has
            // changed.
            adapter!!.notifyDataSetChanged()
        }
    }
    fun onClick() {
        showLoading()
        checePermission()

    }

    fun upSuc() {

    }

    fun upSucNoNet() {

    }
    companion object Instance{
        /**
         * Sets the three extras that initData reads. A null context starts nothing.
         */
        fun lunch(context: Context?, lockId: String, type: Int,deviceType:String) {
            context?.startActivity(Intent(context, PeepholeOpenListActivity::class.java).putExtra("lockId", lockId).putExtra("type",type).putExtra("device_type",deviceType))
        }
    }

    /**
     * Gives the base class this refresh layout.
     */
    override fun getSmart(): SmartRefreshLayout? {
        return swipeLayout
    }

    override fun loadFail(errorMsg: String?) {
        super.loadFail(errorMsg)

    }

    override fun loadSuc(sucMsg: String?) {
        super.loadSuc(sucMsg)

    }

    override fun blueAdapterClosed() {
        super.blueAdapterClosed()

    }

    override fun getDk(event: LockIdEvent?) {

    }

}
