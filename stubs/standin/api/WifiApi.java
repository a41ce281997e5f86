/* Stand-in for the vendor API server that the app talks to (not rebuilt): the Wi-Fi device
 * endpoints (setup and binding, Wi-Fi lock and Wi-Fi safe box credentials, logs, photos, remote
 * operations and remote opening), and the cloud side the Wi-Fi device stand-ins report to. */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.wifi.WifiDevice;
import standin.wifi.WifiDevice.Kind;

/**
 * Devices report here when they join a network ({@link #deviceOnline}), when a credential is
 * enrolled or deleted, and for each log record and photo; a bound device's cloud records are lists
 * of its {@link ApiDevice}: "passwords", "fingers", "rfs", "faces", "veins" (records {id,
 * device_id, index, key_name, create_time}), "openlog", "operatelog", "warninglog" (records
 * {datetime, timestamp, content, type, pic_url}, newest first) and "photos" ({create_time,
 * img_url}). Remote operations are asked of the online device and their state is read back from
 * it: /app/key/add, /app/key/delete and /app/key/queryRemoteOperate serve the Wi-Fi lock (type 9)
 * and the peephole family (type 10, key_type 1 password, 2 finger, 3 card, 9 face, 10 vein) alike.
 * Requests: WifiBoxEvent {device_id, key_type, device_type}, WifiBoxPageEvent {pageNum, pageSize,
 * device_id}, WifiBoxFPREvent {device_id, index}, WifiBoxRenameEvent {+ key_name}, RemoteCpidEvent
 * {device_id, cpid}, RandModel {rand}, with the BaseEvent login fields.
 */
public final class WifiApi {

    /** /app/device/bind: the device has not reported to the cloud yet (the app keeps polling). */
    public static final int NOT_ONLINE_YET = 8001;
    public static final int BOUND_ELSEWHERE = 8002;
    public static final int DEVICE_OFFLINE = 8101;
    /** A remote operation waited too long for the person at the device. */
    public static final int OPERATION_TIMEOUT = 8102;
    public static final int NO_SUCH_KEY = 8103;
    public static final int NO_SUCH_REQUEST = 8104;
    public static final int NO_SUCH_BIND_CODE = 8105;

    private static final SecureRandom RANDOM = new SecureRandom();

    private static final ApiStore store = VendorApiServer.store();
    /** Devices that joined a network, by device id. */
    private static final Map<String, WifiDevice> online = new HashMap<>();
    /** Bind codes handed out: rand -> {uid, status (0 waiting, 1 bound, 2 bound to someone else)}. */
    private static final Map<String, String[]> bindCodes = new HashMap<>();

    private WifiApi() {
    }

