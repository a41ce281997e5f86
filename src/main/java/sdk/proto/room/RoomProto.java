/*
 * Holds immutable room records: a RoomInfo with its id, media host, member uids and KeyValue
 * parameters. KeyValue instances can only be made through KeyValue.Builder. Nulls given for
 * strings become empty strings. This matters to CallParams, which puts each key and value into a
 * Hashtable, and a Hashtable throws NullPointerException on a null key or value.
 */
package sdk.proto.room;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The signalling server's room records: a room with its host, members and key-value parameters.
 */
public final class RoomProto {

    /**
     * The private constructor means RoomProto only groups the nested types and is never
     * instantiated.
     */
    private RoomProto() {
    }

    /**
     * A room: its id, the media host ("host:port") of its calls, the member uids and its
     * parameters.
     */
    public static final class RoomInfo {
        private final String roomId;
        private final String roomHost;
        private final List<String> uids;
        private final List<KeyValue> kvs;

        public RoomInfo(String roomId, String roomHost, List<String> uids, List<KeyValue> kvs) {
            // A null id or host is stored as "", so the getters never return null.
            this.roomId = roomId == null ? "" : roomId;
            this.roomHost = roomHost == null ? "" : roomHost;
            // Both lists are copied and then wrapped, so later changes to the caller's lists do
            // not show here and the getters' lists reject changes. A null list makes the ArrayList
            // copy throw NullPointerException.
            this.uids = Collections.unmodifiableList(new ArrayList<>(uids));
            this.kvs = Collections.unmodifiableList(new ArrayList<>(kvs));
        }

        public String getRoomId() {
            return roomId;
        }

        public String getRoomHost() {
            return roomHost;
        }

        public List<KeyValue> getKvList() {
            return kvs;
        }

        public List<String> getUidsList() {
            return uids;
        }
    }

    /**
     * One key-value parameter.
     */
    public static final class KeyValue {
        private final String key;
        private final String val;

        /**
         * The constructor is private so that build() is the only way to get a KeyValue. A null key
         * or value becomes "".
         */
        private KeyValue(String key, String val) {
            this.key = key == null ? "" : key;
            this.val = val == null ? "" : val;
        }

        public String getKey() {
            return key;
        }

        public String getVal() {
            return val;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String key;
            private String val;

            public Builder setKey(String key) {
                this.key = key;
                return this;
            }

            public Builder setVal(String val) {
                this.val = val;
                return this;
            }

            /**
             * A field never set stays null in the builder and is turned into "" by the
             * constructor.
             */
            public KeyValue build() {
                return new KeyValue(key, val);
            }
        }
    }
}
