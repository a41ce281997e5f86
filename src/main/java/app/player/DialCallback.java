/*
 * Continues an outgoing call after the frame request succeeds. It records the peer, builds the
 * invite key-values, sends the invite and reads the reply. A reply naming no invited users ends
 * with a busy, offline or general error. Otherwise, if callState is still 30, the call moves to
 * state 3, the caller is told of success, a 60 s timeout is posted and a 20 s heartbeat starts.
 */
package app.player;

import android.text.TextUtils;

import app.player.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import sdk.proto.room.RoomProto;

public class DialCallback extends ResultCallback {
    public final DialTask task;

    public DialCallback(DialTask aTask) {
        super();
        task = aTask;
    }

    @Override
    public void onFailure(Object aPara) {
        task.call.callState = 0;
        task.callback.onError(-1, "拨打失败");
    }

    @Override
    public void onSuccess(Object aPara) {
        ArrayList<String> uids = new ArrayList<>();
        uids.add(task.peerId);
        // 点对点当前用户标识
        task.call.peerId = task.peerId;
        ArrayList<RoomProto.KeyValue> entities = new ArrayList<>();
        entities.add(RoomProto.KeyValue.newBuilder().setKey("servers").setVal(task.call.roomInfo.getRoomHost()).build());
        entities.add(RoomProto.KeyValue.newBuilder().setKey("roomId").setVal(task.call.roomInfo.getRoomId()).build());
        entities.add(RoomProto.KeyValue.newBuilder().setKey("plat").setVal("smart").build());
        // nick is added only for a non-null, non-empty nickname.
        if (!TextUtils.isEmpty(task.nickname)) {
            // 我的nickname
            entities.add(RoomProto.KeyValue.newBuilder().setKey("nick").setVal(task.nickname).build());
        }
        if (task.chatType == 2) {
            // 2代表语音通话 其余为视频通话
            entities.add(RoomProto.KeyValue.newBuilder().setKey("chattype").setVal("voice").build());
        } else {
            entities.add(RoomProto.KeyValue.newBuilder().setKey("chattype").setVal("video").build());
        }
        try {
            // 通知信令服务器进行呼叫
            if (task.call.callState == 30) {
                // Blocks until the reply arrives, then replaces roomInfo with it.
                task.call.roomInfo = task.call.signaling.invite(task.call.roomInfo.getRoomId(), task.call.roomInfo.getRoomHost(), uids, entities).get();
                if (task.call.roomInfo.getUidsList().size() == 0) {
                    task.call.callState = 0;
                    List<RoomProto.KeyValue> kvList = task.call.roomInfo.getKvList();
                    for (RoomProto.KeyValue entity : kvList) {
                        if (entity.getKey().equals(task.peerId)) {
                            // The entry keyed by the peer id holds a status: 7 is busy and 8 is
                            // offline. A non-numeric value throws and ends in the outer catch with
                            // -1.
                            if (Integer.parseInt(entity.getVal()) == 7) {
                                task.callback.onError(7, "对方正忙");
                                return;
                            } else if (Integer.parseInt(entity.getVal()) == 8) {
                                task.callback.onError(8, "对方不在线");
                                return;
                            }
                        }
                    }
                    task.call.signaling.leave(task.call.roomInfo.getRoomId(), new ArrayList<>());
                    task.callback.onError(-1, "拨打失败");
                    return;
                }
                // The state can change while get() blocks. In that case the invite is cancelled
                // and the caller gets no callback.
                if (task.call.callState != 30) {
                    try {
                        task.call.signaling.cancel(task.call.roomInfo.getRoomId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    task.call.callState = 3;
                    task.callback.onSuccess();
                    task.call.mainHandler.postDelayed(task.call.timeoutTask, 60000L);
                    if (task.call.heartbeatTimer == null) {
                        task.call.heartbeatTimer = new Timer();
                        // The first heartbeat comes after 20 s and then every 20 s.
                        task.call.heartbeatTimer.schedule(new HeartbeatTask(task.call), 20000L, 20000L);

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            task.call.callState = 0;
            task.callback.onError(-1, "拨打失败");
        }
    }
}
