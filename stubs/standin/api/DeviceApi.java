/* Stand-in for the vendor API server that the app talks to (not rebuilt): the home screen, device
 * management, favourite lock, lock users and group endpoints. */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Endpoints over {@link ApiDevices}: the home index (/app/home/index, grouped beyond {@link #PAGER_MOST}
 * devices or once the user has a group), the help manual, the detail of each device type, rename / note / delete per type, the
 * favourite lock, a lock's users, the groups, the pending remote-open requests, the add endpoints
 * of a basic lock and a basic box, and the firmware check. Requests are the app's beans (LockIdEvent
 * {lockId}, EleIdEvent {eleId}, WifiBoxEvent {device_id, device_type}, GroupEvent {groupId,
 * groupName}, UpGroupInEvent {groupId, lockIdList, eleIdList, boxIdList, basiclockIdList,
 * wifiLockIdList, catLockIdList}, ...), each with the BaseEvent login fields.
 * <p>
 * Conventions other areas may use: an e-key (type 3) names its lock in the info field "lockId";
 * a peephole device's pending remote-open requests are its list "remoteOpen" (listed by
 * /app/home/remote_open_list while not empty); a lock's records in its lists "numbers", "fingers"
 * and "rfs" that carry a "uid" count for that user in /app/people/list; a lock's firmware offer is
 * its info fields "isUpgrade" (2 = needs one), "lockVersion" and extra "newVersion", "firmwareUrl",
 * "versionContent".
 */
public final class DeviceApi {

    public static final int NO_SUCH_DEVICE = 3001;
    public static final int NO_SUCH_GROUP = 3002;
    public static final int EMPTY_NAME = 3003;
    public static final int WRONG_PAIRING_CODE = 3004;

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * The home screen pages through the devices as cards (isGroup 0, group management off) while
     * the user has at most this many and no group; beyond it, the grouped list (isGroup 1). The
     * vendor's own threshold is not known; this is the stand-in's.
     */
    static final int PAGER_MOST = 3;

    /** The help texts the app caches (ManualModel), and their version. */
    static final String MANUAL_VERSION = "2";

    private DeviceApi() {
    }

    static void register(Router router, final ApiStore store) {
        router.add("/app/lock/manual", call -> manual(call));
        router.add("/app/home/index", call -> index(call, store));
        router.add("/app/home/remote_open_list", call -> remoteOpenList(call, store));
        router.add("/app/lock/info", call -> detail(call, store, "lockId", "lockInfo", 1, 2));
        router.add("/app/elelock/info", call -> detail(call, store, "eleId", "eleInfo", 3));
        router.add("/app/safe_device/detail", call -> detail(call, store, "device_id", "safeInfo", 8));
        router.add("/app/wifi_lock_device/detail", call -> detail(call, store, "device_id", "wifiLockInfo", 9));
        router.add("/app/device/detail", call -> detail(call, store, "device_id", "detail", 10));
        router.add("/app/lock/upgrade", call -> upgrade(call, store));
        router.add("/app/lock/mod", call -> modLock(call, store));
        router.add("/app/safe_device/edit", call -> rename(call, store, 8));
        router.add("/app/wifi_lock_device/edit", call -> rename(call, store, 9));
        router.add("/app/device/edit", call -> rename(call, store, 10));
        router.add("/app/lock/del", call -> delete(call, store, "lockId", 1, 2));
        router.add("/app/elelock/del", call -> KeyApi.deleteEKey(call, store)); // the owner's e-keys too
        router.add("/app/basiclock/del", call -> delete(call, store, "basiclockId", 5));
        router.add("/app/boxlock/del", call -> delete(call, store, "boxId", 6));
        router.add("/app/safe_device/delete", call -> delete(call, store, "device_id", 8));
        router.add("/app/wifi_lock_device/delete", call -> delete(call, store, "device_id", 9));
        router.add("/app/device/unbind", call -> delete(call, store, "device_id", 10));
        router.add("/app/device/delete_user_device", call -> delete(call, store, "device_id", 10));
        router.add("/app/basiclock/number", call -> basicLockNumber(call, store));
        router.add("/app/basiclock/add", call -> addBasicLock(call, store));
        router.add("/app/boxlock/add", call -> addBoxLock(call, store));
        router.add("/app/lock/set-favorite", call -> setFavourite(call, store));
        router.add("/app/lock/favorite-info", call -> favouriteInfo(call, store));
        router.add("/app/people/list", call -> peopleList(call, store));
        router.add("/app/group/add", call -> addGroup(call, store));
        router.add("/app/group/mod", call -> modGroup(call, store));
        router.add("/app/group/del", call -> delGroup(call, store));
        router.add("/app/group/in", call -> groupInOut(call, store, true));
        router.add("/app/group/out", call -> groupInOut(call, store, false));
    }

