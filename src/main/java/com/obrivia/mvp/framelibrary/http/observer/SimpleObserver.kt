package com.obrivia.mvp.framelibrary.http.observer

import com.obrivia.mvp.framelibrary.bean.PageBean
import com.obrivia.mvp.framelibrary.http.exception.BaseException
import com.obrivia.mvp.framelibrary.presenter.BasePresenter
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The presenters' subscriber: its subscription joins the presenter's compositeDisposable; a page
 * with an empty list tells the presenter there is no more data; a failure is shown by the screen
 * (not for NOLOGIN: the login screen is opened instead) and reported to the presenter's
 * loadErrorData().
 */
open class SimpleObserver<T>(private val presenter: BasePresenter<*>?, private val compositeDisposable: CompositeDisposable? = presenter?.compositeDisposable) : Observer<T> {

    override fun onSubscribe(d: Disposable) {
        compositeDisposable?.add(d)
    }

    override fun onNext(data: T) {
        if (data is PageBean<*> && data.list.isEmpty()) presenter?.noMoreData()
    }

    override fun onError(e: Throwable) {
        if (!(e is BaseException && e.code == BaseException.NOLOGIN)) {
            presenter?.showError(e.message)
        }
        presenter?.loadErrorData()
    }

    override fun onComplete() {
    }
}
