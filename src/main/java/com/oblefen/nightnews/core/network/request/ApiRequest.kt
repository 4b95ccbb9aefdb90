/*
 * Runs a caller's Rx request: the Observable is first bound to a lifecycle transformer, then
 * subscribed and unsubscribed on the IO scheduler, and its results are delivered on the Android
 * main thread. The results go to an HttpObserver built from the callback. Subclasses can override
 * createHttpObserver to change the observer.
 */
package com.oblefen.nightnews.core.network.request

import com.trello.rxlifecycle2.LifecycleTransformer
import com.oblefen.nightnews.core.network.observer.DefaultHttpObserver
import com.oblefen.nightnews.core.network.observer.HttpObserver
import com.oblefen.nightnews.core.network.observer.ResponseCallback

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 类描述：Api 请求基本类
 */
open class ApiRequest(private val progress: HttpObserver.Progress? = null) {
    protected fun <Entity : Any> request(observable: Observable<Entity>, lifecycleTransformer: LifecycleTransformer<Entity>, callback: ResponseCallback<Entity>, showProgress: Boolean = false) {
        // compose comes first, so the lifecycle binding wraps the raw source before the scheduler
        // operators are added.
        observable.compose(lifecycleTransformer)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createHttpObserver(callback, showProgress))
    }

    /**
     * By default the observer gets the shared progress hook given to the constructor, plus this
     * call's showProgress flag.
     */
    protected open fun <Entity : Any> createHttpObserver(callback: ResponseCallback<Entity>, showProgress: Boolean): HttpObserver<Entity> {
        return DefaultHttpObserver(callback, progress, showProgress)
    }
}
