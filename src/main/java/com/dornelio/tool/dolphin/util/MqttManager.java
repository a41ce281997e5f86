/*
 * Keeps one lazily created Paho async client and a map of requested topics, each with an optional
 * listener of its own. subscribeToTopic records the topic and then either subscribes at once or
 * starts a connection, and connectComplete subscribes every recorded topic after each connection.
 * Results and messages are posted to the main looper and routed by listenerOf. The map, the
 * client, the connecting flag and the general listener are guarded by this instance's monitor,
 * while Paho calls run outside it on a snapshot of the client.
 */
package com.dornelio.tool.dolphin.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's MQTT client (Paho). It connects on the first subscription, subscribes again after a
 * reconnect, and hands each message to the listener given with its topic, or else to the one set
 * with setMqttMessageListener. Listeners are called on the main thread.
 * The broker is the system property mqtt.broker.url (e.g. tcp://127.0.0.1:1883), else
 * DEFAULT_BROKER_URL.
 */
public class MqttManager {

    private static final String TAG = "MqttManager";

    public static final String BROKER_URL_PROPERTY = "mqtt.broker.url";
    /**
     * Placeholder: the app's broker address is not in the sources.
     */
    public static final String DEFAULT_BROKER_URL = "tcp://mqtt.vendor.example:1883";

    /**
     * Used for every subscription; at-least-once delivery means a listener can receive the same
     * message more than once.
     */
    private static final int QOS = 1;

    /**
     * Receives the messages and subscription results of MQTT topics.
     */
    public interface MqttManagerMessageListener {
        void messageArrived(String topic, String message, int qos);

        void subscribeSuccess(String topic);

        void subscribeFail(String topic);
    }

    private static MqttManager instance;

    /**
     * Paho calls its listeners and callback on its own threads, so every result and message is
     * re-posted through this handler to reach listeners on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Wanted topics and their own listener (null: the general one).
     */
    private final Map<String, MqttManagerMessageListener> topics = new LinkedHashMap<>();
    private MqttManagerMessageListener mqttMessageListener;
    private MqttAsyncClient client;
    /**
     * True from the moment a connect attempt starts until its success, its failure or a thrown
     * exception, so overlapping subscribeToTopic calls start only one attempt.
     */
    private boolean connecting;

    public static synchronized MqttManager getInstance() {
        if (instance == null) {
            instance = new MqttManager();
        }
        return instance;
    }

    private MqttManager() {
    }

    public void setMqttMessageListener(MqttManagerMessageListener listener) {
        synchronized (this) {
            this.mqttMessageListener = listener;
        }
    }

    /**
     * Subscribes (QoS 1) now if connected, or once the connection is up.
     */
    public void subscribeToTopic(String topic, MqttManagerMessageListener listener) {
        if (topic == null || topic.isEmpty()) {
            return;
        }
        boolean connected;
        synchronized (this) {
            // Recorded before the connection is checked, so a connection completing in between
            // still finds and subscribes this topic; a repeated call for the same topic replaces
            // its listener, and null routes it to the general one.
            topics.put(topic, listener);
            connected = client != null && client.isConnected();
        }
        if (connected) {
            subscribe(topic);
        } else {
            // While an attempt is already running, connect returns at once; the topic is then
            // subscribed by connectComplete when that attempt succeeds.
            connect();
        }
    }

    public void unSubscribeToTopic(String topic) {
        if (topic == null) {
            return;
        }
        synchronized (this) {
            // Removed before the broker is told, so a message still queued for this topic is
            // dropped by the wanted check in messageArrived.
            topics.remove(topic);
        }
        unsubscribe(topic);
    }

    public void unSubscribeAllTopic() {
        List<String> all;
        synchronized (this) {
            all = new ArrayList<>(topics.keySet());
            topics.clear();
        }
        for (String topic : all) {
            unsubscribe(topic);
        }
    }

    private void connect() {
        final MqttAsyncClient c;
        synchronized (this) {
            if (connecting || (client != null && client.isConnected())) {
                return;
            }
            try {
                String url = System.getProperty(BROKER_URL_PROPERTY, DEFAULT_BROKER_URL);
                if (client != null && !url.equals(client.getServerURI())) {
                    // The setting changed since the client was made: drop the old client.
                    try {
                        client.close(true);
                    } catch (MqttException e) {
                        Log.e(TAG, "close: " + e);
                    }
                    client = null;
                }
                if (client == null) {
                    client = new MqttAsyncClient(url, MqttAsyncClient.generateClientId(), new MemoryPersistence());
                    // Set before the first connect so connectComplete and messageArrived are not
                    // missed for that connection.
                    client.setCallback(callback);
                }
            } catch (MqttException e) {
                Log.e(TAG, "client: " + e);
                // Creating the client failed: connecting stays false, so the next subscribeToTopic
                // call tries again.
                failAll();
                return;
            }
            connecting = true;
            c = client;
        }
        MqttConnectOptions options = new MqttConnectOptions();
        // A clean session leaves no subscriptions on the broker between connections, which is why
        // connectComplete subscribes every recorded topic each time; automatic reconnect makes
        // Paho retry after a lost connection and then call connectComplete with reconnect true.
        options.setCleanSession(true);
        options.setAutomaticReconnect(true);
        options.setConnectionTimeout(10);
        options.setKeepAliveInterval(60);
        try {
            c.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    synchronized (MqttManager.this) {
                        connecting = false;
                    }
                    // connectComplete subscribes the topics.
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.e(TAG, "connect failed: " + exception);
                    synchronized (MqttManager.this) {
                        connecting = false;
                    }
                    failAll();
                }
            });
        } catch (MqttException e) {
            Log.e(TAG, "connect: " + e);
            synchronized (this) {
                connecting = false;
            }
            failAll();
        }
    }

    /**
     * Reports every wanted topic as not subscribed; they stay wanted and are subscribed on the
     * next connect.
     */
    private void failAll() {
        List<String> all;
        synchronized (this) {
            all = new ArrayList<>(topics.keySet());
        }
        for (String topic : all) {
            reportSubscribe(topic, false);
        }
    }

    private void subscribe(final String topic) {
        MqttAsyncClient c;
        synchronized (this) {
            c = client;
        }
        // Null when creating the client failed; the topic stays recorded and is subscribed after a
        // later successful connect.
        if (c == null) {
            return;
        }
        try {
            c.subscribe(topic, QOS, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    reportSubscribe(topic, true);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.e(TAG, "subscribe " + topic + " failed: " + exception);
                    reportSubscribe(topic, false);
                }
            });
        } catch (MqttException e) {
            Log.e(TAG, "subscribe " + topic + ": " + e);
            reportSubscribe(topic, false);
        }
    }

    private void unsubscribe(String topic) {
        MqttAsyncClient c;
        synchronized (this) {
            c = client;
        }
        // Nothing is sent while disconnected; with a clean session the broker keeps no
        // subscription across connections, and the topic is already out of the map, so
        // connectComplete does not restore it.
        if (c == null || !c.isConnected()) {
            return;
        }
        try {
            c.unsubscribe(topic);
        } catch (MqttException e) {
            Log.e(TAG, "unsubscribe " + topic + ": " + e);
        }
    }

    /**
     * The listener is looked up when the posted task runs, so a topic removed meanwhile falls back
     * to the general listener, and with neither the result is dropped.
     */
    private void reportSubscribe(final String topic, final boolean success) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MqttManagerMessageListener listener = listenerOf(topic);
                if (listener == null) {
                    return;
                }
                if (success) {
                    listener.subscribeSuccess(topic);
                } else {
                    listener.subscribeFail(topic);
                }
            }
        });
    }

    private synchronized MqttManagerMessageListener listenerOf(String topic) {
        MqttManagerMessageListener listener = topics.get(topic);
        return listener != null ? listener : mqttMessageListener;
    }

    private final MqttCallbackExtended callback = new MqttCallbackExtended() {
        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            // Runs on a Paho thread for the first connection and for each automatic reconnect.
            Log.i(TAG, "connected to " + serverURI + (reconnect ? " (reconnect)" : ""));
            List<String> all;
            synchronized (MqttManager.this) {
                all = new ArrayList<>(topics.keySet());
            }
            for (String topic : all) {
                subscribe(topic);
            }
        }

        @Override
        public void connectionLost(Throwable cause) {
            // Only logged: automatic reconnect retries, and connectComplete subscribes again once
            // it succeeds.
            Log.e(TAG, "connection lost: " + cause);
        }

        @Override
        public void messageArrived(final String topic, MqttMessage message) {
            final String text = new String(message.getPayload(), Charset.forName("UTF-8"));
            final int qos = message.getQos();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    boolean wanted;
                    // Topics are matched by exact string against the recorded keys, so a message
                    // is passed on only when its topic equals a requested one; messages for topics
                    // removed before this task runs are dropped even when a general listener is
                    // set.
                    synchronized (MqttManager.this) {
                        wanted = topics.containsKey(topic);
                    }
                    MqttManagerMessageListener listener = listenerOf(topic);
                    if (wanted && listener != null) {
                        listener.messageArrived(topic, text, qos);
                    }
                }
            });
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    };
}
