package com.ixsato.tangguo.base

import com.ixsato.tangguo.contract.Contract

/**
 * The presenters of one screen of com.ixsato.tangguo.base: bind() registers them, and the screen
 * attaches, detaches and destroys them all together.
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
