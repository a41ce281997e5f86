/* Stand-in for the vendor API server that the app talks to (not rebuilt): the gateway endpoints and
 * the server's side of the gateways' MQTT traffic. */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;

import standin.mqtt.MqttBroker;

/**
 * The gateway endpoints (LotteryService): add a gateway (answers the broker address and
 * credentials the app writes into the gateway over Bluetooth), list, details, rename, delete and
 * upgrade gateways; let a gateway search for locks and bind or unbind one; open a gateway lock;
 * and the gateway ({@code gw-*}) paths of passwords, fingerprints and cards.
 * <p>
 * Each request that the gateway must carry out is sent to it on {@code gw/cmd/<gwId>} and answered
 * at once; the gateway reports on {@code gw/report/<gwId>}, and only then does the server record
 * the result and tell the app on the topic the app's screen waits on ({@code app/gateway/addsucc/},
 * {@code app/lock/list/}, {@code app/lock/addsucc/}, {@code app/lock/open/},
 * {@code app/numlock/editsucc|delsucc|clearsucc/}, {@code app/finger/add|delsucc|clearsucc/},
 * {@code app/rf/delsucc|clearsucc/}). A gateway that is off answers nothing, and the app's own
 * time-out shows.
 * <p>
 * Records of a gateway lock (device type 2, field gwId) are kept in its device lists
 * "passwords" (NumInfoBean), "fingers" (FingerInfoBean) and "cards" (RFInfoBean); each report of
 * the lock leaves its battery, firmware version and sync time in its info.
 */
public final class GatewayApi {

    public static final String CMD_TOPIC = "gw/cmd/";
    public static final String REPORT_TOPIC = "gw/report/";
    private static final SecureRandom RANDOM = new SecureRandom();

    private GatewayApi() {
    }

    static void register(Router router, final ApiStore store) {
        router.add("/app/gateway/add", call -> add(call, store));
        router.add("/app/gateway/list", call -> list(call, store));
        router.add("/app/gateway/info", call -> info(call, store));
        router.add("/app/gateway/mod", call -> rename(call, store));
        router.add("/app/gateway/del", call -> delete(call, store));
        router.add("/app/gateway/upgrade", call -> command(call, store, "upgrade"));
        router.add("/app/gateway/search-locks", call -> command(call, store, "search"));
        router.add("/app/lock/gw-add", call -> bind(call, store));
        router.add("/app/lock/gw-unbind", call -> unbind(call, store));
        router.add("/app/lock/open", call -> lockCommand(call, store, "open", null, null));
        router.add("/app/numlock/gw-add", call -> addPassword(call, store));
        router.add("/app/numlock/gw-modify", call -> recordCommand(call, store, "passwords", "numId", "numlock-modify"));
        router.add("/app/numlock/gw-del", call -> recordCommand(call, store, "passwords", "numId", "numlock-del"));
        router.add("/app/numlock/gw-clear", call -> lockCommand(call, store, "numlock-clear", null, null));
        router.add("/app/finger/gw-add", call -> addFinger(call, store));
        router.add("/app/finger/gw-del", call -> recordCommand(call, store, "fingers", "fingerId", "finger-del"));
        router.add("/app/finger/gw-clear", call -> lockCommand(call, store, "finger-clear", null, null));
        router.add("/app/rf/gw-del", call -> recordCommand(call, store, "cards", "rfId", "rf-del"));
        router.add("/app/rf/gw-clear", call -> lockCommand(call, store, "rf-clear", null, null));
        MqttBroker.listen(REPORT_TOPIC, (clientId, topic, payload) -> report(store, clientId, topic, payload));
    }

    // ---- gateways -------------------------------------------------------------------------

