/*
 * Runs a lock-time exchange over Bluetooth and then shows the lock's time ticking on screen.
 * initData reads the lock id from the launching Intent and starts a read at once through
 * showLoading and checePermission. When notifications are ready, onNotifySuccess calls
 * getTimeInLock and then sendMessage. Replies arrive in onCharacteristic: a successful "0402"
 * reply stores one byte as lockEnergy and sends again. A "0407" reply ends loading and, on
 * success, seeds the seconds counter time and restarts the handler task that redraws tvTime once a
 * second.
 */
package com.dornelio.tool.dolphin.blueLock.lock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.presenter.UploadLockTimePresenter;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.util.UmengHelp;
import com.dornelio.tool.dolphin.util.ble.BlueToolCmdHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 蓝牙锁校准时间
 */
public class UploadLockTimeActivity extends XSwipeBackActivity<UploadLockTimePresenter> {
    @BindView(R.id.btn_before)
    Button btnBefore;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getString(R.string.title_set_lock_time));
        btnBefore.setVisibility(View.GONE);
        btnNext.setText(getString(R.string.set_time));
        btnBefore.setText(getString(R.string.read_lock_time));
        lockId = getIntent().getStringExtra("lockId");
        onReadAgain();
    }

    @Override
    public UploadLockTimePresenter newP() {
        return new UploadLockTimePresenter();
    }

    @OnClick(R.id.title_back_iv)
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void tvAddSatute(int type) {

    }

    @OnClick(R.id.btn_next)
    public void onNext() {
        showLoading();
        checePermission();
    }

    /**
     * 启动
     */
    public static void lunch(Context context, String lockId) {
        context.startActivity(new Intent(context, UploadLockTimeActivity.class).putExtra("lockId", lockId));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_lock_time;
    }

    @Override
    public void getDk(LockIdEvent lockIdEvent) {
        getP().getdk(lockIdEvent);
    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {
        // cmd1 equal to "00" marks success in both branches. For a 0402 reply, substring(6, 8)
        // takes the fourth byte of cmd as its two hex characters, positions 6 and 7.
        if (blueCmdHelper.cmd1.equalsIgnoreCase("00") && blueCmdHelper.sb.toString().toUpperCase().startsWith("0402")) {
            lockEnergy = "" + SpaceUnit.change16to10(blueCmdHelper.cmd.substring(6, 8));
            UmengHelp.getIntance().lockTime();
            sendMessage();
        } else if (blueCmdHelper.sb.toString().toUpperCase().startsWith("0407")) {
            // Loading is dismissed before the branch, so it ends on both success and failure.
            disloading();
            if (blueCmdHelper.cmd1.equalsIgnoreCase("00")) {
                // Characters 6 to 13 hold four bytes of the reply. The result is treated as
                // seconds, since the task multiplies it by 1000 for DateUnit.
                time = SpaceUnit.change16to10(blueCmdHelper.cmd.substring(6, 14));
                Log.e("tag", "时间=" + time);
                // Any pending tick is removed before posting a new one. Without this, repeated
                // reads would run two loops, each adding 1 to time every second.
                handler.removeCallbacks(task);
                handler.postDelayed(task, 0);
                btnBefore.setVisibility(View.GONE);
                loadSuc(getString(R.string.set_lock_time_suc));

            } else {
                loadFail("");
            }
        }
    }


    @Override
    public void onNotifySuccess() {
        // getTimeInLock runs before sendMessage; the lock's replies are parsed in
        // onCharacteristic.
        BlueToolCmdHelper.getInstant().getTimeInLock();
        sendMessage();
    }

    @Override
    public void loadFail(String msg) {
        super.loadFail(msg);
    }

    @Override
    public void loadSuc(String msg) {
        super.loadSuc(msg);
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @OnClick(R.id.btn_before)
    public void onReadAgain() {
        showLoading();
        checePermission();
    }

    @Override
    protected void onDestroy() {
        // Stops the self-reposting tick so it no longer runs, or writes to tvTime, after the
        // Activity is gone.
        handler.removeCallbacks(task);
        super.onDestroy();
    }

    /**
     * Created with the no-argument constructor while the Activity is being constructed, so it
     * posts to the main thread's looper and the task may touch views.
     */
    Handler handler = new Handler();

    /**
     * Lock time in seconds. It is set from each successful 0407 reply and then advanced locally by
     * the task, not re-read from the lock.
     */
    long time;
    /**
     * Reposts itself before drawing, so it keeps running once a second until removeCallbacks in
     * onDestroy or a new 0407 reply stops it. Example: time 100 is shown as the moment 100000 ms,
     * then becomes 101.
     */
    Runnable task = new Runnable() {
        @Override
        public void run() {
            //每秒刷新一次
            handler.postDelayed(task, 1000);
            String title = getString(R.string.lock_in_time);
            String time1 = DateUnit.getNowFromZone(time * 1000, "yyyy-MM-dd HH:mm:ss");
            SpannableString spannableString = new SpannableString(title + time1);
            RelativeSizeSpan ssp = new RelativeSizeSpan(1.2f);//标题字体大小
            RelativeSizeSpan ssp1 = new RelativeSizeSpan(1.6f);//时间字体大小
            // The first span covers only the title and the second starts at title.length() and
            // spans exactly time1, so the two sizes never overlap.
            spannableString.setSpan(ssp, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(ssp1, title.length(), title.length() + time1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTime.setText(spannableString);
            time = time + 1;

        }
    };

}
