/*
 * Shows a web page for one numeric password in a WebView and offers delete and copy-link actions
 * on it. initData reads the password bean and lock id from the launching intent, sets up the
 * WebView and asks the presenter for the page URL, and urlSuc then loads that URL. The action row
 * stays hidden until the page reports full progress. btnDel sends a delete request for the same
 * number id, and deleSuc reports RESULT_OK to the caller and closes the screen.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.model.UrlNumBean;
import com.dornelio.tool.dolphin.blueLock.numKey.presenter.ViewLiteNumLockPresenter;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.BaseNumIdEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.BlueSnapEvent;
import com.dornelio.tool.dolphin.boxLock.model.NumInfoBean;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ViewLiteNumLockActivity extends XSwipeBackActivity<ViewLiteNumLockPresenter> {

    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.lin_item)
    LinearLayout lineItem;

    /**
     * Password entry passed under the "numBean" extra; it must be present, since initData and both
     * buttons read its id or name.
     */
    NumInfoBean item;
    String lockName;
    @Override
    public void initData(Bundle savedInstanceState) {
        // Hidden until onProgressChanged reaches 100, so the delete and copy buttons can't act
        // before a page is shown.
        lineItem.setVisibility(View.GONE);
        item = getIntent().getParcelableExtra("numBean");
        lockId = getIntent().getStringExtra("lockId");
        lockName = getIntent().getStringExtra("lockName");

        // Removes these named interfaces from the WebView before JavaScript is enabled below, so
        // loaded pages can't call into them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Always fetches from the network, so each visit shows the page as the server currently
        // serves it.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only a complete load swaps the bar for the action row. For example, 40 keeps the
                // bar visible at 40, then 100 hides it and shows the buttons.
                if (newProgress == 100) {
                    progressBar1.setVisibility(View.GONE);
                    lineItem.setVisibility(View.VISIBLE);
                } else {
                    progressBar1.setVisibility(View.VISIBLE);
                    progressBar1.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // toolbar comes from the base activity; the loaded page's title replaces the
                // screen title.
                toolbar.setTitle(title);
            }
        });
        // Request body for the URL lookup: the lock id from the intent plus the number id of the
        // bean.
        BaseNumIdEvent event = new BaseNumIdEvent();
        event.device_id = lockId;
        event.numId = item.getNumId();

        getP().requestCopyUrl(event);
    }

    @Override
    public ViewLiteNumLockPresenter newP() {
        return new ViewLiteNumLockPresenter();
    }

    /**
     * mContext must be an Activity, since it is cast to start this screen for a result with
     * request code 10001; the extra keys match those read in initData.
     */
    public static void lunch(Context mContext, NumInfoBean item, int type, String lockId, String lockName, int lockType){
        ((Activity)mContext).startActivityForResult(new Intent(mContext, ViewLiteNumLockActivity.class)
                .putExtra("numBean",item)
                .putExtra("type",type)
                .putExtra("lockId",lockId)
                        .putExtra("lockName", lockName)
                        .putExtra("lockType", lockType)
                , 10001);
    }

    @OnClick(R.id.title_back_iv)
    public void onClick() {
        onBackPressed();
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_view_lite_num;
    }

    /**
     * These Bluetooth callbacks are required by the base class but have no work to do on this
     * screen.
     */
    @Override
    public void getDk(LockIdEvent event) {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper mBlueCmdHelper) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void tvAddSatute(int battery) {

    }

    /**
     * Takes the presenter's URL response, hides the loading view and loads the page; btnCopy later
     * reads the WebView's current URL rather than bean.url.
     */
    public void urlSuc(UrlNumBean bean) {
        disloading();
        webView.loadUrl(bean.url);
    }

    @OnClick(R.id.btn_before)
    public void  btnDel(){
        // The numeric id is turned into a string for the delete request; success comes back
        // through deleSuc.
        BlueSnapEvent event = new BlueSnapEvent(item.getNumId() + "");
        getP().deleBasic(event);
    }

    @OnClick(R.id.btn_next)
    public void  btnCopy(){
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Fills the share template with the entry name and then the WebView's current URL, which
        // after redirects may differ from the URL passed to loadUrl.
        String result = String.format(getString(R.string.tip_to_share_url), item.getNumName(), webView.getUrl());
        ClipData mClipData = ClipData.newPlainText("text", new StringBuffer().append(result).toString());
        cm.setPrimaryClip(mClipData);
        ToastUtil.show(getString(R.string.tip_pwd_copy_suc_house));
    }

    public void deleSuc() {
        // RESULT_OK tells the caller of lunch that the entry was deleted; -1 is then passed to the
        // shared number-lock count setter before the screen closes.
        setResult(RESULT_OK);
        ToastUtil.show(getString(R.string.tip_reviewpwd_del_suc));
        AllDateInfo.getInstance().setNumLockCounnt(-1);
        autoFinish();
    }
}