    /** /app/gateway/add: keeps the gateway (not yet set up) and answers its broker settings. */
    static ApiReply add(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String gwId = call.required("gwId", "The gateway id is missing");
        synchronized (store) {
            ApiGateways.ApiGateway gw = store.gateways().find(gwId);
            if (gw != null && !gw.ownerUid.equals(user.getUid()) && gw.added) {
                throw ApiError.badRequest("This gateway belongs to another account");
            }
            if (gw == null || !gw.ownerUid.equals(user.getUid())) {
                String name = call.str("gwName");
                gw = store.gateways().add(new ApiGateways.ApiGateway(user.getUid(), gwId,
                        name == null || name.isEmpty() ? "GW" + gwId : name, nz(call.str("gwVerCode")),
                        nz(call.str("gwChannelId")), "gw" + gwId, ApiUser.hex(randomBytes())));
            }
            MqttBroker.addUser(gw.mqttUser, gw.mqttPassword);
            JsonObject mqtt = new JsonObject();
            mqtt.addProperty("address", MqttBroker.HOST);
            mqtt.addProperty("port", String.valueOf(MqttBroker.sslPort()));
            mqtt.addProperty("username", gw.mqttUser);
            mqtt.addProperty("password", gw.mqttPassword);
            return ApiReply.ok().put("mqttInfo", mqtt);
        }
    }

