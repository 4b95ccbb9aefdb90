/*
 * Gives RxJava observers empty onSubscribe, onError and onComplete, so subclasses only need to
 * implement onNext.
 */
package com.oblefen.nightnews.core.helper.rxjava

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class OnNextObserver<T> : Observer<T> {

    override fun onSubscribe(d: Disposable) {}

    override fun onError(e: Throwable){}

    override fun onComplete() {}
}
