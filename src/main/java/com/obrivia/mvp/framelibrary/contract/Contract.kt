package com.obrivia.mvp.framelibrary.contract

/**
 * The MVP contract every screen contract extends: presenters report back through View, whose
 * defaults the base activities and fragments give.
 */
interface Contract {

    interface View {
        fun loadFinishData(isRefresh: Boolean)

        fun loadDataError()

        fun noMoreData()

        fun showError(msg: String?)
    }

    interface Presenter
}
