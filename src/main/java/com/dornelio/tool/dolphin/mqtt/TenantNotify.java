/*
 * Manages the app's MQTT subscriptions and turns incoming messages into user-visible effects or
 * listener callbacks. One shared instance keeps two per-user topics (notices and logout) plus a
 * list of per-operation topics, and subscribeMqtt installs a single message listener on
 * MqttManager. Notice messages become a system notification, and logout messages blank a stored
 * value and open the login screen. Every other known prefix is parsed as a BaseModel and passed to
 * the current MqttSubscribeListener. Subscribing to an operation topic also arms a timeout that
 * reports timeOut once unless an operation message arrives first.
 */
package com.dornelio.tool.dolphin.mqtt;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.gatway.model.MessageBean;
import com.dornelio.tool.dolphin.home.activity.MainActivity;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.GsonUnit;
import com.dornelio.tool.dolphin.util.MqttManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class TenantNotify {

    /**
     * Lazily created shared instance; see getIntance.
     */
    private static TenantNotify intance;
    /**
     * Context kept from the first getIntance call and used for the notification, preferences and
     * login redirect.
     */
    private static Context mContext;
    /**
     * Topic prefixes: a full topic is a prefix plus a user uid or an operation id, and
     * messageArrived dispatches on these prefixes with startsWith.
     */
    public static final String TOPIC_NOTIFY = "app/notice/";
    public static final String TOPIC_LOGINOUT = "app/loginout/";
    public static final String TOPIC_ADD_FINGER = "app/finger/add/";
    public static final String TOPIC_DELETE_FINGER = "app/finger/delsucc/";
    public static final String TOPIC_CLEAR_FINGER = "app/finger/clearsucc/";
    public static final String TOPIC_DELETE_RF = "app/rf/delsucc/";
    public static final String TOPIC_CLEAR_RF = "app/rf/clearsucc/";
    public static final String TOPIC_ADD_NUMLOCK = "app/numlock/editsucc/";
    public static final String TOPIC_DELE_NUMLOCK = "app/numlock/delsucc/";
    public static final String TOPIC_CALEAR_NUMLOCK = "app/numlock/clearsucc/";
    public static final String TOPIC_OPEN_DOOR = "app/lock/open/";

    private static final String TAG = "yc";

    /**
     * Receiver of parsed operation results; the timeout task clears it after reporting once.
     */
    private MqttSubscribeListener mqttSubscribeListener;
    /**
     * Delay in milliseconds before timeOut fires for most operations; adding a fingerprint uses
     * fingerTimeOut instead, which is twice as long.
     */
    private int timeOut = 20000;
    private int fingerTimeOut = 40000;
    /**
     * Per-operation topics currently subscribed, so a repeat is not subscribed twice and only
     * tracked topics are unsubscribed.
     */
    private List<String> topicList = new ArrayList<>();
    /**
     * Current notice and logout topics for the logged-in user; null before the first subscribeMqtt
     * and empty after disMqtt.
     */
    String topic;
    String topicM;

    /**
     * Only the first call creates the instance and stores its context; later calls return the same
     * instance and ignore their argument.
     */
    public static TenantNotify getIntance(Context context) {
        if (intance == null) {
            intance = new TenantNotify();
            mContext = context;
        }
        return intance;
    }

    /**
     * 订阅mqtt client的主题
     */
    public void subscribeMqtt() {
        // With an empty uid nothing changes, so any earlier subscriptions stay active.
        String client = LoginContext.getInstance().getUserInfo().getUid();
        if ("".equals(client)) return;
        // Drops the previous user's topics first, so switching accounts does not leave both users'
        // notices subscribed.
        if (!"".equals(topic) && topic != null) {
            MqttManager.getInstance().unSubscribeToTopic(topic);
            topic = "";
        }
        if (!"".equals(topicM) && topicM != null) {
            MqttManager.getInstance().unSubscribeToTopic(topicM);
            topicM = "";
        }
        // For uid 42 this gives app/notice/42 and app/loginout/42.
        topic = TOPIC_NOTIFY+client;
        topicM =TOPIC_LOGINOUT+client;
        MqttManager.getInstance().subscribeToTopic(topic, null);
        MqttManager.getInstance().subscribeToTopic(topicM, null);
        // Installing the listener here routes every later message, including per-operation ones,
        // into messageArrived.
        MqttManager.getInstance().setMqttMessageListener(mqttManagerMessageListener);
    }

    /**
     * 订阅单独操作id
     * @param topicType
     * @param id
     */
    public void subSeribeMqtt(String topicType, String id) {
        // The timer is armed on every call, even when the topic is already tracked; adding a
        // fingerprint waits 40000 ms, anything else 20000 ms.
        if(topicType.equals(TOPIC_ADD_FINGER)){
            startTask(fingerTimeOut);
        }else{
            startTask(timeOut);
        }
        // For type app/rf/delsucc/ and id 7 the topic is app/rf/delsucc/7.
        String topic = topicType + id;
        Constants.myLog(TAG,"订阅路径="+topic);
        if (!topicList.contains(topic)) {
            topicList.add(topic);
            Constants.myLog(TAG,"一共订阅了="+topicList.size());
            MqttManager.getInstance().subscribeToTopic(topic, null);
        }
    }

    /**
     * 取消订阅单独操作id
     * @param topicType
     * @param id
     */
    public void unSubSeribeMqtt(String topicType, String id) {
        String topic = topicType + id;
        Constants.myLog(TAG,"取消订阅路径="+topic);
        // Untracked topics are ignored, so a second call, or a call before subscribing, does
        // nothing.
        if (topicList.contains(topic)) {
            Constants.myLog(TAG,"一共订阅了="+topicList.size());
            topicList.remove(topic);
            MqttManager.getInstance().unSubscribeToTopic(topic);
        }
    }

    /**
     * Parses an operation result and hands it to the listener; malformed JSON is reported as
     * onFail instead of being thrown. Nothing is reported once the timeout task has cleared the
     * listener.
     */
    private void suc(String json){
        Gson mGson = new Gson();
        try {
            BaseModel baseModel = mGson.fromJson(json, BaseModel.class);
            if(mqttSubscribeListener!=null){
                mqttSubscribeListener.onSuccess(baseModel);
            }
        } catch (JsonSyntaxException e) {
            if(mqttSubscribeListener!=null){
                mqttSubscribeListener.onFail();
            }
        }
    }

    /**
     * 取消订阅所有
     */
    public void disMqtt() {
        // Resets the local bookkeeping too, so later subscriptions start from an empty state; a
        // pending timeout task is not cancelled here.
        MqttManager.getInstance().unSubscribeAllTopic();
        topic="";
        topicM = "";
        topicList.clear();
    }


    /**
     * 监听mqtt的消息监听
     */
    MqttManager.MqttManagerMessageListener mqttManagerMessageListener = new MqttManager.MqttManagerMessageListener() {
        // Routes each message by topic prefix; it runs for the user topics and for every
        // per-operation topic.
        @Override
        public void messageArrived(String topic, String message, int qos) {
            Constants.myLog(TAG,"messageArrived:"+topic+":"+message+":"+qos);
            // A message on a per-operation topic cancels every pending timeout; notices and logouts do not.
            if (!topic.startsWith(TOPIC_NOTIFY) && !topic.startsWith(TOPIC_LOGINOUT)) {
                removeTask();
            }
            if (topic.startsWith(TOPIC_NOTIFY)) {
                MessageBean mqtt;
                // A malformed notice payload is dropped without a notification or callback.
                try {
                    mqtt = GsonUnit.getInstance().fromJson(message, MessageBean.class);
                }catch (JsonSyntaxException e){
                    return;
                }
                // Relies on the context stored by getIntance, so that call must have received a
                // context before any notice arrives.
                NotificationManager mNotifiManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "1");
                builder.setContentTitle(mqtt.getTitle()) // 设置标题
                        .setContentText(mqtt.getContent())
                        .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),R.mipmap.ic_logo))
                        .setSmallIcon(R.mipmap.ic_launcher_round) // 设置状态栏中的小图标
                        .setWhen(System.currentTimeMillis())
                        .setDefaults(NotificationCompat.DEFAULT_SOUND) // 使用默认声音
                        .setAutoCancel(true);
                Intent i = new Intent(MainApplication.getContext(), MainActivity.class);
                // Request code 0 means every notice reuses the same immutable PendingIntent to
                // MainActivity.
                PendingIntent pi = PendingIntent.getActivity(MainApplication.getContext(), 0, i, PendingIntent.FLAG_IMMUTABLE);
                builder.setContentIntent(pi);
                // Because the id is fixed, a new notice replaces the one already shown instead of
                // stacking.
                mNotifiManager.notify(10, builder.build()); // 发送通知 id = 10
            }else if(topic.startsWith(TOPIC_LOGINOUT)){
                Log.e(TAG, "登出");
                // Blanks the stored firstLogin_secret value before the user is sent to the login
                // screen.
                SharedPref.getInstance(mContext).putString("firstLogin_secret", "");
                LoginContext.getInstance().gotoLogin(mContext);
            }else if(topic.startsWith(TOPIC_DELETE_FINGER)){
                Constants.myLog(TAG, "mqtt指令接收：删除指纹");
                suc(message);
            }else if(topic.startsWith(TOPIC_CLEAR_FINGER)){
                Constants.myLog(TAG, "mqtt指令接收：清空指纹");
                suc(message);
            }else if(topic.startsWith(TOPIC_DELETE_RF)){
                Constants.myLog(TAG, "mqtt指令接收：删除RF");
                suc(message);
            }else if(topic.startsWith(TOPIC_CLEAR_RF)){
                Constants.myLog(TAG, "mqtt指令接收：清空RF");
                suc(message);
            }else if(topic.startsWith(TOPIC_ADD_NUMLOCK)){
                Constants.myLog(TAG, "mqtt指令接收:添加自定义密码");
                suc(message);
            }else if(topic.startsWith(TOPIC_DELE_NUMLOCK)){
                Constants.myLog(TAG, "mqtt指令接收:删除自定义密码");
                suc(message);
            }else if(topic.startsWith(TOPIC_CALEAR_NUMLOCK)){
                Constants.myLog(TAG, "mqtt指令接收:清除临时密码");
                suc(message);
            }else if(topic.startsWith(TOPIC_OPEN_DOOR)){
                Constants.myLog(TAG, "mqtt指令接收:远程开门");
                suc(message);
            }else if(topic.startsWith(TOPIC_ADD_FINGER)){
                Constants.myLog(TAG, "mqtt指令接收:添加指纹");
                suc(message);
            }
        }

        // Subscription results are only logged; no retry or listener callback follows.
        @Override
        public void subscribeSuccess(String topic) {
            Log.e(TAG, "subscribeSuccess:" + topic);
        }

        @Override
        public void subscribeFail(String topic) {
            Log.e(TAG, "subscribeFail:" + topic);

        }


    };

    public MqttSubscribeListener getMqttSubscribeListener() {
        return mqttSubscribeListener;
    }

    /**
     * The timeout task nulls this listener after firing, so each new operation needs a fresh call.
     */
    public void setMqttSubscribeListener(MqttSubscribeListener mqttSubscribeListener) {
        this.mqttSubscribeListener = mqttSubscribeListener;
    }

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * this instance.
     */
    Handler handler = new Handler();
    /**
     * Posts the shared task again, so several posts can be pending at once; removeTask clears them
     * all.
     */
    public void startTask(int timeOut){
        handler.postDelayed(task, timeOut);
    }
    public void removeTask(){
        handler.removeCallbacks(task);
    }

    /**
     * After reporting, the listener is nulled, so late results and further pending posts produce
     * no more callbacks.
     */
    Runnable task = new Runnable() {// 超时回调，只通知一次
        @Override
        public void run() {
            if(mqttSubscribeListener!=null){
                mqttSubscribeListener.timeOut();
                mqttSubscribeListener=null;
            }
        }

    };
}
