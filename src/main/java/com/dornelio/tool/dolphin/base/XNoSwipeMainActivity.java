/*
 * Gives MVP screens built on XActivity a shared base. On creation each screen adds itself to the
 * application's activity list, and on destruction it removes itself. The base also binds the
 * shared top toolbar and keeps one progress dialog field, which is hidden whenever the screen
 * pauses. Subclasses call showDialog before loading work and disloading or loadFail afterwards.
 * Other helpers throttle clicks, check for running services and close the screen.
 */
package com.dornelio.tool.dolphin.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.utils.Constants;
import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.provider.MyAppWidgetProvider;
import com.dornelio.tool.dolphin.service.AppWidgetService;
import com.dornelio.tool.dolphin.util.ProgressDialogUtil;
import com.dornelio.tool.dolphin.widget.TopUserToolBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class XNoSwipeMainActivity<T extends IPresent> extends XActivity<T>
{
    public TopUserToolBar toolbar;

    public ProgressDialogUtil progressDialogUtil;
    private MainApplication application;
    public QMUITipDialog tipDialog;

    public int pageNum = 1;
    public int pageSize = 20;
    public int serial = 0;
    /**
     * Set back to false whenever the progress dialog is dismissed; nothing in this class sets it
     * to true.
     */
    public boolean connecting = false;






    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Log.e("tag", "onCreate");
        super.onCreate(savedInstanceState);

        // The Umeng push agent is told the app started each time any subclass is created.
        PushAgent.getInstance(context).onAppStart();
        if(application==null)
            application = (MainApplication) getApplication();
        context=new WeakReference<Activity>(this).get();

        // Depends on application and context being assigned just above, because both are passed to
        // the application's list.
        addActivity();

    }

    @Override
    public void bindUI(View rootView)
    {
        super.bindUI(rootView);
        // Looked up after super.bindUI; findViewById returns null if the layout has no view with
        // this id.
        toolbar = findViewById(R.id.top_user_toolbar);
    }




  public void addActivity()
    {

        if (application!=null)
        {
            application.addActivity_(context);
        }

    }

    public void removeActivity()
    {
        if (application!=null)
            application.removeActivity_(context);
    }

    public void removeALLActivity()
    {
        if (application!=null)
            application.removeALLActivity_();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the activity here keeps the application's list limited to activities that have
        // not been destroyed.
        removeActivity();

    }
    //关闭加载框
    public void disloading()
    {

        disDialog();

    }


    private void disDialog()
    {
        Log.e("dialog","关闭对话框");

        Log.e("disDialog",(progressDialogUtil==null)+ "");
        if(progressDialogUtil!=null)
        {
            // Resets the message to the default network text before hiding, so a later reuse of
            // this instance does not keep a stale message.
            progressDialogUtil.setMessage(getString(R.string.progress_net_normal));
            progressDialogUtil.disDialog();
        }
    }





    @Override
    protected void onStop() {
        super.onStop();
        MainApplication.isAppBackground();
    }



    //显示加载框
    public void showDialog()
    {
        // Shows the dialog with an empty message.
        showDialog("");
    }
    public void showDialog(String mes)
    {
        Log.e("dialog","开启对话框");
        //提示信息
        if(progressDialogUtil!=null)
            if(progressDialogUtil.isShowing())
            {
                progressDialogUtil.showDialog(mes);
                return;

            }



        //实例化通用工具类对象
        progressDialogUtil =new ProgressDialogUtil(context,R.style.CustomProgressDialog);
        progressDialogUtil.setTouchOutside(false).setLayout(R.layout.loadingdataprogress);
        progressDialogUtil.createBuilder();
        // Dismissal by any path clears connecting.
        progressDialogUtil.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                connecting=false;
            }
        });
        progressDialogUtil.showDialog(mes);


    }


    public void startAni(ImageView imageview)
    {
        // The image view's drawable must be an AnimationDrawable. A different drawable throws
        // ClassCastException, and a null drawable throws NullPointerException.
        AnimationDrawable r=(AnimationDrawable)imageview.getDrawable();
        r.start();

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hides the dialog so that none stays open over a paused screen.
        disDialog();
    }

    public boolean isServiceRunning(String serviceClassName){

        ActivityManager myManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry. From API 26 the platform returns only the
        // calling app's own services.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
        if(runningService==null||runningService.size()==0)
            return false;

        for (ActivityManager.RunningServiceInfo item : runningService)
        {
            // Needs an exact match with the fully qualified class name, as produced by
            // Class.getName().
            if (serviceClassName.equals(item.service.getClassName().toString())) {
                return true;
            }

        }
        return false;
    }

    public void loadFail(String message)
    {
        ToastUtil.show(message);
        disloading();
    }
    private long lastClickTime=0;
    public final static int MIN_CLICK_DELAY_TIME=2000;
    /**
     * Example: with lastClickTime at 10000, a call at 11500 returns false and leaves the timestamp
     * unchanged, and a call at 12001 returns true and stores 12001. Exactly 2000 ms later still
     * returns false because the test is strict.
     */
    public boolean onNoDoubleClick(){
        long currentTime=System.currentTimeMillis();
        if(currentTime-lastClickTime>MIN_CLICK_DELAY_TIME){
            lastClickTime=currentTime;
            return true;
        }else{
            return false;
        }
    }

    /**
     * An empty hook that subclasses may override.
     */
    public void ServiceConnectionSuc()
    {

    }

    public void autoFinish()
    {

        //sdk19 上延时执行返回
        if (Build.VERSION.SDK_INT == 19) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    disloading();
                    onBackPressed();
                }
            },50);
        } else {
            disloading();
            onBackPressed();

        }

    }

    private void startServie()
    {

        // 判断服务是否开启
        if (!isServiceRunning(AppWidgetService.class.getName())) {
            // 启动服务

            Intent startServirce = new Intent(context, AppWidgetService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                context.startForegroundService(startServirce);
            }else
            {
                context.startService(startServirce);
            }

        }
        else
            Constants.myLog("服务正在运行");


    }


}
