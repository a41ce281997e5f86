/*
 * Decodes an authentication reply from a key-to-bytes map and reports success or failure to the
 * player's video sink. Key 4 carries the result code and key 10 the server time; other keys, and
 * entries with null or empty values, are ignored.
 */
package app.net.packet.handler;

import app.common.codec.binary.decode.PacketDecoder;

import app.player.PlayerController;
import app.media.core.packet.message.PacketProcessor;
import app.stream.media.AuthCallback;
import app.stream.media.handler.AuthCallbackImpl;

import common.log.Logger;
import common.log.LoggerFactory;

import java.util.HashMap;

public class AuthResponseHandler implements PacketProcessor {

    public Logger logger = LoggerFactory.getLogger(AuthResponseHandler.class);

    public int resultCode;
    public long serviceTime;
    public AuthCallback callback;

    public AuthResponseHandler() {
        // The sink is fetched once at construction and later cast to AuthCallbackImpl, so any
        // other AuthCallback implementation fails with ClassCastException in process.
        callback = PlayerController.getInstance().getVideoSink();
    }

    @Override
    public void process(HashMap<Integer, byte[]> dataMap) {
        for (Integer key : dataMap.keySet()) {
            byte[] value = dataMap.get(key);
            if (value != null && value.length > 0) {
                switch (key) {
                    case 4:
                        resultCode = PacketDecoder.decodeInt(value);
                        break;
                    case 10:
                        serviceTime = PacketDecoder.decodeLong(value);
                        break;
                }
            }
        }
        // Fields are not reset between calls, so a map without key 4 reuses the previous result
        // code (0 on a fresh instance, which reports AuthError). Only the success path passes this
        // handler to the callback.
        if (resultCode == 0x00C8) {
            ((AuthCallbackImpl) callback).onAuthResult(AuthCallback.AuthState.AuthSuccess, this);
        } else {
            ((AuthCallbackImpl) callback).onAuthResult(AuthCallback.AuthState.AuthError, null);
        }
    }
}
