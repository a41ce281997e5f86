/*
 * Provides a vertical title bar view with a back button, a right image, a title and a summary
 * text. The constructor inflates the layout, binds the child views through KnifeKit and then
 * applies the styled attributes. A back click finishes the current activity through the
 * application object. The setters change the title and summary text, and the visibility of the
 * parts.
 */
package com.dornelio.tool.dolphin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes

import butterknife.BindView
import butterknife.OnClick
import butterknife.Unbinder

import cn.droidlover.xdroidmvp.kit.KnifeKit

import com.dornelio.tool.dolphin.R
import com.dornelio.tool.dolphin.base.MainApplication

class TopUserToolBar
@JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {

    var bind: Unbinder? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_ui_top_user, this)
        orientation = LinearLayout.VERTICAL
        // Binding has to happen before the attributes are applied, because setTitle, setSummary
        // and rightImg all use the bound views.
        bind = KnifeKit.bind(this)
        val a = context.obtainStyledAttributes(attrs, R.styleable.TopUserToolBar)
        // Styleable indices: 0 back visibility, 1 right image, 2 summary, 3 title
        a.getString(3)?.let { setTitle(it) }
        // The summary is applied after the title because setTitle(String) clears the summary to an
        // empty string.
        a.getString(2)?.let { setSummary(it) }
        // Falls back to ic_tip when the attribute is not set.
        rightImg.setImageResource(a.getResourceId(1, R.drawable.ic_tip))

        // A missing attribute reads as 0, which getVisible maps to VISIBLE.
        backBtn.visibility = getVisible(a.getInteger(0, 0))
        a.recycle()
    }

    @BindView(R.id.title_back_iv)
    lateinit var backBtn: ImageView
    @BindView(R.id.title_right_tv_img)
    lateinit var rightImg: ImageView
    @BindView(R.id.title_tv)
    lateinit var titleTv: TextView
    @BindView(R.id.title_right_tv)
    lateinit var titleRightTv: TextView

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    @OnClick(R.id.title_back_iv)
    fun onClick(view: View) {
        // Only a MainApplication context finishes an activity. Any other context makes the click
        // do nothing.
        when(MainApplication.getContext()) {
            is MainApplication -> (MainApplication.getContext() as MainApplication).finishCurActivity()
        }

    }

    fun setBackVisible(isVisible: Boolean) {
        // INVISIBLE keeps the button's space in the layout. The other visibility setters use GONE.
        backBtn.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    fun setRightImgVisible(isVisible: Boolean) {
        rightImg.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setTitle(title: String){
        // Also clears any summary shown before.
        setTitle(title, "")
    }

    fun setTitle(@StringRes title: Int){
        setTitle(resources.getText(title).toString(), "")
    }

    fun setTitle(@StringRes title: Int, @StringRes summary: Int){
        setTitle(resources.getText(title).toString(), resources.getText(summary).toString())
    }

    fun setTitle(title: String, summary: String) {
        titleTv.text = title
        titleRightTv.text = summary
    }

    fun setSummary(summary: String) {
        titleRightTv.text = summary
    }

    fun setSummary(@StringRes summary: Int) {
        setSummary(resources.getText(summary).toString())
    }

    fun setSummaryVisible(isVisible: Boolean) {
        titleRightTv.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    // Maps the attribute value to a view visibility: 1 invisible, 2 gone, otherwise visible
    private fun getVisible(i: Int): Int {
        when (i) {
            1 -> return View.INVISIBLE
            2 -> return View.GONE
            else -> return View.VISIBLE
        }
    }
}