    static void register(Router router, ApiStore apiStore) {
        router.add("/app/device/bind", call -> bind(call));
        router.add("/app/device/get_bind_code", call -> getBindCode(call));
        router.add("/app/device/query_bind_code", call -> queryBindCode(call));
        // the Wi-Fi lock
        router.add("/app/wifi_lock_password/list", call -> keyList(call, Kind.PASSWORD, 9));
        router.add("/app/wifi_lock_finger/list", call -> keyList(call, Kind.FINGER, 9));
        router.add("/app/wifi_lock_rf/list", call -> keyList(call, Kind.CARD, 9));
        router.add("/app/wifi_lock_password/edit", call -> renameKey(call, Kind.PASSWORD, 9));
        router.add("/app/wifi_lock_finger/edit", call -> renameKey(call, Kind.FINGER, 9));
        router.add("/app/wifi_lock_rf/edit", call -> renameKey(call, Kind.CARD, 9));
        router.add("/app/wifi_lock_password/delete", call -> deleteKey(call, Kind.PASSWORD, 9));
        router.add("/app/wifi_lock_finger/delete", call -> deleteKey(call, Kind.FINGER, 9));
        router.add("/app/wifi_lock_rf/delete", call -> deleteKey(call, Kind.CARD, 9));
        router.add("/app/wifi_lock_operate/query", call -> queryOperation(call, 9));
        router.add("/app/wifi_lock_open/list", call -> logList(call, "openlog", 9));
        router.add("/app/wifi_lock_operate/list", call -> logList(call, "operatelog", 9));
        router.add("/app/wifi_lock_warning/list", call -> logList(call, "warninglog", 9));
        router.add("/app/wifi_lock_operate/query_remote_cpid", call -> remoteCpid(call, 9));
        router.add("/app/wifi_lock_operate/query_remote", call -> queryRemote(call, 9));
        router.add("/app/wifi_lock_operate/confirm_remote", call -> answerRemote(call, 9, true));
        router.add("/app/wifi_lock_operate/refuse_remote", call -> answerRemote(call, 9, false));
        // keys of the Wi-Fi lock and the peephole family
        router.add("/app/key/add", call -> addKey(call, null, 9, 10));
        router.add("/app/key/delete", call -> deleteKey(call, null, 9, 10));
        router.add("/app/key/queryRemoteOperate", call -> queryOperation(call, 9, 10));
        // the Wi-Fi safe box
        router.add("/app/safe_password/list", call -> keyList(call, Kind.PASSWORD, 8));
        router.add("/app/safe_finger/list", call -> keyList(call, Kind.FINGER, 8));
        router.add("/app/safe_password/edit", call -> renameKey(call, Kind.PASSWORD, 8));
        router.add("/app/safe_finger/edit", call -> renameKey(call, Kind.FINGER, 8));
        router.add("/app/safe_password/delete", call -> deleteKey(call, Kind.PASSWORD, 8));
        router.add("/app/safe_finger/delete", call -> deleteKey(call, Kind.FINGER, 8));
        router.add("/app/safe_password/add", call -> addKey(call, Kind.PASSWORD, 8));
        router.add("/app/safe_finger/add", call -> addKey(call, Kind.FINGER, 8));
        router.add("/app/safe_operate/query", call -> queryOperation(call, 8));
        router.add("/app/safe_open/list", call -> logList(call, "openlog", 8));
        router.add("/app/safe_operate/list", call -> logList(call, "operatelog", 8));
        router.add("/app/safe_warning/list", call -> logList(call, "warninglog", 8));
        router.add("/app/safe_operate/query_remote_cpid", call -> remoteCpid(call, 8));
        router.add("/app/safe_operate/query_remote", call -> queryRemote(call, 8));
        router.add("/app/safe_operate/confirm_remote", call -> answerRemote(call, 8, true));
        router.add("/app/safe_operate/refuse_remote", call -> answerRemote(call, 8, false));
        router.add("/app/wifi-image/list", call -> photoList(call));
    }

    // ---- what the devices report ----------------------------------------------------------

    /**
     * A device joined a network. With a bind code (read from the app's QR code) it is bound to
     * the user who asked for that code, unless another user holds it.
     */
    public static void deviceOnline(WifiDevice device, String bindCode) {
        synchronized (store) {
            online.put(device.getDeviceId(), device);
            ApiDevice bound = store.devices().findDevice(device.getDeviceId());
            if (bound != null) {
                bound.put("power", String.valueOf(device.getPower()));
            }
            String[] code = bindCode == null ? null : bindCodes.get(bindCode);
            if (code == null || !"0".equals(code[1])) {
                return;
            }
            if (bound != null && !bound.ownerUid.equals(code[0])) {
                code[1] = "2";
                return;
            }
            if (bound == null) {
                addBound(code[0], device);
            }
            code[1] = "1";
        }
    }

    public static void keyAdded(WifiDevice device, Kind kind, int index) {
        synchronized (store) {
            ApiDevice d = store.devices().findDevice(device.getDeviceId());
            if (d == null) {
                return;
            }
            JsonObject key = new JsonObject();
            key.addProperty("id", store.devices().newId());
            key.addProperty("device_id", device.getDeviceId());
            key.addProperty("index", String.valueOf(index));
            key.addProperty("key_name", Character.toUpperCase(kind.label.charAt(0)) + kind.label.substring(1) + " " + index);
            key.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            d.list(kind.listName).add(key);
        }
    }

    public static void keyDeleted(WifiDevice device, Kind kind, int index) {
        synchronized (store) {
            ApiDevice d = store.devices().findDevice(device.getDeviceId());
            if (d == null) {
                return;
            }
            d.list(kind.listName).remove(findKey(d, kind, String.valueOf(index)));
        }
    }

