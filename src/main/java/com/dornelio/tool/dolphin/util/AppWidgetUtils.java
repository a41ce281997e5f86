/*
 * Builds the home-screen widget's RemoteViews for one lock from the widget_large layout. It
 * chooses between a prompt panel and the lock panel, depending on whether the lock id and the
 * stored "firstLogin_secret" preference are non-empty. It then fills in the name and battery and
 * wires every tappable area. Taps open StarActivity with a "nextJump" extra that picks the
 * destination, except the open button, which broadcasts "com.dornelio.update_open" with the lock
 * id to MyAppWidgetProvider. The three-argument overload can refresh an existing RemoteViews in
 * place.
 */
package com.dornelio.tool.dolphin.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.home.activity.StarActivity;
import com.dornelio.tool.dolphin.provider.MyAppWidgetProvider;
import com.dornelio.tool.dolphin.provider.ProviderHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class AppWidgetUtils {
    /**
     * Always starts from a freshly inflated layout, so no state from an earlier build carries
     * over.
     */
    public static RemoteViews getRemoteViews(Context context, LockDetails lock){
        RemoteViews remoteViews = null;
        remoteViews = getRemoteViewsLayout(context,lock);
        remoteViews = getRemoteViews(context,remoteViews,lock);
        return remoteViews;
    }

    /**
     * lock and its lock id must be non-null, because isEmpty() is called on the id without a
     * check.
     */
    public static RemoteViews getRemoteViews(Context context,RemoteViews remoteViews,LockDetails lock){

        // The default is 76 when nothing is stored, and it is compared with dpToPx(40). On a
        // density-2 screen that threshold is 80, so the default hides the lin_more row.
        int widgetHeight = SharedPref.getInstance(context).getInt("widgetHeight",76);

        // A missing lock id or a missing login secret both replace the lock panel (lin1) with the
        // rel_no_device prompt.
        if (lock.getLockId().isEmpty() || SharedPref.getInstance(context).getString("firstLogin_secret", "").isEmpty()) {

            remoteViews.setViewVisibility(R.id.rel_no_device, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.lin1, View.GONE);

            // Not being logged in takes priority over having no lock, so the button offers login
            // before setup.
            if (SharedPref.getInstance(context).getString("firstLogin_secret", "").isEmpty()){
                remoteViews.setTextViewText(R.id.tv_widget_tip,context.getString(R.string.please_login));
                remoteViews.setTextViewText(R.id.btn_favorite,context.getString(R.string.login));
                Intent intent1 = new Intent(context, StarActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                // Both prompt branches use request code 5 for the same activity class, so they
                // resolve to one PendingIntent. FLAG_UPDATE_CURRENT swaps in the current extras on
                // each build.
                PendingIntent pi = PendingIntent.getActivity(context, 5,
                        intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.btn_favorite, pi);

            }else {
                Intent intent = new Intent();
                remoteViews.setTextViewText(R.id.tv_widget_tip,context.getString(R.string.please_setting_one_key));
                remoteViews.setTextViewText(R.id.btn_favorite,context.getString(R.string.setting));
                intent.setClass(context, StarActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                intent.putExtra("lock", lock);
                // nextJump 6 asks StarActivity to go to the setup screen for this lock.
                intent.putExtra("nextJump", 6);
                PendingIntent pi2 = PendingIntent.getActivity(context, 5,
                        intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.btn_favorite, pi2);
            }

        }else {
            remoteViews.setViewVisibility(R.id.rel_no_device, View.GONE);
            remoteViews.setViewVisibility(R.id.lin1, View.VISIBLE);

        }

        // The extra row needs four things: enough height, a lock, a login secret, and a lock type
        // other than 3.
        if(widgetHeight >= QMUIDisplayHelper.dpToPx(40) && !lock.getLockId().isEmpty() && !SharedPref.getInstance(context).getString("firstLogin_secret", "").isEmpty() && lock.getLockType() != 3){
            remoteViews.setViewVisibility(R.id.lin_more, View.VISIBLE);
        }else
            remoteViews.setViewVisibility(R.id.lin_more, View.GONE);


        // The icons are made visible on every build, whichever panel was chosen above.
        remoteViews.setViewVisibility(R.id.img_lock,View.VISIBLE);
        remoteViews.setViewVisibility(R.id.img_energy,View.VISIBLE);

        remoteViews.setTextViewText(R.id.tv_widget_lock_name,lock.getLockName());
        // PutUnit maps the energy value to a battery drawable, while the label shows the same
        // value followed by "%".
        remoteViews.setImageViewResource(R.id.img_energy,PutUnit.getEnergy(lock.getLockEnergy()));
        remoteViews.setTextViewText(R.id.tv_widget_lock_power,context.getString(R.string.show_battery_level)+lock.getLockEnergy()+"%");

        // While ProviderHelper reports an open in progress, the open button is swapped for the
        // loading indicator.
        if(ProviderHelper.getInstance().isOpen()){
            remoteViews.setViewVisibility(R.id.tv_open,View.GONE);
            remoteViews.setViewVisibility(R.id.loading,View.VISIBLE);
        }else{
            remoteViews.setViewVisibility(R.id.tv_open,View.VISIBLE);
            remoteViews.setViewVisibility(R.id.loading,View.GONE);
        }

        // The open tap is a broadcast to the widget provider rather than an activity start, and it
        // carries only the lock id.
        Intent intentOpen = new Intent();
        intentOpen.setClass(context,MyAppWidgetProvider.class);
        intentOpen.setAction("com.dornelio.update_open");
        intentOpen.putExtra("lockId",lock.getLockId());

        PendingIntent pOpen = PendingIntent.getBroadcast(context,6,
                intentOpen,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.tv_open, pOpen);


        // Each row uses its own request code (0 to 4) because the intents differ only in extras. A
        // shared code would collapse them into one PendingIntent, and the last build would
        // overwrite every row's nextJump. The codes map as lin_ele 1, lin_num 2, lin_rf 3,
        // lin_finger 4, settings 5.
        Intent intent1 = new Intent();
        intent1.setClass(context, StarActivity.class);
        intent1.putExtra("lock",lock);
        intent1.putExtra("nextJump",1);
        PendingIntent pi1 = PendingIntent.getActivity(context,0,intent1,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.lin_ele,pi1);

        Intent intent2 = new Intent();
        intent2.setClass(context, StarActivity.class);
        intent2.putExtra("lock",lock);
        intent2.putExtra("nextJump",2);
        PendingIntent pi2 = PendingIntent.getActivity(context,1,intent2,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.lin_num,pi2);

        Intent intent3 = new Intent();
        intent3.setClass(context, StarActivity.class);
        intent3.putExtra("lock",lock);
        intent3.putExtra("nextJump",4);
        PendingIntent pi3 = PendingIntent.getActivity(context,2,intent3,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.lin_finger,pi3);

        Intent intent4 = new Intent();
        intent4.setClass(context, StarActivity.class);
        intent4.putExtra("lock",lock);
        intent4.putExtra("nextJump",3);
        PendingIntent pi4 = PendingIntent.getActivity(context,3,intent4,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.lin_rf,pi4);

        Intent intent5 = new Intent(context,StarActivity.class);
        intent5.putExtra("lock", lock);
        intent5.putExtra("nextJump", 5);
        PendingIntent pi5 = PendingIntent.getActivity(context,4,
                intent5,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.lin_widget_setting, pi5);
        return remoteViews;
    }

    /**
     * Always inflates R.layout.widget_large from the app's own package.
     */
    public static RemoteViews getRemoteViewsLayout(Context context,LockDetails lock){
        return new RemoteViews(context.getPackageName(),R.layout.widget_large);
    }
}
