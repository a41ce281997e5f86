package cn.droidlover.xdroidmvp.utils.rxjava;

/**
 * Work in two steps for {@link RxjavaUtil#executeRxTask(CommonRxTask)}: doInIOThread on an IO
 * thread (it may store its result with setT), then doInUIThread on the main thread.
 */
public abstract class CommonRxTask<T> {
    private T t;

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public abstract void doInIOThread();

    public abstract void doInUIThread();
}
