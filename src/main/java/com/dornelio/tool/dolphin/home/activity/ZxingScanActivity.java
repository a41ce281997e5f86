/*
 * A full-screen QR scanner that hands the decoded text back to its caller. initData sets up the
 * ZXingView for QR codes only and registers this activity as its delegate. The camera follows the
 * activity lifecycle: it opens in onStart, stops in onStop and is released in onDestroy. A
 * non-empty scan vibrates, stores the text as the "result" extra with RESULT_OK and finishes; an
 * empty one shows a toast and resumes scanning, while brightness changes add or remove a too-dark
 * line on the scan box tip.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ZxingScanActivity extends XSwipeBackActivity implements QRCodeView.Delegate {
    @BindView(R.id.zxingview)
    ZXingView mZXingView;
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_tv)
    TextView titleRightTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.root)
    RelativeLayout root;


    @Override
    public int getLayoutId() {
        return R.layout.activity_zxing_scan;
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.e("tag", "扫描结果为：" + result);
        // Both null and empty results take the else branch: "".equals(null) is false, so the null
        // test decides.
        if (!"".equals(result) && result != null) {
            vibrate();
            Intent intent = getIntent();
            intent.putExtra("result", result);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.show(getString(R.string.qrcode_error));
            // Scanning restarts after a bad read so the user can try again without leaving.
            mZXingView.startSpot();
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms vibration confirms a good scan before the screen closes.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = mZXingView.getScanBoxView().getTipText();
        // The dark warning is added on its own line after the existing tip text.
        String ambientBrightnessTip = "\n" + getString(R.string.qrcode_too_dark);
        if (isDark) {
            // The contains check keeps repeated dark callbacks from adding the warning twice.
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cuts the tip back to the text before the warning, e.g. "Scan" followed by the
                // warning line becomes "Scan".
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleBackIv.setVisibility(View.VISIBLE);
        titleRightTv.setVisibility(View.GONE);
        titleTv.setText(getString(R.string.back));
        mZXingView.setDelegate(this);
        mZXingView.changeToScanQRCodeStyle();
        // Limits decoding to QR codes, and the null argument passes no hint map.
        mZXingView.setType(BarcodeType.ONLY_QR_CODE, null);
        mZXingView.startSpotAndShowRect();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera and spotting restart on every onStart, so scanning resumes when the user
        // returns to the screen.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // The camera is stopped before the activity stops, so it is not held while the screen is
        // hidden.
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    /**
     * This screen supplies no presenter and no refresh layout.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public void getDk(LockIdEvent event) {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper cmd) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @OnClick(R.id.title_back_iv)
    public void onback() {
        onBackPressed();
    }

    /**
     * Request code under which the caller receives the scan result.
     */
    public static final int REQUEST_SACNACTIVITY = 10053;

    /**
     * The context must be an Activity, or the cast throws.
     */
    public static void lunch(Context context) {
        ((Activity) context).startActivityForResult(new Intent(context, ZxingScanActivity.class), REQUEST_SACNACTIVITY);
    }
}
