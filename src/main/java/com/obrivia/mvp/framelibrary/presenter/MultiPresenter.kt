package com.obrivia.mvp.framelibrary.presenter

import com.obrivia.mvp.framelibrary.contract.Contract

/**
 * The presenters of one screen: bind() registers them, and the screen's lifecycle reaches them
 * all through attachView, detachView and destroy.
 */
class MultiPresenter {
    private val presenters = ArrayList<BasePresenter<*>>()

    fun bind(vararg presenter: BasePresenter<*>) {
        presenters.addAll(presenter)
    }

    fun attachView(view: Contract.View) {
        presenters.forEach { it.attachView(view) }
    }

    fun detachView() {
        presenters.forEach { it.detachView() }
    }

    fun destroy() {
        presenters.forEach { it.destroy() }
        presenters.clear()
    }
}
