/* Stand-in for the vendor API server that the app talks to (not rebuilt): the gateways users added. */
package standin.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every gateway a user added (by gwId, in the order added) and the gateway commands waiting for
 * the gateway's report. Access under the store's lock.
 */
public class ApiGateways {

    /** One gateway of a user. */
    public static class ApiGateway {
        final String ownerUid;
        final String gwId;
        String name;
        String version;
        final String channel;
        final String mqttUser;
        final String mqttPassword;
        /** False until the gateway, set up by the app, first reports from the broker. */
        boolean added;
        String netName = "";
        String rrs = "";
        String mac = "";

        ApiGateway(String ownerUid, String gwId, String name, String version, String channel, String mqttUser, String mqttPassword) {
            this.ownerUid = ownerUid;
            this.gwId = gwId;
            this.name = name;
            this.version = version;
            this.channel = channel;
            this.mqttUser = mqttUser;
            this.mqttPassword = mqttPassword;
        }

        public String getOwnerUid() {
            return ownerUid;
        }

        public String getGwId() {
            return gwId;
        }

        public String getName() {
            return name;
        }

        public String getVersion() {
            return version;
        }

        public boolean isAdded() {
            return added;
        }

        public String getNetName() {
            return netName;
        }

        public String getMqttUser() {
            return mqttUser;
        }

        public String getMqttPassword() {
            return mqttPassword;
        }
    }

    private final Map<String, ApiGateway> gateways = new LinkedHashMap<>();
    private final Map<String, JsonObject> pending = new HashMap<>();

    ApiGateway add(ApiGateway gateway) {
        gateways.put(gateway.gwId, gateway);
        return gateway;
    }

    /** The gateway of this id (any user), or null. */
    public ApiGateway find(String gwId) {
        return gwId == null ? null : gateways.get(gwId);
    }

    /** The gateways of a user that are set up. */
    public List<ApiGateway> of(String uid) {
        List<ApiGateway> list = new ArrayList<>();
        for (ApiGateway g : gateways.values()) {
            if (g.ownerUid.equals(uid) && g.added) {
                list.add(g);
            }
        }
        return list;
    }

    void remove(ApiGateway gateway) {
        gateways.remove(gateway.gwId);
    }

    /** Keeps what a command needs once the gateway reports it done. */
    void expect(String key, JsonObject what) {
        pending.put(key, what);
    }

    JsonObject done(String key) {
        return pending.remove(key);
    }

    void reset() {
        gateways.clear();
        pending.clear();
    }
}
