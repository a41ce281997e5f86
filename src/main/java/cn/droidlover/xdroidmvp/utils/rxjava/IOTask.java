package cn.droidlover.xdroidmvp.utils.rxjava;

/**
 * Work to run on an IO thread through {@link RxjavaUtil#doInIOThread(IOTask)}.
 */
public abstract class IOTask<T> {

    public abstract void doInIOThread();
}
