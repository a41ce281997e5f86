/*
 * Loads the URL from the "url" extra into a WebView with JavaScript, DOM storage and wide-viewport
 * scaling turned on. Its WebViewClient keeps http and https navigation inside the view and hands
 * other schemes to the system through ACTION_VIEW. Its WebChromeClient drives the progress bar and
 * copies the page title into the toolbar. Back steps through the WebView's history first, and
 * onDestroy stops and destroys the WebView before the base class cleans up.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.droidlover.xdroidmvp.mvp.IPresent;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * In-app web page (help, manual, agreements). Web links stay in the page, the title follows the
 * page's title, and back steps through the page history before closing the screen.
 */
public class BrowserActivity extends XSwipeBackActivity<IPresent> {

    /**
     * The extra key shared by lunch, which writes the URL, and initData, which reads it.
     */
    private static final String EXTRA_URL = "url";

    WebView webView;
    ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    public IPresent newP() {
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData(Bundle savedInstanceState) {
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_web);
        toolbar.setRightImgVisible(false);
        // Left blank until onReceivedTitle reports the page's own title.
        toolbar.setTitle("");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode scales a page laid out for a wide screen down
        // to fit the device width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String scheme = request.getUrl().getScheme();
                // http(s) pages load here; other schemes (tel:, mailto:, market:) go to the system.
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    // Returning false lets the WebView load the link itself.
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                } catch (Exception ignored) {
                    // No app handles this link.
                }
                // Returns true whether or not an app opened the link, so the WebView never tries
                // to load a non-web scheme.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar stays visible below 100 and hides at 100. For example, at 40 it shows 40
                // percent, and the next page load shows it again from its first progress value.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles are ignored, so the toolbar keeps the last non-empty title.
                if (!TextUtils.isEmpty(title)) {
                    toolbar.setTitle(title);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // Goes back one page while history exists. Only when it is empty does back close the
        // screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading is stopped before destroy, and both happen before super.onDestroy so the
            // view is released while the activity still exists.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The URL travels in the EXTRA_URL extra that initData loads.
     */
    public static void lunch(Context context, String url) {
        context.startActivity(new Intent(context, BrowserActivity.class).putExtra(EXTRA_URL, url));
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public void getDk(LockIdEvent lockIdEvent) {
    }

    @Override
    public void onNotifySuccess() {
    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {
    }
}
