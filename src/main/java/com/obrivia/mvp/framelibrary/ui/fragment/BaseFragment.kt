package com.obrivia.mvp.framelibrary.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.obrivia.mvp.framelibrary.contract.Contract
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.activity.XActivity

/**
 * Base fragment. A fragment pushed by its activity gets onEnter(data) before its view is made;
 * then, once: the layout of getLayoutView(), initialize (which creates the presenters),
 * createPresenter (which binds them), setEvent, initRequestData. popTopFragment(data) hands data
 * back through onBackWithData. Presenters are detached and destroyed with the fragment.
 */
abstract class BaseFragment : Fragment(), Contract.View {
    private val multiPresenter = MultiPresenter()
    private var rootView: View? = null
    private var initialized = false
    private var showNoNetLayout = false

    abstract fun getLayoutView(): Int

    abstract fun initialize()

    abstract fun createPresenter(presenter: MultiPresenter)

    open fun setEvent() {
    }

    open fun initRequestData() {
    }

    open fun onEnter(data: Any?) {
    }

    open fun onBackWithData(data: Any?) {
    }

    open fun processBackPressed(): Boolean = false

    /** The view: the layout of getLayoutView(), wrapped by the bar variants. */
    protected open fun createView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(getLayoutView(), container, false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) rootView = createView(inflater, container)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (initialized) return
        initialized = true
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

    fun pushFragmentToBackStack(cls: Class<*>, data: Any?) {
        (activity as? XActivity)?.pushFragmentToBackStack(cls, data)
    }

    /** Whether losing the network is shown on this screen. */
    fun setShowNoNetLayout(show: Boolean) {
        showNoNetLayout = show
    }

    fun toast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    override fun showError(msg: String?) {
        if (!TextUtils.isEmpty(msg) && context != null) toast(msg!!)
    }

    override fun loadFinishData(isRefresh: Boolean) {
    }

    override fun loadDataError() {
    }

    override fun noMoreData() {
    }
}
