package com.ixsato.tangguo.base

import com.ixsato.tangguo.contract.Contract
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import io.reactivex.subjects.BehaviorSubject

/**
 * Base of the presenters of the com.ixsato.tangguo.base screens: getView() (or getMvpView()) is
 * the attached screen, null once detached; requests composed with bindToLifecycle() end when the
 * presenter is destroyed.
 */
abstract class BasePresenter<V : Contract.View> : Contract.Message {
    private var view: V? = null
    private val lifecycle = BehaviorSubject.create<Boolean>()

    @Suppress("UNCHECKED_CAST")
    open fun attachView(view: Contract.View) {
        this.view = view as V
    }

    open fun detachView() {
        view = null
    }

    open fun destroy() {
        lifecycle.onNext(true)
    }

    override fun getView(): V? = view

    fun getMvpView(): V? = view

    fun <T> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycle.bindUntilEvent(lifecycle, true)
}