    /** /app/gateway/list: one page of the user's gateways. */
    static ApiReply list(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        int page = number(call.str("pageNum"), 1);
        int size = number(call.str("pageSize"), 10);
        synchronized (store) {
            List<ApiGateways.ApiGateway> all = store.gateways().of(user.getUid());
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("gwId", all.get(i).gwId);
                o.addProperty("gwName", all.get(i).name);
                list.add(o);
            }
            JsonObject info = new JsonObject();
            info.addProperty("totalCount", String.valueOf(all.size()));
            info.add("gwList", list);
            return ApiReply.ok().put("gwListInfo", info);
        }
    }

    /** /app/gateway/info: the gateway's network state (online = connected to the broker) and its locks. */
    static ApiReply info(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiGateways.ApiGateway gw = gatewayOf(call, store, user);
            String address = MqttBroker.clientAddress("GW" + gw.gwId);
            JsonObject info = new JsonObject();
            info.addProperty("ip", address == null ? "" : address);
            info.addProperty("isConnect", address == null ? "0" : "1");
            info.addProperty("mac", gw.mac);
            info.addProperty("netName", gw.netName);
            info.addProperty("rrs", gw.rrs);
            JsonArray locks = new JsonArray();
            for (ApiDevice d : store.devices().devicesOf(user.getUid())) {
                if (d.getLockType() == 2 && gw.gwId.equals(d.get("gwId"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("lockId", d.getDeviceId());
                    o.addProperty("lockName", d.getName());
                    o.addProperty("lockNote", d.getNote());
                    locks.add(o);
                }
            }
            info.add("lockList", locks);
            return ApiReply.ok().put("gwInfo", info);
        }
    }

    /** /app/gateway/mod: renames. */
    static ApiReply rename(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String name = call.required("gwName", "Enter the gateway name");
        synchronized (store) {
            gatewayOf(call, store, user).name = name;
            return ApiReply.ok();
        }
    }

    /** /app/gateway/del: forgets the gateway and its locks; the gateway lets its locks go. */
    static ApiReply delete(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiGateways.ApiGateway gw = gatewayOf(call, store, user);
            for (ApiDevice d : store.devices().devicesOf(user.getUid())) {
                if (d.getLockType() == 2 && gw.gwId.equals(d.get("gwId"))) {
                    store.devices().removeDevice(d);
                    send(gw.gwId, "unbind", d.getDeviceId(), null, null);
                }
            }
            store.gateways().remove(gw);
            return ApiReply.ok();
        }
    }

    /** /app/gateway/upgrade and /app/gateway/search-locks: a command to the gateway itself. */
    static ApiReply command(ApiCall call, ApiStore store, String cmd) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiGateways.ApiGateway gw = gatewayOf(call, store, user);
            send(gw.gwId, cmd, null, null, null);
            return ApiReply.ok();
        }
    }

    // ---- gateway locks --------------------------------------------------------------------

    /** /app/lock/gw-add: a lock the gateway already holds is added at once, else the gateway binds it first. */
    static ApiReply bind(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        String lockId = call.required("lockId", "Choose a lock");
        synchronized (store) {
            ApiGateways.ApiGateway gw = gatewayOf(call, store, user);
            ApiDevice owned = store.devices().findDevice(lockId);
            if (owned != null) {
                throw ApiError.badRequest("This lock is already added");
            }
            String name = call.str("lockName");
            if ("1".equals(call.str("binded"))) {
                addLock(store, gw, lockId, name);
                return ApiReply.ok().put("binded", "1");
            }
            JsonObject what = new JsonObject();
            what.addProperty("lockName", name == null ? "" : name);
            store.gateways().expect(key(gw.gwId, "bind", lockId, null), what);
            send(gw.gwId, "bind", lockId, null, null);
            return ApiReply.ok().put("binded", "0");
        }
    }

    /** /app/lock/gw-unbind: the lock leaves the user's list and its gateway. */
    static ApiReply unbind(ApiCall call, ApiStore store) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiDevice d = gatewayLock(call, store, user);
            store.devices().removeDevice(d);
            send((String) d.get("gwId"), "unbind", d.getDeviceId(), null, null);
            return ApiReply.ok();
        }
    }

    /** A command on a gateway lock (open, clear passwords, fingerprints or cards). */
    static ApiReply lockCommand(ApiCall call, ApiStore store, String cmd, String id, JsonObject what) {
        ApiUser user = call.requireUser();
        synchronized (store) {
            ApiDevice d = gatewayLock(call, store, user);
            String gwId = (String) d.get("gwId");
            store.gateways().expect(key(gwId, cmd, d.getDeviceId(), id), what == null ? new JsonObject() : what);
            send(gwId, cmd, d.getDeviceId(), id, what);
            return ApiReply.ok();
        }
    }

    /** /app/numlock/gw-add: a password of the user's own choosing (selfPwd), written by the gateway. */
    static ApiReply addPassword(ApiCall call, ApiStore store) {
        String pwd = call.required("selfPwd", "Enter the password");
        JsonObject record = new JsonObject();
        String numId;
        synchronized (store) {
            numId = store.devices().newId();
        }
        record.addProperty("numId", numId);
        record.addProperty("numName", nz(call.str("numName")));
        record.addProperty("toName", nz(call.str("account")));
        record.addProperty("type", number(call.str("numType"), 5));
        record.addProperty("numStatus", 1);
        record.addProperty("selfPwd", pwd);
        JsonObject limit = new JsonObject();
        limit.addProperty("startTime", call.str("startTime") == null ? "0" : call.str("startTime"));
        limit.addProperty("endTime", call.str("endTime") == null ? "0" : call.str("endTime"));
        record.add("limitInfo", limit);
        JsonObject loop = new JsonObject();
        loop.addProperty("loopStart", nz(call.str("loopStart")));
        loop.addProperty("loopEnd", nz(call.str("loopEnd")));
        loop.addProperty("loopWeek", nz(call.str("loopWeek")));
        record.add("loopInfo", loop);
        record.addProperty("pwd", pwd);
        return lockCommand(call, store, "numlock-add", numId, record);
    }

    /** /app/finger/gw-add: the lock enrols the finger laid on it; the gateway reports its key. */
    static ApiReply addFinger(ApiCall call, ApiStore store) {
        JsonObject record = new JsonObject();
        synchronized (store) {
            record.addProperty("fingerId", store.devices().newId());
        }
        record.addProperty("fingerName", nz(call.str("fingerName")));
        record.addProperty("toName", nz(call.str("account")));
        record.addProperty("toMobile", "");
        record.addProperty("startTime", nz(call.str("startTime")));
        record.addProperty("endTime", nz(call.str("endTime")));
        return lockCommand(call, store, "finger-add", record.get("fingerId").getAsString(), record);
    }

    /** gw-modify / gw-del of one record (by its id field) of a gateway lock. */
    static ApiReply recordCommand(ApiCall call, ApiStore store, String listName, String idField, String cmd) {
        ApiUser user = call.requireUser();
        String id = call.required(idField, "The record id is missing");
        synchronized (store) {
            for (ApiDevice d : store.devices().devicesOf(user.getUid())) {
                if (d.getLockType() != 2) {
                    continue;
                }
                for (Object o : d.list(listName)) {
                    JsonObject record = (JsonObject) o;
                    if (id.equals(record.get(idField).getAsString())) {
                        JsonObject what = new JsonObject();
                        if ("numlock-modify".equals(cmd)) {
                            what.addProperty("pwd", call.required("selfPwd", "Enter the password"));
                        }
                        if (record.has("fingerKey")) {
                            what.addProperty("key", record.get("fingerKey").getAsString());
                        }
                        if (record.has("rfKey")) {
                            what.addProperty("key", record.get("rfKey").getAsString());
                        }
                        String gwId = (String) d.get("gwId");
                        store.gateways().expect(key(gwId, cmd, d.getDeviceId(), id), what);
                        send(gwId, cmd, d.getDeviceId(), id, what);
                        return ApiReply.ok();
                    }
                }
            }
        }
        throw ApiError.badRequest("No such record");
    }

    // ---- the gateways' reports --------------------------------------------------------------

    /** What a gateway reports: records the result and tells the app on its topic. */
    static void report(ApiStore store, String clientId, String topic, String payload) {
        String gwId = topic.substring(REPORT_TOPIC.length());
        if (!("GW" + gwId).equals(clientId)) {
            return;
        }
        JsonObject in = JsonParser.parseString(payload).getAsJsonObject();
        String cmd = str(in, "cmd");
        String lockId = str(in, "lockId");
        String id = str(in, "id");
        int code = in.has("code") ? in.get("code").getAsInt() : 0;
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", code == 0 ? "success" : str(in, "msg"));
        synchronized (store) {
            ApiGateways.ApiGateway gw = store.gateways().find(gwId);
            if (gw == null) {
                return;
            }
            JsonObject what = store.gateways().done(key(gwId, cmd, lockId, id));
            ApiDevice d = lockId.isEmpty() ? null : store.devices().findDevice(lockId);
            lockReported(d, in);
            switch (cmd) {
                case "online":
                    gw.netName = str(in, "netName");
                    gw.rrs = str(in, "rrs");
                    gw.mac = str(in, "mac");
                    gw.version = str(in, "version");
                    if (!gw.added) {
                        gw.added = true;
                        MqttBroker.publish("app/gateway/addsucc/" + gwId, reply.toString());
                    }
                    return;
                case "upgrade":
                    gw.version = str(in, "version");
                    return;
                case "search":
                    reply.addProperty("isFinish", "1");
                    reply.add("lockList", in.get("lockList"));
                    MqttBroker.publish("app/lock/list/" + gwId, reply.toString());
                    return;
                case "bind":
                    if (what == null) {
                        return;
                    }
                    if (code == 0 && store.devices().findDevice(lockId) == null) {
                        lockReported(addLock(store, gw, lockId, str(what, "lockName")), in);
                    }
                    MqttBroker.publish("app/lock/addsucc/" + gwId, reply.toString());
                    return;
                case "open":
                    MqttBroker.publish("app/lock/open/" + lockId, reply.toString());
                    return;
                default:
                    break;
            }
            if (what == null || d == null) {
                return;
            }
            if (code == 0) {
                switch (cmd) {
                    case "numlock-add":
                        what.remove("pwd");
                        d.list("passwords").add(what);
                        break;
                    case "finger-add":
                        what.addProperty("fingerKey", str(in, "key"));
                        d.list("fingers").add(what);
                        break;
                    case "numlock-modify":
                        for (Object o : d.list("passwords")) {
                            if (id.equals(((JsonObject) o).get("numId").getAsString())) {
                                ((JsonObject) o).addProperty("selfPwd", str(what, "pwd"));
                            }
                        }
                        break;
                    case "numlock-del":
                        removeRecord(d.list("passwords"), "numId", id);
                        break;
                    case "finger-del":
                        removeRecord(d.list("fingers"), "fingerId", id);
                        break;
                    case "rf-del":
                        removeRecord(d.list("cards"), "rfId", id);
                        break;
                    case "numlock-clear":
                        d.list("passwords").clear();
                        break;
                    case "finger-clear":
                        d.list("fingers").clear();
                        break;
                    case "rf-clear":
                        d.list("cards").clear();
                        break;
                    default:
                        break;
                }
            }
        }
        MqttBroker.publish(appTopic(cmd) + lockId, reply.toString());
    }

    /** A lock that answered through its gateway: its battery, firmware version and now as its last sync. */
    private static void lockReported(ApiDevice d, JsonObject in) {
        if (d != null && in.has("power")) {
            d.put("lockEnergy", str(in, "power")).put("lockVersion", str(in, "version"))
                    .put("syncTime", System.currentTimeMillis() / 1000);
        }
    }

    private static String appTopic(String cmd) {
        switch (cmd) {
            case "numlock-add":
            case "numlock-modify":
                return "app/numlock/editsucc/";
            case "numlock-del":
                return "app/numlock/delsucc/";
            case "numlock-clear":
                return "app/numlock/clearsucc/";
            case "finger-add":
                return "app/finger/add/";
            case "finger-del":
                return "app/finger/delsucc/";
            case "finger-clear":
                return "app/finger/clearsucc/";
            case "rf-del":
                return "app/rf/delsucc/";
            default:
                return "app/rf/clearsucc/";
        }
    }

    // ---- helpers ----------------------------------------------------------------------------

    /**
     * An account as sign-up (/app/user/regcode) makes it, for a start command or test that begins
     * with a user who has one (the password as typed; the app sends its MD5).
     */
    public static ApiUser account(ApiStore store, String account, String password) {
        synchronized (store) {
            ApiUser user = store.findUser(account);
            return user != null ? user : store.addUser(account, ApiUser.md5(password));
        }
    }

    /**
     * A gateway the user set up before: kept as /app/gateway/add and its first report leave it,
     * with the broker settings that the gateway stand-in is then given.
     */
    public static ApiGateways.ApiGateway gateway(ApiStore store, String uid, String gwId, String name) {
        synchronized (store) {
            ApiGateways.ApiGateway gw = store.gateways().add(new ApiGateways.ApiGateway(uid, gwId, name, "17", "1416",
                    "gw" + gwId, ApiUser.hex(randomBytes())));
            gw.added = true;
            MqttBroker.addUser(gw.mqttUser, gw.mqttPassword);
            return gw;
        }
    }

    /** A lock of that gateway in the user's list (as /app/lock/gw-add leaves it). */
    public static ApiDevice gatewayLock(ApiStore store, ApiGateways.ApiGateway gw, String lockId, String name) {
        synchronized (store) {
            return addLock(store, gw, lockId, name);
        }
    }

    /** Adds a gateway lock to the gateway owner's devices. */
    static ApiDevice addLock(ApiStore store, ApiGateways.ApiGateway gw, String lockId, String name) {
        ApiDevice d = store.devices().addDevice(gw.ownerUid, 2, lockId, name == null || name.isEmpty() ? lockId : name);
        d.put("gwId", gw.gwId);
        d.countFrom("numCount", "passwords");
        d.countFrom("fingerCount", "fingers");
        d.countFrom("rfCount", "cards");
        return d;
    }

    /** Sends a command to a gateway over the broker (it is lost while the gateway is off). */
    static void send(String gwId, String cmd, String lockId, String id, JsonObject what) {
        JsonObject out = new JsonObject();
        out.addProperty("cmd", cmd);
        if (lockId != null) {
            out.addProperty("lockId", lockId);
        }
        if (id != null) {
            out.addProperty("id", id);
        }
        if (what != null) {
            for (String name : new String[]{"pwd", "key"}) {
                if (what.has(name)) {
                    out.add(name, what.get(name));
                }
            }
        }
        MqttBroker.publish(CMD_TOPIC + gwId, out.toString());
    }

    private static ApiGateways.ApiGateway gatewayOf(ApiCall call, ApiStore store, ApiUser user) {
        ApiGateways.ApiGateway gw = store.gateways().find(call.required("gwId", "The gateway id is missing"));
        if (gw == null || !gw.ownerUid.equals(user.getUid()) || !gw.added) {
            throw ApiError.badRequest("No such gateway");
        }
        return gw;
    }

    private static ApiDevice gatewayLock(ApiCall call, ApiStore store, ApiUser user) {
        ApiDevice d = store.devices().device(user.getUid(), call.required("lockId", "The lock id is missing"));
        if (d == null || d.getLockType() != 2) {
            throw ApiError.badRequest("No such gateway lock");
        }
        return d;
    }

    private static void removeRecord(List<Object> list, String idField, String id) {
        for (Iterator<Object> it = list.iterator(); it.hasNext(); ) {
            if (id.equals(((JsonObject) it.next()).get(idField).getAsString())) {
                it.remove();
            }
        }
    }

    private static String key(String gwId, String cmd, String lockId, String id) {
        return gwId + "|" + cmd + "|" + nz(lockId) + "|" + nz(id);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static byte[] randomBytes() {
        byte[] bytes = new byte[12];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
