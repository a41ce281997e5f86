/* Stand-in for Blankj's RxBus (com.blankj:rxbus, not served by any registry): only the members this app calls, handing delivery to RxJava 2. */
package com.blankj.rxbus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * An event bus over an RxJava processor: a subscriber's callback receives, on the main thread,
 * every posted event whose class is the callback's type argument, until the subscriber is
 * unregistered.
 */
public final class RxBus {

    private static volatile RxBus sDefault;

    private final FlowableProcessor<Object> mBus = PublishProcessor.create().toSerialized();
    private final List<Subscription> mSubscriptions = new ArrayList<>();

    private RxBus() {
    }

    public static RxBus getDefault() {
        if (sDefault == null) {
            synchronized (RxBus.class) {
                if (sDefault == null) {
                    sDefault = new RxBus();
                }
            }
        }
        return sDefault;
    }

    public void post(Object event) {
        if (event == null) {
            throw new NullPointerException("event is null");
        }
        mBus.onNext(event);
    }

    /** Delivers events of the callback's type argument to it on the main thread. */
    public <T> void subscribe(Object subscriber, final Callback<T> callback) {
        if (subscriber == null || callback == null) {
            throw new NullPointerException("subscriber or callback is null");
        }
        final Class<T> eventType = getEventType(callback);
        Disposable disposable = mBus
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object event) {
                        return event.getClass() == eventType;
                    }
                })
                .cast(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T event) {
                        callback.onEvent(event);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        synchronized (mSubscriptions) {
            mSubscriptions.add(new Subscription(subscriber, eventType, disposable));
        }
    }

    /**
     * Ends the subscriptions made by this subscriber. The app also passes an event class here
     * (unregister(SomeEvent.class)); that ends every subscription to that event type.
     */
    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (mSubscriptions) {
            Iterator<Subscription> it = mSubscriptions.iterator();
            while (it.hasNext()) {
                Subscription s = it.next();
                if (s.subscriber == subscriber || s.eventType == subscriber) {
                    s.disposable.dispose();
                    it.remove();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> getEventType(Callback<T> callback) {
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == Callback.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (arg instanceof Class) {
                    return (Class<T>) arg;
                }
            }
        }
        throw new IllegalArgumentException("the Callback's event type cannot be read: " + callback.getClass());
    }

    private static final class Subscription {
        final Object subscriber;
        final Class<?> eventType;
        final Disposable disposable;

        Subscription(Object subscriber, Class<?> eventType, Disposable disposable) {
            this.subscriber = subscriber;
            this.eventType = eventType;
            this.disposable = disposable;
        }
    }

    /** Receives the bus's events of type T. */
    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }
}
