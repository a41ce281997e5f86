package com.welmelin.video.callback;

/**
 * Result of one SDK request such as a dial or an answer.
 */
public interface ITCallBack {

    void onSuccess();

    void onError(int code, String msg);
}
