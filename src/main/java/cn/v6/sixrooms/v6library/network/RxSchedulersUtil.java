/*
 * Transformers that move the subscription to the io scheduler and delivery to the main thread,
 * plus helpers that post work to the main thread through a one-item Observable. The posting
 * helpers always go through the main looper's queue, so work submitted from the main thread still
 * runs later rather than inline.
 */
package cn.v6.sixrooms.v6library.network;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for the module's requests.
 */
public class RxSchedulersUtil {

    /** Subscribes on the io scheduler and delivers on the main thread. */
    public static <T> ObservableTransformer<T, T> rxSchedulerToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Subscribes on the io scheduler and delivers on the main thread. */
    public static <T> ObservableTransformer<T, T> rxSchedulerHelperIoToMian() {
        // Returns the same transformer as rxSchedulerToMain.
        return rxSchedulerToMain();
    }

    /** Delivers on the main thread. */
    public static <T> ObservableTransformer<T, T> rxSchedulerHelperMain() {
        // Leaves the subscription thread as the caller chose it.
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread());
    }

    /** Runs the runnable on the main thread. */
    public static void doOnUiThreadBySubscriber(Runnable runnable) {
        // The subscription is not returned, so posted work cannot be cancelled once submitted.
        Observable.just(runnable).observeOn(AndroidSchedulers.mainThread()).subscribe(Runnable::run);
    }

    /** Work to run on the main thread. */
    public interface CallBackThread {
        void work();
    }

    /** Runs the work on the main thread. */
    public static void doOnUiThreadBySubscriber(CallBackThread callBackThread) {
        Observable.just(callBackThread).observeOn(AndroidSchedulers.mainThread()).subscribe(CallBackThread::work);
    }

    /** Hands one tick to the observer on the main thread. */
    public static void doOnUiThreadBySubscriber(Observer<Long> observer) {
        // The observer gets onSubscribe on the calling thread, then onNext(0) and onComplete on
        // the main thread.
        Observable.just(0L).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
