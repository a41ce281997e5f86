/* Stand-in for the vendor API server that the app talks to (not rebuilt): the peephole, face and
 * screen device endpoints (remote opening and video, keys, temporary passwords, device users,
 * logs, sharing with family, emergency contact). */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import standin.video.DoorDevice;
import standin.video.VideoServer;
import standin.wifi.WifiDevice;
import standin.wifi.WifiDevice.Kind;

/**
 * Endpoints of the peephole family (lock type 10, device_type 7 peephole lock, 8 face lock, 9 face
 * box, 10 peephole box, 11 screen lock, 12 video lock). The device itself is a Wi-Fi device
 * ({@link WifiDevice}, online through {@link WifiApi}) with a camera whose video side is
 * {@link DoorDevice}; a shared user holds a copy of the owner's {@link ApiDevice} (info field
 * user_type "2"), and the device's cloud records are lists of the owner's copy: the keys (as
 * WifiApi keeps them; a duress key carries key_type "2"), "tempPwds", "deviceUsers", the logs
 * "openlog" (/app/log/open), "operatelog" (/app/log/event), "warninglog" (/app/log/warning),
 * "shareCodes", "urgentCodes" and "urgent" (the emergency contact).
 * <p>
 * Remote opening: a visitor's request is the device's ({@link WifiDevice#ring()}); the camera
 * takes a snapshot when the cloud first reports it. Confirming asks for the safe password (code
 * {@value #NEED_SAFE_CODE}) when the user has one. /app/remote_open/face_time wakes the device's
 * video, which then answers the app's call on the video server.
 * <p>
 * Sharing and the emergency contact go through a WeChat mini-program, which is not in the app:
 * it hands the code to {@link #acceptShare} / {@link #acceptUrgent} (standin.wechat.WeChatApp#accept).
 */
public final class PeepholeApi {

    /** Confirming a remote open needs the safe password first. */
    public static final int NEED_SAFE_CODE = 425;
    public static final int WRONG_SAFE_CODE = 426;
    public static final int NO_REQUEST = 9001;
    public static final int VIDEO_UNAVAILABLE = 9002;
    public static final int NOT_ADMIN = 9003;
    public static final int NO_SUCH_RECORD = 9004;
    public static final int BAD_PASSWORD = 9005;
    public static final int NO_SUCH_CODE = 9006;

    private static final long CODE_VALID_MS = 24 * 60 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final ApiStore store = VendorApiServer.store();

    private PeepholeApi() {
    }

    static void register(Router router, ApiStore apiStore) {
        router.add("/app/remote_open/query", call -> queryRemote(call));
        router.add("/app/remote_open/confirm", call -> answerRemote(call, true));
        router.add("/app/remote_open/refuse", call -> answerRemote(call, false));
        router.add("/app/remote_open/face_time", call -> faceTime(call));
        router.add("/app/key/list", call -> keyList(call));
        router.add("/app/key/edit", call -> editKey(call));
        router.add("/app/key/setForce", call -> setForce(call));
        router.add("/app/temp_pwd/list", call -> tempList(call));
        router.add("/app/temp_pwd/add", call -> tempAdd(call));
        router.add("/app/temp_pwd/delete", call -> tempDelete(call));
        router.add("/app/device_user/list", call -> userList(call));
        router.add("/app/device_user/edit", call -> userEdit(call));
        router.add("/app/log/open", call -> logList(call, "openlog"));
        router.add("/app/log/event", call -> logList(call, "operatelog"));
        router.add("/app/log/warning", call -> logList(call, "warninglog"));
        router.add("/app/device/get_share_code", call -> shareCode(call));
        router.add("/app/device/get_device_users", call -> sharedUsers(call));
        router.add("/app/device/delete_device_user", call -> deleteSharedUser(call));
        router.add("/app/urgent/get_code", call -> urgentCode(call));
        router.add("/app/urgent/detail", call -> urgentDetail(call));
        router.add("/app/urgent/delete", call -> urgentDelete(call));
    }

