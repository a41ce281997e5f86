package cn.droidlover.xdroidmvp.net;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * The subscriber for API requests: subclasses handle the response model in onNext and failures in
 * {@link #onFail(NetError)}, which receives every error converted to a {@link NetError}.
 */
public abstract class ApiSubscriber<T> extends ResourceSubscriber<T> {

    @Override
    public void onError(Throwable e) {
        NetError error;
        if (e instanceof NetError) {
            error = (NetError) e;
        } else if (e instanceof UnknownHostException || e instanceof ConnectException
                || e instanceof InterruptedIOException || e instanceof SSLException) {
            error = new NetError(e, NetError.NoConnectError);
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            error = new NetError(e, NetError.ParseError);
        } else {
            error = new NetError(e, NetError.OtherError);
        }
        onFail(error);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onFail(NetError error);
}
