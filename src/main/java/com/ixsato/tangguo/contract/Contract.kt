package com.ixsato.tangguo.contract

/**
 * The contract of the screens built on com.ixsato.tangguo.base: the fragments and activities are
 * its View, and the presenters extending base.BasePresenter report back to it. Message (which
 * every such presenter is) shows a message on the screen the presenter is attached to.
 */
interface Contract {

    interface View {
        fun setDataIn(mDataIn: Any?)

        fun requestFinish(hasRequestSuc: Boolean, canRequest: Boolean)

        fun requestDataError(isLoadMore: Boolean, hasRequest: Boolean)

        fun showError(msg: String?)

        fun processBackPressed(): Boolean

        fun onBack()

        fun onBackWithData(dataIn: Any?)

        fun onNetWorkChange(hasNet: Boolean)

        /** Ends the loading shown by check(), then runs handler. */
        fun handleLoading(handler: () -> Unit)

        /** Shows the loading until handleLoading. */
        fun check()
    }

    interface Message {
        fun getView(): View?

        fun showMessage(msg: String?, onShown: (() -> Unit)? = null) {
            getView()?.showError(msg)
            onShown?.invoke()
        }
    }
}
