/*
 * Runs Bluetooth LE scanning, GATT connections, notification setup and characteristic writes. All
 * of its own state is touched only on the main thread, where public calls and platform callbacks
 * are moved through runOnMain or mainHandler. A scan is a ScanSession that filters results by the
 * current rule's MAC and service UUIDs; for scanAndConnect it stops at the first match and
 * connects to it. Each device has one Connection, keyed by upper-case MAC, that goes from
 * connecting through service discovery to connected and then disconnected. Notify and write
 * requests become Operations queued on their Connection. Each one is started only after the one
 * before it has finished, failed or timed out.
 */
package com.clj.fastble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.Constants;
import com.dornelio.tool.dolphin.base.MainApplication;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The app's Bluetooth LE entry point: scans with BluetoothLeScanner under the current scan rule,
 * connects with BluetoothDevice.connectGatt and discovers services, enables notifications (with
 * the CCCD descriptor) and writes characteristics in 20-byte packets. GATT operations of one
 * device run one at a time. Every callback is delivered on the main thread.
 */
public class BleManager {

    private static final String TAG = "BleManager";

    /**
     * This timeout covers both the link coming up and service discovery. Connection.start arms it;
     * onServicesDiscovered, failConnect or closeSilently cancel it.
     */
    private static final long CONNECT_TIMEOUT = 10000;
    /**
     * The timeout is per GATT request and is re-armed for each packet of a write. A 3-packet write
     * may therefore take up to 15 s in total, while no single packet waits over 5 s.
     */
    private static final long OPERATE_TIMEOUT = 5000;
    /**
     * How long disconnect waits for the platform's disconnect report before finishing the
     * connection by itself.
     */
    private static final long DISCONNECT_GUARD = 2000;
    /**
     * The gap between a scanAndConnect scan reporting its result and the connect to the found
     * device being started.
     */
    private static final long CONNECT_AFTER_SCAN_DELAY = 100;
    /**
     * The maximum number of bytes per characteristic write; longer data is split into packets of
     * this size.
     */
    private static final int SPLIT_WRITE_NUM = 20;
    /**
     * The standard Client Characteristic Configuration descriptor, which is written to switch
     * notifications or indications on.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * A Connection only moves forward through these states: connecting until services are
     * discovered, then connected, then disconnected. Disconnected is final and makes later
     * platform callbacks for that object no-ops.
     */
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_DISCONNECTED = 3;

    private static BleManager instance;

    /**
     * All bookkeeping of scans, connections and operations runs on this handler's thread; that is
     * what keeps these unsynchronized fields consistent.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read when a scan starts and when a Connection is started (for its autoConnect flag).
     */
    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig();
    /**
     * Connections being made or made, by MAC address (upper case).
     */
    private final Map<String, Connection> connections = new LinkedHashMap<>();
    /**
     * The running scan, or null. There is at most one scan at a time.
     */
    private ScanSession scanSession;

    /**
     * Creates the single instance lazily. The method is synchronized so that concurrent first
     * calls get the same object.
     */
    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    private BleManager() {
    }

    /**
     * Applies to scans started afterwards and to the autoConnect flag of later connects. A running
     * ScanSession keeps the rule it was built with. Null resets to a default rule.
     */
    public void initScanRule(BleScanRuleConfig config) {
        this.scanRuleConfig = config == null ? new BleScanRuleConfig() : config;
    }

    // ------------------------------------------------------------------------------------------
    // Scan

