/*
 * An abstract Flowable source that carries one value of type T, set at construction and
 * replaceable later, for a subclass's subscribe logic to use.
 */
package cn.droidlover.xdroidmvp.utils.rxjava;

import io.reactivex.FlowableOnSubscribe;

public abstract class MyOnSubscribe<T> implements FlowableOnSubscribe<T> {
    private T t;
    public MyOnSubscribe(T t){
        setT(t);
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }
}