    /**
     * The capabilities of a sub-type, as the app's DeviceSettingModel.SettingsBean reads them (the
     * info field "setting"): remote_open 3 = with video (screen and video locks, the peephole box),
     * 1 = without.
     */
    public static JsonObject setting(String deviceType) {
        int type = parse(deviceType, 0);
        boolean faces = type == 8 || type == 9;
        JsonObject s = new JsonObject();
        s.addProperty("category", type == 9 || type == 10 ? 2 : 1);
        s.addProperty("lock_type", 10);
        s.addProperty("password", 1);
        s.addProperty("finger", 1);
        s.addProperty("rf", type == 9 || type == 10 ? 0 : 1);
        s.addProperty("face", faces ? 1 : 0);
        s.addProperty("palm", faces ? 1 : 0);
        s.addProperty("remote_open", type == 10 || type == 11 || type == 12 ? 3 : 1);
        s.addProperty("device_user", 1);
        s.addProperty("open_log", 1);
        s.addProperty("warning_log", 1);
        s.addProperty("event_log", 1);
        s.addProperty("temp_pwd", 1);
        s.addProperty("net", "1");
        return s;
    }

    // ---- helpers --------------------------------------------------------------------------

    private static ApiDevice requireDevice(ApiCall call, ApiUser user) {
        return DeviceApi.requireDevice(call, store, user, "device_id", 10);
    }

    /** The owner's copy, which holds the device's records. */
    private static ApiDevice records(ApiDevice d) {
        ApiDevice owner = store.devices().findDevice(d.deviceId);
        return owner == null ? d : owner;
    }

    private static boolean isAdmin(ApiDevice d) {
        return !"2".equals(text(d.get("user_type")));
    }

    private static ApiDevice requireAdmin(ApiCall call, ApiUser user) {
        ApiDevice d = requireDevice(call, user);
        if (!isAdmin(d)) {
            throw new ApiError(NOT_ADMIN, "Only the device's administrator can do this");
        }
        return d;
    }

    private static WifiDevice requireOnline(ApiDevice d) {
        WifiDevice device = WifiApi.onlineDevice(d.deviceId);
        if (device == null) {
            throw new ApiError(WifiApi.DEVICE_OFFLINE, "The device is offline");
        }
        return device;
    }

    private static Kind requireKind(ApiCall call) {
        Kind kind = Kind.ofKeyType(call.str("key_type"));
        if (kind == null) {
            throw ApiError.badRequest("Unknown key type");
        }
        return kind;
    }

    private static JsonObject find(List<Object> list, String field, String value) {
        for (Object o : list) {
            JsonObject record = (JsonObject) o;
            if (record.has(field) && record.get(field).getAsString().equals(value)) {
                return record;
            }
        }
        return null;
    }

