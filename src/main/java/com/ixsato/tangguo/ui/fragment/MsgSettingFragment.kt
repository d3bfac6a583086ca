/*
 * Shows the message-notification settings screen: a list whose manager and adapter are handed in
 * through addAdapter, a text set by isopen, and an llOpen row whose click calls jumpSetting on
 * MsgSettingPresenter. initialize starts the loading animation and creates the presenter, which
 * createPresenter then binds. initRequestData asks the presenter to refresh, and onResume asks it
 * to check the open state. Both load outcomes hide the loading view, then switch between the list
 * and the empty view.
 */
package com.ixsato.tangguo.ui.fragment

import android.graphics.drawable.AnimationDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.MsgSettingAdapter
import com.ixsato.tangguo.contract.MsgContract
import com.ixsato.tangguo.presenter.MsgSettingPresenter
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment

class MsgSettingFragment : BaseTitleBarFragment(), MsgContract.MsgSettingViewI, RxView.Action1 {

    /**
     * Null until initialize creates it, so the safe calls below do nothing before then.
     */
    private var mPresenter: MsgSettingPresenter? = null

    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.white, true)
        return R.layout.fragment_msg_setting
    }

    override fun createPresenter(presenter: MultiPresenter) {
        // The !! requires initialize to have assigned mPresenter before this runs, otherwise it
        // throws.
        presenter.bind(mPresenter!!)
    }

    override fun initialize() {
        setTitle("消息通知设置")
        (requireView().findViewById<ImageView>(R.id.loadImage).drawable as AnimationDrawable).start()
        // context!! throws if the fragment has no context at this point.
        mPresenter = MsgSettingPresenter(context!!, this)
    }

    override fun initRequestData() {
        super.initRequestData()
        mPresenter?.refresh()
    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this, requireView().findViewById<LinearLayout>(R.id.llOpen))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only once, so the open state shown through isopen is queried
        // again whenever the fragment returns to the foreground.
        mPresenter?.isOpen()
    }

    override fun onClick(view: View) {
        // The view is looked up again by id and compared. llOpen is the only view registered in
        // setEvent, so this is the only branch.
        if (view == requireView().findViewById<LinearLayout>(R.id.llOpen)) {
            mPresenter?.jumpSetting()
        }
    }

    override fun addAdapter(manager: LinearLayoutManager, adadpter: MsgSettingAdapter) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adadpter
    }

    /**
     * A successful load hides the loader and shows the list. isRefresh is not read.
     */
    override fun loadFinishData(isRefresh: Boolean) {
        loadAnimation()
        noData(false)
    }

    override fun loadDataError() {
        super.loadDataError()
        loadAnimation()
        noData(true)
    }

    private fun loadAnimation() {
        // The VISIBLE check makes repeat calls harmless: the first one hides the loader and stops
        // the frame animation started in initialize, and later ones do nothing.
        if (requireView().findViewById<LinearLayout>(R.id.loadView) != null && requireView().findViewById<LinearLayout>(R.id.loadView).visibility == View.VISIBLE) {
            requireView().findViewById<LinearLayout>(R.id.loadView).visibility = View.GONE
            (requireView().findViewById<ImageView>(R.id.loadImage).drawable as AnimationDrawable).stop()
        }
    }

    private fun noData(noData: Boolean) {
        // Returns early only when neither view is in the layout.
        if (requireView().findViewById<LinearLayout>(R.id.llNoData) == null && requireView().findViewById<RecyclerView>(R.id.recyclerView) == null) {
            return
        }
        // The two views are shown one at a time: true shows llNoData and hides the list, and false
        // does the reverse.
        if (noData) {
            requireView().findViewById<LinearLayout>(R.id.llNoData).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llNoData).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
        }
    }

    override fun isopen(open: String) {
        requireView().findViewById<TextView>(R.id.tvOpen)?.text = open
    }

}
