package app.player.callback;

/**
 * Result of an asynchronous player request: {@link #onSuccess} with the result, or
 * {@link #onFailure} with an error code (an Integer).
 */
public abstract class ResultCallback<T> {

    public ResultCallback() {
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(Object error);
}