    /** A record for the list "openlog", "operatelog" or "warninglog", with the photo's URL or null. */
    public static void log(WifiDevice device, String listName, String content, String picUrl) {
        synchronized (store) {
            ApiDevice d = store.devices().findDevice(device.getDeviceId());
            if (d == null) {
                return;
            }
            String now = String.valueOf(System.currentTimeMillis() / 1000);
            JsonObject record = new JsonObject();
            // the peephole family's logs carry the time as the app shows it (PicLogAdapter shows it as is)
            record.addProperty("datetime", device.getLockType() == 10 ? new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ROOT).format(new Date()) : now);
            record.addProperty("timestamp", now);
            record.addProperty("content", content);
            record.addProperty("type", listName);
            record.addProperty("pic_url", picUrl == null ? "" : picUrl);
            d.list(listName).add(0, record);
        }
    }

    /** A photo the box's camera took when it was opened. */
    public static void photo(WifiDevice device, String url) {
        synchronized (store) {
            ApiDevice d = store.devices().findDevice(device.getDeviceId());
            if (d == null) {
                return;
            }
            JsonObject photo = new JsonObject();
            photo.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            photo.addProperty("img_url", url);
            d.list("photos").add(0, photo);
        }
    }

    /** The device as it is online now, or null. */
    public static WifiDevice onlineDevice(String deviceId) {
        synchronized (store) {
            return online.get(deviceId);
        }
    }

    private static ApiDevice addBound(String uid, WifiDevice device) {
        ApiDevice d = store.devices().addDevice(uid, device.getLockType(), device.getDeviceId(), device.getModel());
        d.put("power", String.valueOf(device.getPower()));
        if (device.getLockType() == 10) {
            d.setDeviceType(device.getDeviceType());
        } else {
            d.put("openlogList", d.list("openlog"));
            d.put("messageList", d.list("operatelog"));
            d.countFrom("fingerCount", Kind.FINGER.listName);
            d.countFrom("digitCount", Kind.PASSWORD.listName);
            if (device.getLockType() == 9) {
                d.countFrom("rfCount", Kind.CARD.listName);
            }
        }
        for (Kind kind : Kind.values()) { // the keys enrolled at the device before it was bound
            for (int index : device.keys(kind).keySet()) {
                keyAdded(device, kind, index);
            }
        }
        return d;
    }

    // ---- setup and binding ----------------------------------------------------------------

    /** /app/device/bind: binds a device that joined the network by SmartConfig to the user. */
    static ApiReply bind(ApiCall call) {
        ApiUser user = call.requireUser();
        String id = call.required("device_id", "The device is missing");
        synchronized (store) {
            WifiDevice device = online.get(id);
            if (device == null) {
                throw new ApiError(NOT_ONLINE_YET, "The device has not connected yet");
            }
            ApiDevice bound = store.devices().findDevice(id);
            if (bound != null && !bound.ownerUid.equals(user.uid)) {
                throw new ApiError(BOUND_ELSEWHERE, "This device is already bound to another account");
            }
            if (bound == null) {
                addBound(user.uid, device);
            }
            return ApiReply.ok();
        }
    }

    static ApiReply getBindCode(ApiCall call) {
        ApiUser user = call.requireUser();
        byte[] bytes = new byte[6];
        RANDOM.nextBytes(bytes);
        String rand = ApiUser.hex(bytes);
        synchronized (store) {
            bindCodes.put(rand, new String[]{user.uid, "0"});
        }
        return ApiReply.ok().put("rand", rand);
    }

    static ApiReply queryBindCode(ApiCall call) {
        ApiUser user = call.requireUser();
        String rand = call.required("rand", "The bind code is missing");
        synchronized (store) {
            String[] code = bindCodes.get(rand);
            if (code == null || !code[0].equals(user.uid)) {
                throw new ApiError(NO_SUCH_BIND_CODE, "Unknown bind code");
            }
            return ApiReply.ok().put("status", Integer.parseInt(code[1]));
        }
    }

    // ---- credentials ----------------------------------------------------------------------

    private static ApiDevice requireDevice(ApiCall call, ApiUser user, int... types) {
        return DeviceApi.requireDevice(call, store, user, "device_id", types);
    }

    private static WifiDevice requireOnline(ApiDevice d) {
        WifiDevice device = online.get(d.deviceId);
        if (device == null) {
            throw new ApiError(DEVICE_OFFLINE, "The device is offline");
        }
        return device;
    }

    private static Kind requireKind(ApiCall call, Kind kind) {
        if (kind != null) {
            return kind;
        }
        Kind k = Kind.ofKeyType(call.str("key_type"));
        if (k == null) {
            throw ApiError.badRequest("Unknown key type");
        }
        return k;
    }

    private static JsonObject findKey(ApiDevice d, Kind kind, String index) {
        for (Object o : d.list(kind.listName)) {
            JsonObject key = (JsonObject) o;
            if (key.get("index").getAsString().equals(index)) {
                return key;
            }
        }
        return null;
    }

    /** The page of a list the request asks for (pageNum from 1; pageSize 0 means all). */
    private static JsonArray page(ApiCall call, List<Object> list) {
        int num = parse(call.str("pageNum"), 1);
        int size = parse(call.str("pageSize"), 0);
        int from = size <= 0 ? 0 : Math.max(0, (num - 1) * size);
        int to = size <= 0 ? list.size() : Math.min(list.size(), from + size);
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) {
            page.add((JsonObject) list.get(i));
        }
        return page;
    }

    private static int parse(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return otherwise;
        }
    }

    static ApiReply keyList(ApiCall call, Kind kind, int... types) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            return ApiReply.ok().put("list", page(call, requireDevice(call, user, types).list(kind.listName)));
        }
    }

    static ApiReply renameKey(ApiCall call, Kind kind, int... types) {
        ApiUser user = call.requireUser();
        String name = call.required("key_name", "Enter a name");
        synchronized (store) {
            JsonObject key = findKey(requireDevice(call, user, types), kind, call.str("index"));
            if (key == null) {
                throw new ApiError(NO_SUCH_KEY, "This key no longer exists");
            }
            key.addProperty("key_name", name);
            return ApiReply.ok();
        }
    }

    /** Asks the device to delete a credential (it does so at once and reports it). */
    static ApiReply deleteKey(ApiCall call, Kind kind, int... types) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiDevice d = requireDevice(call, user, types);
            Kind k = requireKind(call, kind);
            if (findKey(d, k, call.str("index")) == null
                    || !requireOnline(d).delete(k, parse(call.str("index"), -1))) {
                throw new ApiError(NO_SUCH_KEY, "This key no longer exists");
            }
            return ApiReply.ok();
        }
    }

    /** Asks the device to enrol a credential; the person at the device then does it. */
    static ApiReply addKey(ApiCall call, Kind kind, int... types) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiDevice d = requireDevice(call, user, types);
            requireOnline(d).startAdd(requireKind(call, kind));
            return ApiReply.ok();
        }
    }

    /** The state of the device's last remote operation: 0 none, 1 waiting at the device, 2 done. */
    static ApiReply queryOperation(ApiCall call, int... types) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            int state = requireOnline(requireDevice(call, user, types)).opState();
            if (state == WifiDevice.OP_TIMEOUT) {
                throw new ApiError(OPERATION_TIMEOUT, "The operation timed out");
            }
            return ApiReply.ok().put("state", state);
        }
    }

    // ---- logs and photos ------------------------------------------------------------------

    static ApiReply logList(ApiCall call, String listName, int type) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            return ApiReply.ok().put("list", page(call, requireDevice(call, user, type).list(listName)));
        }
    }

    static ApiReply photoList(ApiCall call) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            return ApiReply.ok().put("list", page(call, requireDevice(call, user, 8).list("photos")));
        }
    }

    // ---- remote open ----------------------------------------------------------------------

    /** The cpid of the request the device is waiting on, or "" (the app keeps polling). */
    static ApiReply remoteCpid(ApiCall call, int type) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            return ApiReply.ok().put("cpid", requireOnline(requireDevice(call, user, type)).remoteCpid());
        }
    }

    static ApiReply queryRemote(ApiCall call, int type) {
        ApiUser user = call.requireUser();
        String cpid = call.required("cpid", "The request is missing");
        synchronized (store) {
            WifiDevice device = requireOnline(requireDevice(call, user, type));
            String status = device.remoteStatus(cpid);
            if (status == null) {
                throw new ApiError(NO_SUCH_REQUEST, "This remote-open request does not exist");
            }
            return ApiReply.ok().put("status", status)
                    .put("second", String.valueOf(Math.max(0, device.remoteSecondsLeft())))
                    .put("url", "");
        }
    }

    static ApiReply answerRemote(ApiCall call, int type, boolean open) {
        ApiUser user = call.requireUser();
        String cpid = call.required("cpid", "The request is missing");
        synchronized (store) {
            if (!requireOnline(requireDevice(call, user, type)).answerRemote(cpid, open)) {
                throw new ApiError(NO_SUCH_REQUEST, "This remote-open request has expired");
            }
            return ApiReply.ok();
        }
    }
}
