/*
 * Moves small tasks between RxJava's IO scheduler and the Android main thread. The caller does not
 * wait for any of the three entry points. executeRxTask chains two steps, running the IO step
 * first and then the main-thread step. The other two methods each hop once, to one thread. Any
 * throwable from a task ends up in LOG_ERROR and is never passed back to the caller.
 */
package cn.droidlover.xdroidmvp.utils.rxjava;

import cn.droidlover.xdroidmvp.utils.Constants;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs tasks on RxJava's IO scheduler and on the Android main thread. A task that throws is
 * logged, not rethrown.
 */
public class RxjavaUtil {

    /**
     * This is the error consumer of every subscription here. A task that throws inside subscribe
     * or inside the onNext consumer is routed here and only logged.
     */
    private static final Consumer<Throwable> LOG_ERROR = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            Constants.myLog("RxjavaUtil", "task failed: " + throwable);
        }
    };

    /**
     * Runs task.doInIOThread() on an IO thread, then task.doInUIThread() on the main thread.
     */
    public static <T> void executeRxTask(CommonRxTask<T> task) {
        // BUFFER never drops or fails on backpressure; at most one item is emitted here anyway.
        Flowable.create(new MyOnSubscribe<CommonRxTask<T>>(task) {
            @Override
            public void subscribe(FlowableEmitter<CommonRxTask<T>> emitter) {
                getT().doInIOThread();
                // The object is emitted only after doInIOThread has returned. If the IO step
                // throws, nothing is emitted, doInUIThread never runs, and the error goes to
                // LOG_ERROR.
                emitter.onNext(getT());
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonRxTask<T>>() {
                    @Override
                    public void accept(CommonRxTask<T> t) {
                        t.doInUIThread();
                    }
                }, LOG_ERROR);
    }

    /**
     * Runs task.doInUIThread() on the main thread.
     */
    public static <T> void doInUIThread(UITask<T> task) {
        // observeOn posts to the main looper, so the task runs on a later pass of the main thread
        // even when the call is made from the main thread.
        Flowable.just(task)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UITask<T>>() {
                    @Override
                    public void accept(UITask<T> t) {
                        t.doInUIThread();
                    }
                }, LOG_ERROR);
    }

    /**
     * Runs task.doInIOThread() on an IO thread.
     */
    public static <T> void doInIOThread(IOTask<T> task) {
        // just emits at once on the calling thread, but observeOn hands the item to an IO thread,
        // so doInIOThread never runs on the caller's thread.
        Flowable.just(task)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<IOTask<T>>() {
                    @Override
                    public void accept(IOTask<T> t) {
                        t.doInIOThread();
                    }
                }, LOG_ERROR);
    }
}
