package com.obrivia.mvp.framelibrary.http.observer

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * A subscriber with no screen: it takes the data and ignores failures.
 */
open class EmptyObserver<T> : Observer<T> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(data: T) {
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
