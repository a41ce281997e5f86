/* Stand-in for the vendor API server that the app talks to (not rebuilt): one device a user holds. */
package standin.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One device in a user's list (see {@link ApiDevices} for how areas add devices and data). Its
 * fields are read and written under the store's lock. {@link #info()} writes the device as the
 * app's per-type info bean reads it (LockInfo, EleInfo, BasicLockInfo, BoxLockInfo, WifiBoxInfo,
 * WifiLockInfo, PeepholeLockInfo), {@link #simple()} as the grouped index's *Simple bean.
 */
public class ApiDevice {

    private static final Gson GSON = new Gson();

    final String ownerUid;
    /** 1 BLE lock, 2 gateway lock, 3 e-key, 5 basic lock, 6 basic box, 8 Wi-Fi box, 9 Wi-Fi lock, 10 peephole family. */
    final int lockType;
    /** lockId (1, 2), eleId (3), basiclockId (5), boxId (6), device_id (8, 9, 10). */
    final String deviceId;
    String name;
    String note = "";
    /** Type 10's sub-type (device_type): 7 peephole lock, 8 face lock, 9 face box, 10 peephole box, 11 screen lock, 12 video lock. */
    String deviceType = "";
    /** 0 while in no group. */
    int groupId;
    /** Fields written over the info bean's own (any value Gson can write; a live list is written as it is then). */
    final Map<String, Object> extra = new LinkedHashMap<>();
    /** Per-device lists of the other areas, by name (passwords, fingerprints, cards, logs, users, ...). */
    final Map<String, List<Object>> lists = new LinkedHashMap<>();
    /** Info field -> list name: the field is written as that list's size. */
    final Map<String, String> counts = new LinkedHashMap<>();

    ApiDevice(String ownerUid, int lockType, String deviceId, String name) {
        this.ownerUid = ownerUid;
        this.lockType = lockType;
        this.deviceId = deviceId;
        this.name = name == null ? "" : name;
    }

    public String getOwnerUid() {
        return ownerUid;
    }

    public int getLockType() {
        return lockType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /** The extra info fields of this device (live map). */
    public Map<String, Object> extra() {
        return extra;
    }

    /** An extra info field, or null. */
    public Object get(String field) {
        return extra.get(field);
    }

    /** Sets an extra info field (written over the bean's own field of that name). */
    public ApiDevice put(String field, Object value) {
        extra.put(field, value);
        return this;
    }

    /** The per-device list of that name, made empty on first use (live list). */
    public List<Object> list(String name) {
        List<Object> list = lists.get(name);
        if (list == null) {
            list = new ArrayList<>();
            lists.put(name, list);
        }
        return list;
    }

    /** Writes the info field as the size of the named list from now on (e.g. "fingerCount" <- "fingers"). */
    public ApiDevice countFrom(String infoField, String listName) {
        counts.put(infoField, listName);
        return this;
    }

    /** The key of this type's info object in LockDetails (the index's withoutGroup list). */
    public String infoKey() {
        switch (lockType) {
            case 3:
                return "eleInfo";
            case 5:
                return "basiclockInfo";
            case 6:
                return "boxlockInfo";
            case 8:
                return "safeInfo";
            case 9:
                return "wifiLockInfo";
            case 10:
                return "catLockInfo";
            default:
                return "lockInfo";
        }
    }

    /** The device as its type's info bean reads it. */
    public JsonObject info() {
        JsonObject o = new JsonObject();
        switch (lockType) {
            case 3:
                o.addProperty("eleId", deviceId);
                o.addProperty("lockId", "");
                o.addProperty("eleName", name);
                o.addProperty("lockName", name);
                o.addProperty("lockNote", note);
                o.addProperty("lockEnergy", "");
                o.addProperty("eleStatus", 1);
                o.addProperty("numCount", 0);
                o.addProperty("fingerCount", 0);
                o.addProperty("rfCount", 0);
                break;
            case 5:
                o.addProperty("basiclockId", deviceId);
                o.addProperty("lockName", name);
                o.addProperty("numCount", 0);
                o.addProperty("device_no", "");
                o.addProperty("basic_type", "");
                break;
            case 6:
                o.addProperty("boxId", deviceId);
                o.addProperty("lockName", name);
                o.addProperty("numCount", 0);
                o.addProperty("lockType", lockType);
                break;
            case 8:
            case 9:
                o.addProperty("deviceId", deviceId);
                o.addProperty("deviceName", name);
                o.addProperty("power", "0");
                o.addProperty("lockType", String.valueOf(lockType));
                o.addProperty("fingerCount", 0);
                o.addProperty("numCount", 0);
                o.addProperty("digitCount", 0);
                if (lockType == 9) {
                    o.addProperty("rfCount", 0);
                }
                o.add("openlogList", new JsonArray());
                o.add("messageList", new JsonArray());
                break;
            case 10:
                o.addProperty("deviceId", deviceId);
                o.addProperty("deviceName", name);
                o.addProperty("device_type", deviceType);
                o.addProperty("lockType", lockType);
                o.addProperty("power", "0");
                o.addProperty("user_type", "1");
                o.add("setting", PeepholeApi.setting(deviceType)); // what the sub-type can do, as the vendor's records hold it
                o.add("open_log_list", new JsonArray());
                o.add("event_list", new JsonArray());
                o.add("warning_list", new JsonArray());
                break;
            default:
                o.addProperty("lockId", deviceId);
                o.addProperty("lockNo", deviceId);
                o.addProperty("lockName", name);
                o.addProperty("lockNote", note);
                o.addProperty("lockEnergy", "");
                o.addProperty("eleCount", 0);
                o.addProperty("numCount", 0);
                o.addProperty("fingerCount", 0);
                o.addProperty("digitCount", 0);
                o.addProperty("rfCount", 0);
                o.add("openlogList", new JsonArray());
                o.add("messageList", new JsonArray());
                break;
        }
        for (Map.Entry<String, Object> e : extra.entrySet()) {
            o.add(e.getKey(), e.getValue() instanceof JsonElement ? (JsonElement) e.getValue() : GSON.toJsonTree(e.getValue()));
        }
        for (Map.Entry<String, String> e : counts.entrySet()) {
            o.addProperty(e.getKey(), list(e.getValue()).size());
        }
        return o;
    }

    /** The device as the grouped index's *Simple bean reads it (its info plus groupId and lockType). */
    public JsonObject simple() {
        JsonObject o = info();
        o.remove("openlogList");
        o.remove("messageList");
        o.remove("open_log_list");
        o.remove("event_list");
        o.remove("warning_list");
        o.addProperty("groupId", groupId);
        o.addProperty("lockType", lockType);
        return o;
    }

    /** The LockDetails entry of the index's withoutGroup list. */
    public JsonObject details() {
        JsonObject o = new JsonObject();
        o.addProperty("lockType", lockType);
        o.add(infoKey(), info());
        return o;
    }
}
