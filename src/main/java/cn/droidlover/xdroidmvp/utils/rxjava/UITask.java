package cn.droidlover.xdroidmvp.utils.rxjava;

/**
 * Work to run on the main thread through {@link RxjavaUtil#doInUIThread(UITask)}, carrying a
 * value given at construction.
 */
public abstract class UITask<T> {
    private T t;

    public UITask(T t) {
        this.t = t;
    }

    public T getT() {
        return t;
    }

    public abstract void doInUIThread();
}
