package com.welmelin.video.callback;

/**
 * Receives the call's state changes (0 idle, 1 calling, 2 in call, 3 ringing at the peer, 20
 * answering), the switch between voice and video, and the call time in seconds. Called on the
 * main thread.
 */
public interface PhoneStatusListener {

    void PhoneStatusChanged(int state, int reason, String peerId);

    void phoneTypeChage();

    void settime(int seconds);
}
