package com.obrivia.mvp.framelibrary.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.obrivia.mvp.framelibrary.contract.Contract
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter

/**
 * Base screen. onCreate: setStatusBar, the layout of getLayoutId(), initialize (which creates the
 * presenters), createPresenter (which binds them), setEvent, initRequestData. The bound presenters
 * are detached and destroyed with the screen.
 */
abstract class BaseActivity : XActivity(), Contract.View {
    private val multiPresenter = MultiPresenter()
    private var showNoNetLayout = false

    abstract fun getLayoutId(): Int

    abstract fun initialize()

    abstract fun createPresenter(presenter: MultiPresenter)

    open fun setEvent() {
    }

    open fun initRequestData() {
    }

    open fun setStatusBar() {
    }

    /** The content view: the layout of getLayoutId(), wrapped by the bar variants. */
    protected open fun createContentView(): View = layoutInflater.inflate(getLayoutId(), null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar()
        setContentView(createContentView())
        initialize()
        createPresenter(multiPresenter)
        multiPresenter.attachView(this)
        setEvent()
        initRequestData()
    }

    override fun onDestroy() {
        multiPresenter.detachView()
        multiPresenter.destroy()
        super.onDestroy()
    }

    override fun getFragmentContainerId(): Int = 0

    override fun getCloseWarning(): String = ""

    override fun onNetWorkChange(isConnectivity: Boolean) {
        if (showNoNetLayout && !isConnectivity) toast("网络连接不可用")
    }

    /** Whether losing the network is shown on this screen. */
    fun setShowNoNetLayout(show: Boolean) {
        showNoNetLayout = show
    }

    /** A transparent window background (e.g. behind a splash image), else a white one. */
    fun setBackgroundDrawableResource(transparent: Boolean) {
        window.setBackgroundDrawableResource(if (transparent) android.R.color.transparent else android.R.color.white)
    }

    fun toast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun showError(msg: String?) {
        if (!TextUtils.isEmpty(msg)) toast(msg!!)
    }

    override fun loadFinishData(isRefresh: Boolean) {
    }

    override fun loadDataError() {
    }

    override fun noMoreData() {
    }
}
