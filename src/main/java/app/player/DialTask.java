/*
 * Starts an outgoing call when run as a Callable. It blocks on createRoom, stores the room and its
 * CallParams, then requests frames with a DialCallback carrying this task's peer, nickname, chat
 * type and callback. Any exception clears callState, reports -1 and calls handleConnectFailure to
 * retry the connection. It always returns null.
 */
package app.player;

import com.welmelin.video.callback.ITCallBack;

import java.util.concurrent.Callable;

import sdk.client.util.call.CallParams;
import sdk.proto.room.RoomProto;

public class DialTask implements Callable {
    public final String peerId;
    public final String nickname;
    public final int chatType;
    public final ITCallBack callback;
    public final CallManager call;

    public DialTask(CallManager aCall, String peerId, String nickName, int chatType, final ITCallBack aCallback) {
        call = aCall;
        this.peerId = peerId;
        nickname = nickName;
        this.chatType = chatType;
        callback = aCallback;
    }

    @Override
    public Object call() {
        try {
            //发起CALL
            call.roomInfo = call.signaling.createRoom().get();
            CallParams callParams = new CallParams(call.roomInfo.getRoomId(), call.roomInfo.getRoomHost(), call.roomInfo.getKvList());
            call.callParams = callParams;

            call.callApi.requestFrames(call.callParams.getHost(), call.callParams.getPort(), call.appKey, call.roomInfo.getRoomId(), new DialCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            call.callState = 0;
            callback.onError(-1, "拨打失败");
            call.handleConnectFailure();
        }
        return null;
    }
}
