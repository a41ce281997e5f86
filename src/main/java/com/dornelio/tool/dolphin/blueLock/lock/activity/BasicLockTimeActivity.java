/*
 * Shows the clock code of a basic lock. initData reads lockId and the lite flag from the intent
 * that lunch builds, wires the refresh and copy buttons, and makes the first request. requestTime
 * opens the loading dialog and asks the presenter through one of two request types. getTime is
 * then called with the result; it closes the dialog and fills in the code and the time it was
 * received. The Bluetooth callbacks that the base activity demands do nothing here.
 */
package com.dornelio.tool.dolphin.blueLock.lock.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.presenter.BasicLockTimePresenter;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.boxLock.model.TimeNumberModel;
import com.dornelio.tool.dolphin.boxLock.upBean.BasiclockIdEvent;
import com.dornelio.tool.dolphin.boxLock.upBean.RequestLockTypeEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Time code of a basic (offline) lock: the server generates the code for the current time, which
 * the user enters on the lock's keypad to set its clock. Lite locks use their own endpoint.
 */
public class BasicLockTimeActivity extends XSwipeBackActivity<BasicLockTimePresenter> {

    /** Basic locks are lock type 5. */
    private static final String BASIC_LOCK_TYPE = "5";

    TextView tvNumber;
    TextView tvCreateTime;
    boolean isLite;

    @Override
    public int getLayoutId() {
        return R.layout.activity_basic_lock_time;
    }

    @Override
    public BasicLockTimePresenter newP() {
        return new BasicLockTimePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvNumber = findViewById(R.id.tv_number);
        tvCreateTime = findViewById(R.id.tv_create_time);
        // lockId is a field the base activity declares, since this class does not. A missing extra
        // leaves it null.
        lockId = getIntent().getStringExtra("lockId");
        // A missing extra means a regular basic lock; lunch always sets it.
        isLite = getIntent().getBooleanExtra("lite", false);
        toolbar.setTitle(getString(R.string.title_basic_lock_time));
        toolbar.setRightImgVisible(false);
        findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTime();
            }
        });
        findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyNumber();
            }
        });
        // Asks for a code on opening, so one appears without pressing refresh.
        requestTime();
    }

    private void requestTime() {
        // The dialog stays up until getTime calls disloading, and each refresh opens it again.
        showDialog();
        if (isLite) {
            // Lite locks send the lock type "5" with the id through a separate presenter call.
            getP().getBasicLiteLockTime(new RequestLockTypeEvent(BASIC_LOCK_TYPE, lockId));
        } else {
            getP().getBasicLockTime(new BasiclockIdEvent(lockId));
        }
    }

    private void copyNumber() {
        CharSequence number = tvNumber.getText();
        // Before the first code arrives the field is empty, so there is no clip and no toast.
        if (TextUtils.isEmpty(number)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // "time code" is only the clip's label; pasting gives the code text.
        clipboard.setPrimaryClip(ClipData.newPlainText("time code", number));
        ToastUtil.show(getString(R.string.tip_copy_suc));
    }

    /**
     * Shows the code and when it was generated.
     */
    public void getTime(TimeNumberModel model) {
        disloading();
        tvNumber.setText(model.getTimeNumber());
        // The creation time is the phone's clock when the answer is shown, as year-month-day
        // hour:minute, not a time taken from the model.
        tvCreateTime.setText(getString(R.string.basic_time_created,
                DateUnit.getNow(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")));
    }

    /**
     * isLite decides which endpoint requestTime uses.
     */
    public static void lunch(Context context, String lockId, boolean isLite) {
        context.startActivity(new Intent(context, BasicLockTimeActivity.class)
                .putExtra("lockId", lockId)
                .putExtra("lite", isLite));
    }

    @Override
    public SmartRefreshLayout getSmart() {
        // This screen has no pull-to-refresh; the refresh button takes its place.
        return null;
    }

    /**
     * The Bluetooth hooks stay empty because this screen only talks to the server through its
     * presenter.
     */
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
