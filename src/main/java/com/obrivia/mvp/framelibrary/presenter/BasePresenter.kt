package com.obrivia.mvp.framelibrary.presenter

import com.obrivia.mvp.framelibrary.contract.Contract
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

/**
 * Base of every presenter. MultiPresenter attaches the screen it is bound to and detaches and
 * destroys it with the screen: destroy() disposes the subscriptions and ends every request bound
 * with bindToLifecycle().
 */
abstract class BasePresenter<V : Contract.View> {
    val compositeDisposable = CompositeDisposable()
    private val lifecycle = BehaviorSubject.create<Boolean>()
    private var view: Contract.View? = null
    private var run = true

    fun isRun(): Boolean = run

    fun setRun(run: Boolean) {
        this.run = run
    }

    fun <T> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycle.bindUntilEvent(lifecycle, true)

    open fun attachView(view: Contract.View) {
        this.view = view
    }

    open fun detachView() {
        view = null
    }

    open fun destroy() {
        run = false
        lifecycle.onNext(true)
        compositeDisposable.clear()
    }

    /** Shown by the screen the presenter is bound to. */
    open fun showError(msg: String?) {
        view?.showError(msg)
    }

    /** Called by SimpleObserver when a request fails. */
    open fun loadErrorData() {
    }

    /** Called by SimpleObserver when a page comes back empty. */
    open fun noMoreData() {
    }
}
