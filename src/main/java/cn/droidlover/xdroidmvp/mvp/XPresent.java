package cn.droidlover.xdroidmvp.mvp;

import java.lang.ref.WeakReference;

/**
 * Base presenter. Holds its view (an activity or fragment) weakly, so a pending request never
 * keeps a closed screen alive.
 */
public class XPresent<V> implements IPresent<V> {
    private WeakReference<V> v;

    @Override
    public void attachV(V view) {
        v = new WeakReference<V>(view);
    }

    @Override
    public void detachV() {
        if (v != null) {
            v.clear();
            v = null;
        }
    }

    @Override
    public boolean hasV() {
        return v != null && v.get() != null;
    }

    /**
     * The attached view.
     *
     * @throws IllegalStateException when no view is attached (the screen was destroyed)
     */
    protected V getV() {
        if (v == null || v.get() == null) {
            throw new IllegalStateException("v can not be null");
        }
        return v.get();
    }
}
