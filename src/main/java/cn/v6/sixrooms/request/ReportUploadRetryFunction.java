/*
 * Turns the stream of upload errors into retry signals. Each error waits on a one-second timer,
 * whose emission means try again. The fourth error is passed on as the final error.
 */
package cn.v6.sixrooms.request;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Retries a failed picture upload up to three times, a second apart, then gives up with the last
 * error.
 */
final class ReportUploadRetryFunction implements Function<Observable<Throwable>, ObservableSource<?>> {

    private static final int MAX_RETRIES = 3;
    private int retries;

    ReportUploadRetryFunction(ReportPicUploadRequest request) {
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                // The count lives in the instance and is only ever incremented: errors 1 to 3 get
                // a timer, and error 4 ends with its own throwable.
                if (++retries > MAX_RETRIES) {
                    return Observable.error(throwable);
                }
                return Observable.timer(1, TimeUnit.SECONDS);
            }
        });
    }
}
