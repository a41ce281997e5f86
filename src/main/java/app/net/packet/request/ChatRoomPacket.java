/*
 * Builds a type-4 request carrying the sender id, room id and a fixed app value of 1.
 */
package app.net.packet.request;

import app.net.packet.Packet;

public class ChatRoomPacket extends Packet {
    public String fromUid;     //发送端ID
    public int app = 1;
    public String roomid;
    public ChatRoomPacket(String fromUid, String roomid) {
        super();
        this.Type = 4;
        this.fromUid = fromUid;
        this.roomid = roomid;
        // The map is filled once here, so later changes to the public fields are lost unless
        // encoder runs again.
        encoder();
    }

    @Override
    public void encoder() {
        map.put(1, Type);
        map.put(2, fromUid);
        map.put(8, app);
        map.put(3, roomid);
        super.encoder();
    }

    public String getFromUid() {
        return fromUid;
    }
}