    private static JsonArray page(ApiCall call, List<Object> list) {
        int num = parse(call.str("pageNum"), 1);
        int size = parse(call.str("pageSize"), 0);
        int from = size <= 0 ? 0 : Math.max(0, (num - 1) * size);
        int to = size <= 0 ? list.size() : Math.min(list.size(), from + size);
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) {
            page.add(((JsonObject) list.get(i)).deepCopy());
        }
        return page;
    }

    private static int parse(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return otherwise;
        }
    }

    private static String text(Object value) {
        if (value == null) {
            return null;
        }
        return value instanceof JsonElement ? ((JsonElement) value).getAsString() : value.toString();
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String newCode() {
        return String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
    }

    // ---- remote opening and video ---------------------------------------------------------

    /** The visitor's waiting request: status "0", the seconds it has left and the snapshot. */
    static ApiReply queryRemote(ApiCall call) {
        ApiUser user = call.requireUser();
        WifiDevice device;
        String cpid;
        synchronized (store) {
            device = requireOnline(requireDevice(call, user));
            cpid = device.remoteCpid();
        }
        if (cpid.isEmpty()) {
            throw new ApiError(NO_REQUEST, "No one is asking to open the door");
        }
        DoorDevice camera = DoorDevice.of(device.getDeviceId());
        String url = camera.snapshotOf(cpid);
        if (url == null) {
            url = camera.snapshot(cpid);
            WifiApi.log(device, "operatelog", "Someone rang the doorbell", url);
        }
        return ApiReply.ok().put("status", "0")
                .put("second", String.valueOf(Math.max(0, device.remoteSecondsLeft())))
                .put("url", url);
    }

    /** Opens the door or refuses the visitor; opening asks for the safe password when the user has one. */
    static ApiReply answerRemote(ApiCall call, boolean open) {
        ApiUser user = call.requireUser();
        WifiDevice device;
        synchronized (store) {
            device = requireOnline(requireDevice(call, user));
            if (open && user.safeCode != null) {
                String safeCode = call.str("safe_code");
                String password = call.str("login_password");
                if (safeCode == null && password == null) {
                    throw new ApiError(NEED_SAFE_CODE, "Please enter the safe password");
                }
                if (safeCode != null && !safeCode.equalsIgnoreCase(user.safeCode)) {
                    throw new ApiError(WRONG_SAFE_CODE, "The safe password is wrong");
                }
                if (safeCode == null && !user.passwordMatches(password)) {
                    throw new ApiError(AccountApi.WRONG_PASSWORD, "The login password is wrong");
                }
            }
        }
        String cpid = device.remoteCpid();
        if (cpid.isEmpty() || !device.answerRemote(cpid, open)) {
            throw new ApiError(NO_REQUEST, "This request has expired");
        }
        return ApiReply.ok();
    }

    /** Wakes the device's video: it logs in to the video server and waits for the app's call. */
    static ApiReply faceTime(ApiCall call) {
        ApiUser user = call.requireUser();
        String id;
        synchronized (store) {
            id = requireOnline(requireDevice(call, user)).getDeviceId();
        }
        DoorDevice camera = DoorDevice.of(id);
        camera.wake();
        if (VideoServer.get() == null || !camera.isOnline()) {
            throw new ApiError(VIDEO_UNAVAILABLE, "The device's video is not available");
        }
        return ApiReply.ok();
    }

    // ---- keys -----------------------------------------------------------------------------

    static ApiReply keyList(ApiCall call) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiDevice d = records(requireDevice(call, user));
            return ApiReply.ok().put("list", page(call, d.list(requireKind(call).listName)));
        }
    }

    private static JsonObject requireKey(ApiCall call, ApiUser user) {
        ApiDevice d = records(requireDevice(call, user));
        JsonObject key = find(d.list(requireKind(call).listName), "index", call.required("index", "The key is missing"));
        if (key == null) {
            throw new ApiError(WifiApi.NO_SUCH_KEY, "This key no longer exists");
        }
        return key;
    }

    static ApiReply editKey(ApiCall call) {
        ApiUser user = call.requireUser();
        String name = call.required("key_name", "Please enter a name");
        synchronized (store) {
            requireKey(call, user).addProperty("key_name", name);
            return ApiReply.ok();
        }
    }

    /** force "1" marks the key as a duress key (key_type "2"), "0" makes it a plain one again. */
    static ApiReply setForce(ApiCall call) {
        ApiUser user = call.requireUser();
        String force = call.required("force", "The duress flag is missing");
        synchronized (store) {
            JsonObject key = requireKey(call, user);
            if ("1".equals(force)) {
                key.addProperty("key_type", "2");
            } else {
                key.remove("key_type");
            }
            return ApiReply.ok();
        }
    }

    // ---- temporary passwords --------------------------------------------------------------

    /** "-1" once the end time has passed, else "1". */
    private static String status(JsonObject pwd) {
        String end = pwd.get("end_time").getAsString();
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
                format.setLenient(true);
                return format.parse(end).getTime() < System.currentTimeMillis() ? "-1" : "1";
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return "1";
    }

    static ApiReply tempList(ApiCall call) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            JsonArray list = page(call, records(requireDevice(call, user)).list("tempPwds"));
            for (JsonElement e : list) {
                JsonObject pwd = e.getAsJsonObject();
                pwd.remove("password");
                pwd.addProperty("status", status(pwd));
            }
            return ApiReply.ok().put("list", list);
        }
    }

    static ApiReply tempAdd(ApiCall call) {
        if (KeyApi.isBasicLock(call, store)) {
            return KeyApi.addLitePassword(call, store); // NewNumLiteLockPresenter: a Lite basic lock's password
        }
        ApiUser user = call.requireUser();
        String password = call.required("password", "Please enter the password");
        if (!password.matches("[0-9]{7}")) {
            throw new ApiError(BAD_PASSWORD, "A temporary password has 7 digits");
        }
        String start = call.required("start_time", "Please choose the start time");
        String end = call.required("end_time", "Please choose the end time");
        synchronized (store) {
            ApiDevice d = records(requireAdmin(call, user));
            if (find(d.list("tempPwds"), "password", password) != null) {
                throw new ApiError(BAD_PASSWORD, "This password is already in use");
            }
            JsonObject pwd = new JsonObject();
            pwd.addProperty("id", store.devices().newId());
            pwd.addProperty("password", password);
            String name = call.str("password_name");
            pwd.addProperty("password_name", name == null || name.trim().isEmpty() ? password : name.trim());
            pwd.addProperty("start_time", start);
            pwd.addProperty("end_time", end);
            pwd.addProperty("start_hour", call.str("start_hour") == null ? "" : call.str("start_hour"));
            pwd.addProperty("end_hour", call.str("end_hour") == null ? "" : call.str("end_hour"));
            pwd.addProperty("week", call.str("week") == null ? "" : call.str("week"));
            d.list("tempPwds").add(0, pwd);
            return ApiReply.ok();
        }
    }

    static ApiReply tempDelete(ApiCall call) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiDevice d = records(requireAdmin(call, user));
            JsonObject pwd = find(d.list("tempPwds"), "id", call.required("id", "The password is missing"));
            if (pwd == null) {
                throw new ApiError(NO_SUCH_RECORD, "This password no longer exists");
            }
            d.list("tempPwds").remove(pwd);
            return ApiReply.ok();
        }
    }

    // ---- device users ---------------------------------------------------------------------

    /** The key_type of a device user's key (1 password, 2 finger, 3 card, 4 vein, 5 face). */
    private static String userKeyType(Kind kind) {
        switch (kind) {
            case FINGER:
                return "2";
            case CARD:
                return "3";
            case VEIN:
                return "4";
            case FACE:
                return "5";
            default:
                return "1";
        }
    }

    /**
     * The users enrolled on the device: each key enrolled there is one user of the device (the
     * device numbers them); users whose key was deleted go, new keys make new users.
     */
    private static List<Object> syncUsers(ApiDevice d) {
        List<Object> users = d.list("deviceUsers");
        List<String> present = new ArrayList<>();
        for (Kind kind : Kind.values()) {
            for (Object o : d.list(kind.listName)) {
                JsonObject key = (JsonObject) o;
                String ref = kind.keyType + ":" + key.get("index").getAsString();
                present.add(ref);
                JsonObject user = find(users, "key_ref", ref);
                if (user == null) {
                    user = new JsonObject();
                    int number = users.size() + 1;
                    while (find(users, "user_index", String.valueOf(number)) != null) {
                        number++;
                    }
                    user.addProperty("id", store.devices().newId());
                    user.addProperty("key_ref", ref);
                    user.addProperty("username", "用户" + number);
                    user.addProperty("show_name", "");
                    user.addProperty("user_index", String.valueOf(number));
                    user.addProperty("device_id", d.deviceId);
                    user.addProperty("create_time", now());
                    users.add(user);
                }
                JsonArray keys = new JsonArray();
                JsonObject k = new JsonObject();
                k.addProperty("key_type", userKeyType(kind));
                k.addProperty("key_index", key.get("index").getAsString());
                k.addProperty("key_name", key.get("key_name").getAsString());
                keys.add(k);
                user.add("keys", keys);
            }
        }
        for (Iterator<Object> it = users.iterator(); it.hasNext(); ) {
            if (!present.contains(((JsonObject) it.next()).get("key_ref").getAsString())) {
                it.remove();
            }
        }
        return users;
    }

    static ApiReply userList(ApiCall call) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            return ApiReply.ok().put("list", page(call, syncUsers(records(requireDevice(call, user)))));
        }
    }

    static ApiReply userEdit(ApiCall call) {
        ApiUser user = call.requireUser();
        String name = call.required("show_name", "Please enter a remark");
        synchronized (store) {
            ApiDevice d = records(requireDevice(call, user));
            JsonObject deviceUser = find(syncUsers(d), "id", call.required("id", "The user is missing"));
            if (deviceUser == null) {
                throw new ApiError(NO_SUCH_RECORD, "This user no longer exists");
            }
            deviceUser.addProperty("show_name", name);
            return ApiReply.ok();
        }
    }

    // ---- logs -----------------------------------------------------------------------------

    static ApiReply logList(ApiCall call, String listName) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            return ApiReply.ok().put("list", page(call, records(requireDevice(call, user)).list(listName)));
        }
    }

    // ---- sharing --------------------------------------------------------------------------

    private static String issueCode(ApiDevice d, String listName) {
        String rand = newCode();
        JsonObject code = new JsonObject();
        code.addProperty("rand", rand);
        code.addProperty("issued", System.currentTimeMillis());
        records(d).list(listName).add(code);
        return rand;
    }

    /** The owner's device whose list holds this unexpired code (the code is used up), or null. */
    private static ApiDevice useCode(String listName, String rand) {
        for (ApiUser user : store.users()) {
            for (ApiDevice d : store.devices().devicesOf(user.uid)) {
                JsonObject code = d.lockType == 10 ? find(d.list(listName), "rand", rand) : null;
                if (code != null) {
                    d.list(listName).remove(code);
                    if (System.currentTimeMillis() - code.get("issued").getAsLong() > CODE_VALID_MS) {
                        return null;
                    }
                    return d;
                }
            }
        }
        return null;
    }

    static ApiReply shareCode(ApiCall call) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            return ApiReply.ok().put("rand", issueCode(requireAdmin(call, user), "shareCodes"));
        }
    }

    /**
     * The WeChat mini-program's side: the family member (an account of this server) accepts the
     * share code; the device then shows in their list, as a shared device. Returns their copy.
     */
    public static ApiDevice acceptShare(String rand, String account) {
        synchronized (store) {
            ApiUser member = store.findUser(account);
            ApiDevice owner = useCode("shareCodes", rand);
            if (member == null || owner == null) {
                throw new ApiError(NO_SUCH_CODE, "This invitation is not valid");
            }
            if (store.devices().device(member.uid, owner.deviceId) != null) {
                throw new ApiError(NO_SUCH_CODE, "This device is already yours");
            }
            ApiDevice copy = store.devices().addDevice(member.uid, 10, owner.deviceId, owner.name);
            copy.setDeviceType(owner.deviceType);
            for (java.util.Map.Entry<String, Object> e : owner.extra().entrySet()) {
                copy.put(e.getKey(), e.getValue());
            }
            copy.put("user_type", "2");
            return copy;
        }
    }

    /** The users the device is shared with. */
    static ApiReply sharedUsers(ApiCall call) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiDevice d = requireAdmin(call, user);
            JsonArray list = new JsonArray();
            for (ApiUser other : store.users()) {
                ApiDevice copy = store.devices().device(other.uid, d.deviceId);
                if (copy != null && copy != d && !isAdmin(copy)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("user_id", other.uid);
                    o.addProperty("username", other.userName);
                    o.addProperty("account", other.account);
                    list.add(o);
                }
            }
            return ApiReply.ok().put("list", list);
        }
    }

    static ApiReply deleteSharedUser(ApiCall call) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiDevice d = requireAdmin(call, user);
            ApiDevice copy = store.devices().device(call.required("user_id", "The user is missing"), d.deviceId);
            if (copy == null || copy == d) {
                throw new ApiError(NO_SUCH_RECORD, "This user does not share the device");
            }
            store.devices().removeDevice(copy);
            return ApiReply.ok();
        }
    }

    // ---- emergency contact ----------------------------------------------------------------

    static ApiReply urgentCode(ApiCall call) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            return ApiReply.ok().put("rand", issueCode(requireAdmin(call, user), "urgentCodes"));
        }
    }

    /** The WeChat mini-program's side: a person (an account of this server) becomes the emergency contact. */
    public static void acceptUrgent(String rand, String account) {
        synchronized (store) {
            ApiUser contact = store.findUser(account);
            ApiDevice d = useCode("urgentCodes", rand);
            if (contact == null || d == null) {
                throw new ApiError(NO_SUCH_CODE, "This invitation is not valid");
            }
            JsonObject urgent = new JsonObject();
            urgent.addProperty("uid", contact.uid);
            urgent.addProperty("urgent_name", contact.userName);
            d.list("urgent").clear();
            d.list("urgent").add(urgent);
        }
    }

    static ApiReply urgentDetail(ApiCall call) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            List<Object> urgent = records(requireAdmin(call, user)).list("urgent");
            ApiReply reply = ApiReply.ok();
            if (!urgent.isEmpty()) {
                reply.put("urgent_name", ((JsonObject) urgent.get(0)).get("urgent_name").getAsString());
            }
            return reply;
        }
    }

    static ApiReply urgentDelete(ApiCall call) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            List<Object> urgent = records(requireAdmin(call, user)).list("urgent");
            if (urgent.isEmpty()) {
                throw new ApiError(NO_SUCH_RECORD, "No emergency contact is set");
            }
            urgent.clear();
            return ApiReply.ok();
        }
    }
}
