package com.ixsato.tangguo.http.observer

import com.ixsato.tangguo.common.ext.toHandler
import com.ixsato.tangguo.contract.Contract
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * The subscriber of the com.ixsato.tangguo.base presenters' requests: subclasses take the data in
 * onNext. With showLoading the screen shows its loading until the request ends. A failure is shown
 * (errorMsg, else the error's message) and reported with requestDataError; a request that completes
 * is reported with requestFinish.
 */
open class BaseObserver<T> @JvmOverloads constructor(
    private val view: Contract.View?,
    private val errorMsg: String? = null,
    private val isLoadMore: Boolean = false,
    private val showLoading: Boolean = false
) : Observer<T> {

    override fun onSubscribe(d: Disposable) {
        if (showLoading) view?.check()
    }

    override fun onNext(data: T) {
    }

    override fun onError(e: Throwable) {
        if (showLoading) view?.handleLoading(Unit.toHandler())
        view?.showError(errorMsg ?: e.message)
        view?.requestDataError(isLoadMore, true)
    }

    override fun onComplete() {
        if (showLoading) view?.handleLoading(Unit.toHandler())
        view?.requestFinish(true, !isLoadMore)
    }
}
