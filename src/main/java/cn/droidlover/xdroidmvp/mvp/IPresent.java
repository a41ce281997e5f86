package cn.droidlover.xdroidmvp.mvp;

/**
 * The presenter contract: the base activity and fragment attach their view after creating the
 * presenter and detach it when they are destroyed.
 */
public interface IPresent<V> {

    void attachV(V view);

    void detachV();

    boolean hasV();
}