    // ---- home -----------------------------------------------------------------------------

    /** /app/lock/manual: the help texts, or none when the app already holds this version. */
    static ApiReply manual(ApiCall call) {
        call.requireUser();
        if (MANUAL_VERSION.equals(call.str("version"))) {
            return ApiReply.ok();
        }
        JsonObject manual = new JsonObject();
        manual.addProperty("version", MANUAL_VERSION);
        manual.addProperty("ele_info", "An e-key lets another account open your lock from its phone for the time you choose.");
        manual.addProperty("temp_password_info", "A temporary password opens the lock within its valid time.");
        manual.addProperty("fingerprint_info", "Add a fingerprint at the lock: press the finger on the reader several times.");
        manual.addProperty("rf_info", "Add a card by holding it on the lock's reader.");
        manual.addProperty("group_info", "Groups sort your devices on the home screen.");
        manual.addProperty("quick_unlock_info", "The favourite lock opens from the widget and the shortcut.");
        return ApiReply.ok().put("manual", manual);
    }

    /**
     * /app/home/index: the user's devices, as a flat list and by group; isGroup as {@link #PAGER_MOST}
     * says; isUnreceive "1" while an e-key offered to the user waits for an answer, isUnread "1"
     * while a notice is unread.
     */
    static ApiReply index(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiDevices devices = store.devices();
            JsonArray flat = new JsonArray();
            JsonObject withGroup = new JsonObject();
            String[] lists = {"lockList", "eleList", "basiclockList", "boxlockList", "safeList", "wifiLockList", "catLockList"};
            for (String name : lists) {
                withGroup.add(name, new JsonArray());
            }
            for (ApiDevice device : devices.devicesOf(user.uid)) {
                flat.add(device.details());
                withGroup.getAsJsonArray(groupListName(device.lockType)).add(device.simple());
            }
            JsonArray groups = new JsonArray();
            for (ApiDevices.ApiGroup group : devices.groupsOf(user.uid)) {
                JsonObject g = new JsonObject();
                g.addProperty("groupId", group.groupId);
                g.addProperty("groupName", group.name);
                groups.add(g);
            }
            withGroup.add("groupList", groups);
            JsonObject withoutGroup = new JsonObject();
            withoutGroup.add("lockList", flat);
            JsonObject info = new JsonObject();
            info.addProperty("isGroup", flat.size() > PAGER_MOST || groups.size() > 0 ? 1 : 0);
            info.addProperty("isUnreceive", KeyApi.hasWaitingOffer(store, user) ? "1" : "0");
            info.addProperty("isUnread", store.profiles().hasUnread(user.uid) ? "1" : "0");
            info.add("withoutGroup", withoutGroup);
            info.add("withGroup", withGroup);
            return ApiReply.ok().put("indexInfo", info);
        }
    }

    private static String groupListName(int lockType) {
        switch (lockType) {
            case 3:
                return "eleList";
            case 5:
                return "basiclockList";
            case 6:
                return "boxlockList";
            case 8:
                return "safeList";
            case 9:
                return "wifiLockList";
            case 10:
                return "catLockList";
            default:
                return "lockList";
        }
    }

    /** /app/home/remote_open_list: the peephole devices with a pending remote-open request. */
    static ApiReply remoteOpenList(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            JsonArray list = new JsonArray();
            for (ApiDevice device : store.devices().devicesOf(user.uid)) {
                if (device.lockType == 10 && !device.list("remoteOpen").isEmpty()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("device_id", device.deviceId);
                    o.addProperty("device_type", device.deviceType);
                    list.add(o);
                }
            }
            return ApiReply.ok().put("list", list);
        }
    }

    // ---- one device -----------------------------------------------------------------------

    /** The user's device of the id in field, of one of the types, or refuses with NO_SUCH_DEVICE. */
    static ApiDevice requireDevice(ApiCall call, ApiStore store, ApiUser user, String field, int... types) {
        String id = call.required(field, "The device is missing");
        ApiDevice device = store.devices().device(user.uid, id);
        if (device != null) {
            for (int type : types) {
                if (device.lockType == type) {
                    return device;
                }
            }
        }
        throw new ApiError(NO_SUCH_DEVICE, "This device does not exist or was deleted");
    }

    static ApiReply detail(ApiCall call, ApiStore store, String field, String replyKey, int... types) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            return ApiReply.ok().put(replyKey, requireDevice(call, store, user, field, types).info());
        }
    }

    /** /app/lock/upgrade: the firmware offer kept for the lock (none unless an area set one). */
    static ApiReply upgrade(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiDevice device = requireDevice(call, store, user, "lockId", 1, 2);
            JsonObject info = device.info();
            JsonObject up = new JsonObject();
            up.addProperty("isUpgrade", info.has("isUpgrade") ? info.get("isUpgrade").getAsInt() : 0);
            up.addProperty("newVersion", text(device.get("newVersion")));
            up.addProperty("url", text(device.get("firmwareUrl")));
            up.addProperty("versionContent", text(device.get("versionContent")));
            return ApiReply.ok().put("upInfo", up);
        }
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** /app/lock/mod: a Bluetooth / gateway lock's name and note. */
    static ApiReply modLock(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String name = call.required("lockName", "Enter the lock name");
        synchronized (store) {
            ApiDevice device = requireDevice(call, store, user, "lockId", 1, 2);
            device.name = name;
            String note = call.str("lockNote");
            device.note = note == null ? "" : note;
            return ApiReply.ok();
        }
    }

    /** /app/safe_device/edit, /app/wifi_lock_device/edit, /app/device/edit: a Wi-Fi or peephole device's name. */
    static ApiReply rename(ApiCall call, ApiStore store, int type) {
        ApiUser user = call.requireUser();
        String name = call.required("device_name", "Enter the device name");
        synchronized (store) {
            requireDevice(call, store, user, "device_id", type).name = name;
            return ApiReply.ok();
        }
    }

    /**
     * The delete / unbind endpoints: removes the user's device; an owner's lock also takes the
     * e-keys to it, and an admin's unbind of a peephole device also the other users' copies.
     */
    static ApiReply delete(ApiCall call, ApiStore store, String field, int... types) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiDevices devices = store.devices();
            ApiDevice device = requireDevice(call, store, user, field, types);
            devices.removeDevice(device);
            if (device.lockType == 1 || device.lockType == 2 || call.path().equals("/app/device/unbind")) {
                for (ApiDevice other : new ArrayList<>(devicesOfAll(store))) {
                    boolean eKey = other.lockType == 3 && device.deviceId.equals(text(other.get("lockId")));
                    boolean copy = device.lockType == 10 && other.lockType == 10 && device.deviceId.equals(other.deviceId);
                    if (eKey || copy) {
                        devices.removeDevice(other);
                    }
                }
            }
            return ApiReply.ok();
        }
    }

    private static List<ApiDevice> devicesOfAll(ApiStore store) {
        List<ApiDevice> all = new ArrayList<>();
        for (ApiUser user : store.users()) {
            all.addAll(store.devices().devicesOf(user.uid));
        }
        return all;
    }

    // ---- adding a basic lock / box --------------------------------------------------------

    /** /app/basiclock/number: issues the 15-digit pairing code the user enters on the basic lock of this device number. */
    static ApiReply basicLockNumber(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String deviceNo = call.required("device_no", "Enter the device number");
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 15; i++) {
            code.append(RANDOM.nextInt(10));
        }
        synchronized (store) {
            store.devices().setPairingCode(user.uid, deviceNo, code.toString());
            return ApiReply.ok().put("rnumber", code.toString());
        }
    }

    /** /app/basiclock/add: the basic lock paired with the code issued for its device number (NameLockEvent). */
    static ApiReply addBasicLock(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String number = call.required("number", "The pairing code is missing");
        String name = call.required("lockName", "Enter the lock name");
        String deviceNo = call.required("device_no", "Enter the device number");
        synchronized (store) {
            if (!number.equals(store.devices().pairingCode(user.uid, deviceNo))) {
                throw new ApiError(WRONG_PAIRING_CODE, "Get a new pairing code for this device number");
            }
            store.devices().removePairingCode(user.uid, deviceNo);
            ApiDevice device = store.devices().addDevice(user.uid, 5, store.devices().newId(), name);
            device.put("device_no", deviceNo).put("number", number).put("basic_type", "1");
            device.countFrom("numCount", "numbers");
            return ApiReply.ok();
        }
    }

    /** /app/boxlock/add: a basic safe box by its name and admin password (AddBoxLockEvent). */
    static ApiReply addBoxLock(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String name = call.required("boxName", "Enter the box name");
        String adminPwd = call.required("adminPwd", "Enter the admin password");
        synchronized (store) {
            ApiDevice device = store.devices().addDevice(user.uid, 6, store.devices().newId(), name);
            device.put("adminPwd", adminPwd);
            device.countFrom("numCount", "numbers");
            return ApiReply.ok();
        }
    }

    // ---- favourite ------------------------------------------------------------------------

    /** The user's lock (type 1, 2) of this lockId, or else an e-key (type 3) to it, or null. */
    static ApiDevice lockOrKey(ApiStore store, String uid, String lockId) {
        ApiDevice key = null;
        for (ApiDevice device : store.devices().devicesOf(uid)) {
            if ((device.lockType == 1 || device.lockType == 2) && device.deviceId.equals(lockId)) {
                return device;
            }
            if (key == null && device.lockType == 3 && lockId.equals(text(device.get("lockId")))) {
                key = device;
            }
        }
        return key;
    }

    /** /app/lock/set-favorite: one of the user's locks or e-keys, by lockId. */
    static ApiReply setFavourite(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String lockId = call.required("lockId", "Choose a lock");
        synchronized (store) {
            if (lockOrKey(store, user.uid, lockId) == null) {
                throw new ApiError(NO_SUCH_DEVICE, "This device does not exist or was deleted");
            }
            store.devices().setFavourite(user.uid, lockId);
            return ApiReply.ok();
        }
    }

    /** /app/lock/favorite-info: the favourite as LockDetails (lockType + its info), or lockType 0 when none. */
    static ApiReply favouriteInfo(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            String lockId = store.devices().favouriteId(user.uid);
            ApiDevice device = lockId == null ? null : lockOrKey(store, user.uid, lockId);
            if (device == null) {
                return ApiReply.ok().put("lockType", 0);
            }
            JsonObject details = device.details();
            ApiReply reply = ApiReply.ok();
            for (Map.Entry<String, JsonElement> e : details.entrySet()) {
                reply.put(e.getKey(), e.getValue());
            }
            return reply;
        }
    }

    // ---- a lock's users -------------------------------------------------------------------

    /** /app/people/list: the lock's owner and the holders of e-keys to it, a page at a time. */
    static ApiReply peopleList(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiDevice lock = requireDevice(call, store, user, "lockId", 1, 2);
            List<JsonObject> people = new ArrayList<>();
            people.add(person(store.findUserByUid(lock.ownerUid), lock, null));
            for (ApiDevice other : devicesOfAll(store)) {
                if (other.lockType == 3 && lock.deviceId.equals(text(other.get("lockId")))) {
                    people.add(person(store.findUserByUid(other.ownerUid), lock, other));
                }
            }
            int page = number(call.str("pageNum"), 1);
            int size = number(call.str("pageSize"), 20);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < people.size() && i < page * size; i++) {
                list.add(people.get(i));
            }
            JsonObject info = new JsonObject();
            info.addProperty("totalCount", String.valueOf(people.size()));
            info.add("peopleList", list);
            return ApiReply.ok().put("peopleListInfo", info);
        }
    }

    private static JsonObject person(ApiUser person, ApiDevice lock, ApiDevice eKey) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", person.uid);
        o.addProperty("userName", person.userName);
        o.addProperty("userMobile", person.account);
        o.addProperty("headPic", person.headPic);
        JsonObject eleInfo = eKey != null ? eKey.info() : new JsonObject();
        eleInfo.addProperty("lockId", lock.deviceId);
        o.add("eleInfo", eleInfo);
        o.addProperty("numCount", countFor(lock, "numbers", person.uid));
        o.addProperty("fingerCount", countFor(lock, "fingers", person.uid));
        o.addProperty("rfCount", countFor(lock, "rfs", person.uid));
        return o;
    }

    private static int countFor(ApiDevice lock, String listName, String uid) {
        int count = 0;
        for (Object record : lock.list(listName)) {
            Object owner = record instanceof JsonObject ? ((JsonObject) record).get("uid")
                    : record instanceof Map ? ((Map<?, ?>) record).get("uid") : null;
            if (owner instanceof JsonElement ? uid.equals(((JsonElement) owner).getAsString()) : uid.equals(owner)) {
                count++;
            }
        }
        return count;
    }

    private static int number(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    // ---- groups ---------------------------------------------------------------------------

    static ApiDevices.ApiGroup requireGroup(ApiCall call, ApiStore store, ApiUser user) {
        ApiDevices.ApiGroup group = store.devices().group(user.uid, number(call.str("groupId"), -1));
        if (group == null) {
            throw new ApiError(NO_SUCH_GROUP, "This group does not exist or was deleted");
        }
        return group;
    }

    private static String groupName(ApiCall call) {
        String name = call.str("groupName");
        if (name == null || name.trim().isEmpty()) {
            throw new ApiError(EMPTY_NAME, "Enter the group name");
        }
        return name.trim();
    }

    /** /app/group/add: a new empty group, answered as GroupInfoModel {groupInfo}. */
    static ApiReply addGroup(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String name = groupName(call);
        synchronized (store) {
            ApiDevices.ApiGroup group = store.devices().addGroup(user.uid, name);
            JsonObject info = new JsonObject();
            info.addProperty("groupId", group.groupId);
            info.addProperty("groupName", group.name);
            info.add("lockList", new JsonArray());
            return ApiReply.ok().put("groupInfo", info);
        }
    }

    static ApiReply modGroup(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String name = groupName(call);
        synchronized (store) {
            requireGroup(call, store, user).name = name;
            return ApiReply.ok();
        }
    }

    static ApiReply delGroup(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            store.devices().removeGroup(requireGroup(call, store, user));
            return ApiReply.ok();
        }
    }

    /** /app/group/in and /app/group/out: puts the listed devices into the group, or takes them out of it. */
    static ApiReply groupInOut(ApiCall call, ApiStore store, boolean in) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiDevices.ApiGroup group = requireGroup(call, store, user);
            Object[][] lists = {{"lockIdList", new int[]{1, 2}}, {"eleIdList", new int[]{3}},
                    {"boxIdList", new int[]{6}}, {"basiclockIdList", new int[]{5}},
                    {"wifiLockIdList", new int[]{8, 9}}, {"catLockIdList", new int[]{10}}};
            List<ApiDevice> chosen = new ArrayList<>();
            for (Object[] list : lists) {
                JsonElement ids = call.body().get((String) list[0]);
                if (ids == null || !ids.isJsonArray()) {
                    continue;
                }
                for (Iterator<JsonElement> it = ids.getAsJsonArray().iterator(); it.hasNext(); ) {
                    String id = it.next().getAsString();
                    ApiDevice device = store.devices().device(user.uid, id);
                    boolean typeMatches = false;
                    for (int type : (int[]) list[1]) {
                        typeMatches |= device != null && device.lockType == type;
                    }
                    if (!typeMatches) {
                        throw new ApiError(NO_SUCH_DEVICE, "This device does not exist or was deleted");
                    }
                    chosen.add(device);
                }
            }
            for (ApiDevice device : chosen) {
                if (in) {
                    device.groupId = group.groupId;
                } else if (device.groupId == group.groupId) {
                    device.groupId = 0;
                }
            }
            return ApiReply.ok();
        }
    }
}