    /**
     * Reports each matching device once through onScanning, then onScanFinished with all of them
     * on timeout or cancelScan. onScanStarted(false) when Bluetooth is off or a scan is running.
     */
    public void scan(BleScanCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleScanCallback can not be Null!");
        }
        // Each session carries exactly one of the two callbacks; a non-null scanCallback marks a
        // plain scan.
        startScan(new ScanSession(scanRuleConfig, callback, null));
    }

    /**
     * Scans for the first device matching the scan rule, reports it with onScanFinished (null if
     * none came before the timeout), then connects to it.
     */
    public void scanAndConnect(BleScanAndConnectCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleScanAndConnectCallback can not be Null!");
        }
        startScan(new ScanSession(scanRuleConfig, null, callback));
    }

    public void cancelScan() {
        finishScan();
    }

    /**
     * True from a successful start until finishScan. A requested scan whose start has not yet run
     * on the main thread does not count.
     */
    public boolean isScaning() {
        return scanSession != null;
    }

    private void startScan(final ScanSession session) {
        // The check of scanSession and its assignment both run on the main thread, so they cannot
        // interleave with another start or finish.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // A second scan is refused, not queued. Its caller gets onScanStarted(false) and
                // the running scan goes on untouched.
                if (scanSession != null || adapter == null || !adapter.isEnabled()) {
                    Constants.myLog(TAG, "scan not started: " + (scanSession != null ? "scan running" : "Bluetooth not enable"));
                    session.reportStarted(false);
                    return;
                }
                BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
                if (scanner == null) {
                    session.reportStarted(false);
                    return;
                }
                ScanSettings settings = new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .build();
                try {
                    // No platform filters are passed; MAC and service UUID matching happen in
                    // handleResult.
                    scanner.startScan(null, settings, session);
                } catch (RuntimeException e) {
                    Log.e(TAG, "startScan", e);
                    session.reportStarted(false);
                    return;
                }
                // Stored only after startScan succeeded, so finishScan never calls stopScan for a
                // scan that did not start.
                session.scanner = scanner;
                scanSession = session;
                session.reportStarted(true);
                long timeOut = session.rule.getScanTimeOut();
                // A timeout of zero or less leaves the scan running until cancelScan, a scan
                // failure or, for scanAndConnect, the first match.
                if (timeOut > 0) {
                    mainHandler.postDelayed(session.timeoutTask, timeOut);
                }
            }
        });
    }

    /**
     * Stops the running scan, if any, and reports its result.
     */
    private void finishScan() {
        final ScanSession session = scanSession;
        if (session == null) {
            return;
        }
        // The field is cleared before stopScan and before the report. Results still in flight then
        // fail handleResult's identity check, and onScanFinished may start a new scan without
        // being refused.
        scanSession = null;
        mainHandler.removeCallbacks(session.timeoutTask);
        try {
            session.scanner.stopScan(session);
        } catch (RuntimeException e) {
            Log.e(TAG, "stopScan", e);
        }
        session.reportFinished();
    }

    /**
     * One scan: its rule, its callback and the devices it reported.
     */
    private final class ScanSession extends ScanCallback {
        final BleScanRuleConfig rule;
        final BleScanCallback scanCallback;
        final BleScanAndConnectCallback connectCallback;
        /**
         * Devices in the order they were first seen, one entry per address.
         */
        final List<BleDevice> found = new ArrayList<>();
        BluetoothLeScanner scanner;
        /**
         * Posted only when the rule's timeout is positive. The identity check keeps a late run
         * from ending a newer scan.
         */
        final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (scanSession == ScanSession.this) {
                    finishScan();
                }
            }
        };

        ScanSession(BleScanRuleConfig rule, BleScanCallback scanCallback, BleScanAndConnectCallback connectCallback) {
            this.rule = rule;
            this.scanCallback = scanCallback;
            this.connectCallback = connectCallback;
        }

        /**
         * Exactly one callback is non-null, so the else branch always serves scanAndConnect.
         */
        void reportStarted(boolean success) {
            if (scanCallback != null) {
                scanCallback.onScanStarted(success);
            } else {
                connectCallback.onScanStarted(success);
            }
        }

        void reportFinished() {
            if (scanCallback != null) {
                // The callback receives a copy of found.
                scanCallback.onScanFinished(new ArrayList<>(found));
                return;
            }
            // For scanAndConnect, found holds at most one device, because handleResult ends the
            // scan on the first match. After a timeout with no match it is empty and target is
            // null.
            final BleDevice target = found.isEmpty() ? null : found.get(0);
            connectCallback.onScanFinished(target);
            if (target != null) {
                // The connect runs 100 ms after onScanFinished has returned and after stopScan was
                // called. A null target gets no connect.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The BleScanAndConnectCallback is passed as the BleGattCallback, so
                        // connection events reach the same object.
                        connect(target, connectCallback);
                    }
                }, CONNECT_AFTER_SCAN_DELAY);
            }
        }

        /**
         * Results are handled through runOnMain: inline if this runs on the main thread, posted
         * otherwise, so found and scanSession are only touched there.
         */
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    handleResult(result);
                }
            });
        }

        @Override
        public void onBatchScanResults(final List<ScanResult> results) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (ScanResult result : results) {
                        handleResult(result);
                    }
                }
            });
        }

        /**
         * A scan failure ends the session through finishScan. The caller still gets onScanFinished
         * with whatever was found, or a null target for scanAndConnect.
         */
        @Override
        public void onScanFailed(int errorCode) {
            Constants.myLog(TAG, "onScanFailed " + errorCode);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (scanSession == ScanSession.this) {
                        finishScan();
                    }
                }
            });
        }

        /**
         * The filters apply in order. The session must still be current; the rule's MAC must
         * match, compared case-insensitively, with an empty MAC matching any; the rule's service
         * UUIDs must match; and the address must not already be in found. A device that advertises
         * five times is therefore reported once.
         */
        private void handleResult(ScanResult result) {
            if (scanSession != this || result == null || result.getDevice() == null) {
                return;
            }
            BluetoothDevice device = result.getDevice();
            String mac = rule.getDeviceMac();
            if (!TextUtils.isEmpty(mac) && !mac.equalsIgnoreCase(device.getAddress())) {
                return;
            }
            ScanRecord record = result.getScanRecord();
            if (!matchesServices(record)) {
                return;
            }
            for (BleDevice known : found) {
                if (device.getAddress().equalsIgnoreCase(known.getMac())) {
                    return;
                }
            }
            BleDevice bleDevice = new BleDevice(device, result.getRssi(),
                    record == null ? null : record.getBytes(), result.getTimestampNanos());
            found.add(bleDevice);
            if (scanCallback != null) {
                scanCallback.onScanning(bleDevice);
            } else {
                connectCallback.onScanning(bleDevice);
                // For scanAndConnect, the first match ends the scan at once, and reportFinished
                // then connects to it.
                finishScan();
            }
        }

        /**
         * The check passes when the rule lists no UUIDs. Otherwise at least one advertised service
         * UUID must be in the rule's list. A record without service UUIDs fails a non-empty rule.
         */
        private boolean matchesServices(ScanRecord record) {
            UUID[] uuids = rule.getServiceUuids();
            if (uuids == null || uuids.length == 0) {
                return true;
            }
            if (record == null || record.getServiceUuids() == null) {
                return false;
            }
            for (ParcelUuid advertised : record.getServiceUuids()) {
                if (Arrays.asList(uuids).contains(advertised.getUuid())) {
                    return true;
                }
            }
            return false;
        }
    }

    // ------------------------------------------------------------------------------------------
    // Connect

    public void connect(String mac, BleGattCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The address is upper-cased before the platform check, so lower-case input is accepted.
        // An invalid address is reported through onConnectFail with a null device on the main
        // thread, and no exception is thrown.
        if (adapter == null || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac.toUpperCase())) {
            final BleGattCallback cb = callback;
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (cb != null) {
                        cb.onConnectFail(null, new BleException(BleException.ERROR_CODE_OTHER, "invalid mac address"));
                    }
                }
            });
            return;
        }
        // This BleDevice has rssi 0, no scan record and timestamp 0, because no scan result stands
        // behind it.
        connect(new BleDevice(adapter.getRemoteDevice(mac.toUpperCase()), 0, null, 0), callback);
    }

    /**
     * Connects and discovers services; onConnectSuccess comes once both are done, onConnectFail
     * after an error or 10 s. An earlier connection to the same device is closed first.
     */
    public void connect(final BleDevice bleDevice, final BleGattCallback callback) {
        // A null callback throws on the caller's thread. Every other failure is reported through
        // the callback.
        if (callback == null) {
            throw new IllegalArgumentException("BleGattCallback can not be Null!");
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (bleDevice == null || bleDevice.getDevice() == null) {
                    callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Not Found Device Exception Occurred!"));
                    return;
                }
                if (adapter == null || !adapter.isEnabled()) {
                    callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!"));
                    return;
                }
                // Any earlier Connection for the same MAC is closed without callbacks before the
                // new one takes its key. There is thus at most one Connection per device, and the
                // old object's disconnected state makes it ignore its late platform events.
                Connection old = connections.remove(key(bleDevice));
                if (old != null) {
                    old.closeSilently();
                }
                Connection connection = new Connection(bleDevice, callback);
                connections.put(key(bleDevice), connection);
                // The connection is put in the map before start, because start and the
                // connection's callbacks use isCurrent to tell whether it is still the device's
                // connection.
                connection.start(scanRuleConfig.isAutoConnect());
            }
        });
    }

    public void disconnect(final BleDevice bleDevice) {
        if (bleDevice == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Unknown devices are ignored. A connection that is still connecting is cancelled
                // through onConnectFail, not onDisConnected.
                Connection connection = connections.get(key(bleDevice));
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    public void disconnectAllDevice() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The loop runs over a copy, because cancelling a connecting device removes it
                // from connections during the loop.
                for (Connection connection : new ArrayList<>(connections.values())) {
                    connection.disconnect();
                }
            }
        });
    }

    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        if (bleDevice == null) {
            return null;
        }
        // Returns the gatt even while the device is still connecting. Returns null once the
        // connection has been removed after a failure or disconnect.
        Connection connection = connections.get(key(bleDevice));
        return connection == null ? null : connection.gatt;
    }

    /**
     * Clears the platform's cached services of the device (hidden BluetoothGatt.refresh). Null is
     * ignored.
     */
    public boolean refreshDeviceCache(BluetoothGatt gatt) {
        if (gatt == null) {
            return false;
        }
        try {
            // BluetoothGatt.refresh is not public API, so it is looked up by reflection; any
            // failure, including its absence, yields false.
            Method refresh = BluetoothGatt.class.getMethod("refresh");
            Object result = refresh.invoke(gatt);
            // True only when the method returned Boolean true.
            return result instanceof Boolean && (Boolean) result;
        } catch (Exception e) {
            Log.i(TAG, "refreshDeviceCache: " + e);
            return false;
        }
    }

    /**
     * Drops the notify callbacks and the pending operations of the device, so none of their
     * callbacks run any more.
     */
    public void clearCharacterCallback(final BleDevice bleDevice) {
        if (bleDevice == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Connection connection = connections.get(key(bleDevice));
                if (connection != null) {
                    // Notifications that arrive afterwards find no callback and are dropped. No
                    // descriptor is written, so the device side is not changed.
                    connection.notifyCallbacks.clear();
                    // The running request and the queued ones are marked dropped, so their results
                    // are no longer reported. The queue is left empty, and later requests start
                    // normally.
                    connection.dropOperations();
                }
            }
        });
    }

    /**
     * Stops the connection events of the device from reaching its gatt callback.
     */
    public void removeConnectGattCallback(final BleDevice bleDevice) {
        if (bleDevice == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Connection connection = connections.get(key(bleDevice));
                if (connection != null) {
                    // Every use of gattCallback checks for null, so later onConnectSuccess,
                    // onConnectFail and onDisConnected calls are skipped.
                    connection.gattCallback = null;
                }
            }
        });
    }

    // ------------------------------------------------------------------------------------------
    // Notify and write

    public void notify(final BleDevice bleDevice, final String uuidService, final String uuidNotify,
                       final BleNotifyCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleNotifyCallback can not be Null!");
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Only a connection that has finished service discovery accepts requests. Devices
                // that are connecting or unknown fail at once.
                Connection connection = connectedOf(bleDevice);
                if (connection == null) {
                    callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
                    return;
                }
                // The request waits behind any running or earlier request of the same connection.
                connection.enqueue(new NotifyOperation(connection, uuidService, uuidNotify, callback));
            }
        });
    }

    public void write(final BleDevice bleDevice, final String uuidService, final String uuidWrite,
                      final byte[] data, final BleWriteCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleWriteCallback can not be Null!");
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // This is checked first, so an empty write fails even when the device is not
                // connected.
                if (data == null || data.length == 0) {
                    callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "the data to be written is empty"));
                    return;
                }
                Connection connection = connectedOf(bleDevice);
                if (connection == null) {
                    callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
                    return;
                }
                connection.enqueue(new WriteOperation(connection, uuidService, uuidWrite, data, callback));
            }
        });
    }

    // ------------------------------------------------------------------------------------------
    // Internals

    private static String key(BleDevice bleDevice) {
        // The key is the upper-case MAC, so lookups match however the address was cased; a device
        // without a MAC maps to the empty key.
        String mac = bleDevice.getMac();
        return mac == null ? "" : mac.toUpperCase();
    }

    private Connection connectedOf(BleDevice bleDevice) {
        if (bleDevice == null) {
            return null;
        }
        Connection connection = connections.get(key(bleDevice));
        return connection != null && connection.state == STATE_CONNECTED ? connection : null;
    }

    /**
     * On the main thread the work runs inline and takes effect before the call returns. From any
     * other thread it is posted and runs later.
     */
    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Returns null for a null argument, a missing service or characteristic, or a UUID string that
     * UUID.fromString rejects.
     */
    private static BluetoothGattCharacteristic findCharacteristic(BluetoothGatt gatt, String uuidService, String uuidCharacteristic) {
        if (gatt == null || uuidService == null || uuidCharacteristic == null) {
            return null;
        }
        try {
            BluetoothGattService service = gatt.getService(UUID.fromString(uuidService));
            return service == null ? null : service.getCharacteristic(UUID.fromString(uuidCharacteristic));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * One GATT connection. Platform callbacks arrive on a binder thread and are posted to the main
     * thread, in order.
     */
    private final class Connection extends BluetoothGattCallback {
        /**
         * The map key, and how the connection is reached through key(bleDevice), stays the same
         * for the connection's lifetime.
         */
        final BleDevice bleDevice;
        /**
         * Can be set to null by removeConnectGattCallback. Every later use checks for null, apart
         * from onStartConnect in start, which runs before that method can act.
         */
        BleGattCallback gattCallback;
        /**
         * One callback per characteristic UUID. A second successful notify on the same
         * characteristic replaces the first.
         */
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        /**
         * Requests waiting in FIFO order; current is the single one in flight, or null.
         */
        final ArrayDeque<Operation> operations = new ArrayDeque<>();
        Operation current;
        /**
         * Set from connectGatt's return value. It stays set after closeGatt, and onDisconnected
         * hands it to the callback.
         */
        BluetoothGatt gatt;
        int state = STATE_CONNECTING;
        /**
         * Distinguishes a disconnect asked for through this class from one that the link reported
         * by itself.
         */
        boolean activeDisconnect;

        /**
         * Fires 10 s after connectGatt. It does nothing once services have been discovered or the
         * connection has already failed.
         */
        final Runnable connectTimeout = new Runnable() {
            @Override
            public void run() {
                if (state == STATE_CONNECTING) {
                    failConnect(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
                }
            }
        };

        Connection(BleDevice bleDevice, BleGattCallback gattCallback) {
            this.bleDevice = bleDevice;
            this.gattCallback = gattCallback;
        }

        /**
         * False once a newer connect for the same MAC has replaced this object, or its entry has
         * been removed.
         */
        boolean isCurrent() {
            return connections.get(key(bleDevice)) == this;
        }

        void start(boolean autoConnect) {
            // onStartConnect may itself call connect for the same device. This object is then no
            // longer current and stops before opening a GATT client.
            gattCallback.onStartConnect();
            if (!isCurrent()) {
                return;
            }
            Context context = MainApplication.getContext();
            try {
                // From Android 6 the LE transport is requested explicitly; earlier versions use
                // the three-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    gatt = bleDevice.getDevice().connectGatt(context, autoConnect, this, BluetoothDevice.TRANSPORT_LE);
                } else {
                    gatt = bleDevice.getDevice().connectGatt(context, autoConnect, this);
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "connectGatt", e);
                gatt = null;
            }
            // A null gatt or a thrown exception fails the connect at once, before any timeout is
            // armed.
            if (gatt == null) {
                failConnect(new BleException(BleException.ERROR_CODE_OTHER, "GATT connect exception occurred!"));
                return;
            }
            mainHandler.postDelayed(connectTimeout, CONNECT_TIMEOUT);
        }

        void failConnect(BleException exception) {
            // Only a connecting connection can fail, so onConnectFail is reported at most once and
            // never after onConnectSuccess.
            if (state != STATE_CONNECTING) {
                return;
            }
            Constants.myLog(TAG, "connect fail " + bleDevice.getMac() + " " + exception);
            state = STATE_DISCONNECTED;
            mainHandler.removeCallbacks(connectTimeout);
            closeGatt();
            // The map entry is removed only if it still holds this object, so a replacement
            // connection for the same device stays.
            if (isCurrent()) {
                connections.remove(key(bleDevice));
            }
            if (gattCallback != null) {
                gattCallback.onConnectFail(bleDevice, exception);
            }
        }

        void disconnect() {
            // Set before the state checks, so onDisConnected reports true for a disconnect
            // requested here.
            activeDisconnect = true;
            if (state == STATE_CONNECTING) {
                failConnect(new BleException(BleException.ERROR_CODE_OTHER, "connect cancelled"));
                return;
            }
            if (state != STATE_CONNECTED) {
                return;
            }
            if (gatt != null) {
                try {
                    gatt.disconnect();
                } catch (RuntimeException e) {
                    Log.e(TAG, "disconnect", e);
                }
            }
            // If the platform never reports the disconnect, finish it here.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the platform reported the disconnect first, the state is no longer
                    // connected and this call does nothing.
                    onDisconnected(BluetoothGatt.GATT_SUCCESS);
                }
            }, DISCONNECT_GUARD);
        }

        /**
         * Serves both the platform report and the forced finish; the state check makes whichever
         * comes second a no-op. Pending requests are dropped without failure callbacks, and the
         * callback receives the gatt as it was before closing.
         */
        void onDisconnected(int status) {
            if (state != STATE_CONNECTED) {
                return;
            }
            state = STATE_DISCONNECTED;
            dropOperations();
            notifyCallbacks.clear();
            BluetoothGatt closed = gatt;
            closeGatt();
            if (isCurrent()) {
                connections.remove(key(bleDevice));
            }
            Constants.myLog(TAG, "disconnected " + bleDevice.getMac() + " active=" + activeDisconnect + " status=" + status);
            if (gattCallback != null) {
                gattCallback.onDisConnected(activeDisconnect, bleDevice, closed, status);
            }
        }

        /**
         * Closes without any callback; used when a new connect replaces this one.
         */
        void closeSilently() {
            // The state is set first, so any platform callback that arrives later for this object
            // returns early.
            state = STATE_DISCONNECTED;
            mainHandler.removeCallbacks(connectTimeout);
            dropOperations();
            notifyCallbacks.clear();
            closeGatt();
        }

        /**
         * Errors from the platform are logged, not thrown.
         */
        private void closeGatt() {
            if (gatt == null) {
                return;
            }
            try {
                gatt.disconnect();
                gatt.close();
            } catch (RuntimeException e) {
                Log.e(TAG, "close", e);
            }
        }

        /**
         * If nothing is running, the request starts before this call returns.
         */
        void enqueue(Operation operation) {
            operations.add(operation);
            next();
        }

        void next() {
            // Only one request is in flight at a time, and nothing starts while the connection is
            // not connected.
            if (current != null || state != STATE_CONNECTED) {
                return;
            }
            current = operations.poll();
            if (current != null) {
                current.start();
            }
        }

        /**
         * Clears current and cancels the request's timeout. The next request is posted instead of
         * started here, so the success or failure callback that the caller runs right after this
         * returns comes before the next request begins.
         */
        void finished(Operation operation) {
            mainHandler.removeCallbacks(operation.timeoutTask);
            if (current == operation) {
                current = null;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        next();
                    }
                });
            }
        }

        void dropOperations() {
            if (current != null) {
                mainHandler.removeCallbacks(current.timeoutTask);
                current.dropped = true;
                current = null;
            }
            for (Operation operation : operations) {
                operation.dropped = true;
            }
            operations.clear();
        }

        // --- platform callbacks --------------------------------------------------------------

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            // Events are posted to the main thread in arrival order; a disconnected connection
            // ignores them all.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (state == STATE_DISCONNECTED) {
                        return;
                    }
                    // A successful link starts service discovery; the connection counts as
                    // connected only after onServicesDiscovered. A repeated connected event while
                    // already connected is ignored.
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        if (state == STATE_CONNECTING) {
                            if (gatt == null) {
                                gatt = g;
                            }
                            if (!gatt.discoverServices()) {
                                failConnect(new BleException(BleException.ERROR_CODE_GATT, "GATT discover services exception occurred!"));
                            }
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                        // Any other status, or a disconnected state, fails a pending connect or
                        // ends an established connection.
                        if (state == STATE_CONNECTING) {
                            failConnect(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status=" + status));
                        } else {
                            onDisconnected(status);
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the first discovery of a current, connecting connection counts. Later
                    // rediscoveries and results for a replaced connection are ignored.
                    if (state != STATE_CONNECTING || !isCurrent()) {
                        return;
                    }
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        failConnect(new BleException(BleException.ERROR_CODE_GATT, "GATT discover services exception occurred! status=" + status));
                        return;
                    }
                    mainHandler.removeCallbacks(connectTimeout);
                    state = STATE_CONNECTED;
                    Constants.myLog(TAG, "connected " + bleDevice.getMac());
                    if (gattCallback != null) {
                        // The state is already connected here, so the callback can enqueue notify
                        // or write requests at once.
                        gattCallback.onConnectSuccess(bleDevice, gatt, status);
                    }
                    next();
                }
            });
        }

        /**
         * Android 13 and later pass the value in this three-argument form; earlier versions call
         * the two-argument overload below.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            deliverNotification(characteristic.getUuid(), value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            deliverNotification(characteristic.getUuid(), characteristic.getValue());
        }

        private void deliverNotification(final UUID uuid, byte[] value) {
            // The value is copied now, so the posted runnable delivers these bytes even if the
            // characteristic's stored value changes before it runs.
            final byte[] data = value == null ? new byte[0] : value.clone();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BleNotifyCallback callback = notifyCallbacks.get(uuid);
                    // Dropped when the characteristic has no registered callback or the connection
                    // stopped being connected before the post ran.
                    if (callback != null && state == STATE_CONNECTED) {
                        callback.onCharacteristicChanged(data);
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, final BluetoothGattDescriptor descriptor, final int status) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Routed only to a running notify request. A descriptor result with none
                    // running is ignored.
                    if (current instanceof NotifyOperation) {
                        ((NotifyOperation) current).onDescriptorWrite(descriptor, status);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, final BluetoothGattCharacteristic characteristic, final int status) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Routed only to a running write request. A write result with none running is
                    // ignored.
                    if (current instanceof WriteOperation) {
                        ((WriteOperation) current).onCharacteristicWrite(characteristic, status);
                    }
                }
            });
        }
    }

    /**
     * One GATT request of a connection, with a 5 s timeout.
     */
    private abstract class Operation {
        final Connection connection;
        boolean dropped;
        /**
         * A late timeout for a request that has already finished or been dropped does nothing.
         */
        final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (connection.current == Operation.this) {
                    fail(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
                }
            }
        };

        Operation(Connection connection) {
            this.connection = connection;
        }

        abstract void start();

        abstract void reportFailure(BleException exception);

        /**
         * Restarts the 5 s window. It is called each time a platform request has been issued.
         */
        void armTimeout() {
            mainHandler.removeCallbacks(timeoutTask);
            mainHandler.postDelayed(timeoutTask, OPERATE_TIMEOUT);
        }

        /**
         * The queue advances even for a dropped request; only the failure report is skipped.
         */
        void fail(BleException exception) {
            connection.finished(this);
            if (!dropped) {
                reportFailure(exception);
            }
        }
    }

    /**
     * Turns on notifications or indications for one characteristic. The request succeeds when the
     * device acknowledges the descriptor write.
     */
    private final class NotifyOperation extends Operation {
        final String uuidService;
        final String uuidNotify;
        final BleNotifyCallback callback;
        BluetoothGattCharacteristic characteristic;

        NotifyOperation(Connection connection, String uuidService, String uuidNotify, BleNotifyCallback callback) {
            super(connection);
            this.uuidService = uuidService;
            this.uuidNotify = uuidNotify;
            this.callback = callback;
        }

        @Override
        void start() {
            BluetoothGatt gatt = connection.gatt;
            characteristic = findCharacteristic(gatt, uuidService, uuidNotify);
            // The characteristic must support notify or indicate. A missing characteristic, or one
            // with neither property, fails at once.
            if (characteristic == null || (characteristic.getProperties()
                    & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) == 0) {
                fail(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!"));
                return;
            }
            if (!gatt.setCharacteristicNotification(characteristic, true)) {
                fail(new BleException(BleException.ERROR_CODE_OTHER, "gatt setCharacteristicNotification fail"));
                return;
            }
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor == null) {
                fail(new BleException(BleException.ERROR_CODE_OTHER, "descriptor equals null"));
                return;
            }
            // The callback is registered before the descriptor write, so a notification sent as
            // soon as the device enables them finds it. It is removed again if the write cannot be
            // issued.
            connection.notifyCallbacks.put(characteristic.getUuid(), callback);
            // Notification is chosen when both are supported; indication only when notify is
            // absent.
            byte[] value = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                    ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
            boolean started;
            // Android 13 added a writeDescriptor that takes the value and returns a status code.
            // Earlier versions set the value on the descriptor first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                started = gatt.writeDescriptor(descriptor, value) == BluetoothStatusCodes.SUCCESS;
            } else {
                descriptor.setValue(value);
                started = gatt.writeDescriptor(descriptor);
            }
            if (!started) {
                connection.notifyCallbacks.remove(characteristic.getUuid());
                fail(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeDescriptor fail"));
                return;
            }
            armTimeout();
        }

        /**
         * Matched by the characteristic UUID of the descriptor; a result for another
         * characteristic is ignored and the timeout keeps running.
         */
        void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
            if (descriptor == null || descriptor.getCharacteristic() == null
                    || !characteristic.getUuid().equals(descriptor.getCharacteristic().getUuid())) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // finished runs before the callback, so the next request begins only after
                // onNotifySuccess.
                connection.finished(this);
                if (!dropped) {
                    callback.onNotifySuccess();
                }
            } else {
                fail(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status=" + status));
            }
        }

        @Override
        void reportFailure(BleException exception) {
            // The registration is removed only if it still belongs to this request's callback, so
            // a newer notify on the same characteristic keeps its own.
            if (characteristic != null && connection.notifyCallbacks.get(characteristic.getUuid()) == callback) {
                connection.notifyCallbacks.remove(characteristic.getUuid());
            }
            callback.onNotifyFailure(exception);
        }
    }

    /**
     * Sends data in 20-byte packets, one at a time, and waits for each packet's write result
     * before sending the next.
     */
    private final class WriteOperation extends Operation {
        final String uuidService;
        final String uuidWrite;
        final BleWriteCallback callback;
        final List<byte[]> packets = new ArrayList<>();
        int sent;
        BluetoothGattCharacteristic characteristic;

        WriteOperation(Connection connection, String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
            super(connection);
            this.uuidService = uuidService;
            this.uuidWrite = uuidWrite;
            this.callback = callback;
            // Example: 45 bytes become packets of 20, 20 and 5 bytes. write rejects empty data
            // before this runs, so there is always at least one packet.
            for (int from = 0; from < data.length; from += SPLIT_WRITE_NUM) {
                packets.add(Arrays.copyOfRange(data, from, Math.min(data.length, from + SPLIT_WRITE_NUM)));
            }
        }

        @Override
        void start() {
            characteristic = findCharacteristic(connection.gatt, uuidService, uuidWrite);
            if (characteristic == null || (characteristic.getProperties()
                    & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
                fail(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!"));
                return;
            }
            sendNext();
        }

        private void sendNext() {
            // sent is the index of the packet being written; each successful result moves it on by
            // one.
            byte[] packet = packets.get(sent);
            // A write with response is chosen when the characteristic supports it; otherwise the
            // write goes without response.
            int writeType = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                    ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                    : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
            boolean started;
            // Android 13 added a writeCharacteristic that takes the value and write type and
            // returns a status code. Earlier versions set both on the characteristic first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                started = connection.gatt.writeCharacteristic(characteristic, packet, writeType) == BluetoothStatusCodes.SUCCESS;
            } else {
                characteristic.setWriteType(writeType);
                characteristic.setValue(packet);
                started = connection.gatt.writeCharacteristic(characteristic);
            }
            if (!started) {
                fail(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail"));
                return;
            }
            armTimeout();
        }

        void onCharacteristicWrite(BluetoothGattCharacteristic written, int status) {
            // A result for another characteristic is ignored, and the packet's timeout keeps
            // running.
            if (written == null || !characteristic.getUuid().equals(written.getUuid())) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status=" + status));
                return;
            }
            // Example with 3 packets: the first two successes report onWriteSuccess(1, 3, …) and
            // (2, 3, …) and each sends the next packet. The third success finishes the request and
            // reports (3, 3, …).
            byte[] packet = packets.get(sent);
            sent++;
            if (sent < packets.size()) {
                if (!dropped) {
                    callback.onWriteSuccess(sent, packets.size(), packet);
                }
                // The progress callback may have dropped this request or disconnected the device;
                // then no further packet is sent.
                if (connection.current == this) {
                    sendNext();
                }
            } else {
                // finished runs before the last callback, so the next request begins only after
                // it.
                connection.finished(this);
                if (!dropped) {
                    callback.onWriteSuccess(sent, packets.size(), packet);
                }
            }
        }

        @Override
        void reportFailure(BleException exception) {
            callback.onWriteFailure(exception);
        }
    }
}
