/*
 * Shows a message list behind a looping loading animation, which is stopped when the presenter
 * reports either a finished or a failed load; then the list or a no-data panel is shown.
 * initialize creates the MsgPresenter once, and createPresenter binds it, so initialize must run
 * before createPresenter. The presenter calls back into this view through addAdapter,
 * isOpenNotify, loadFinishData, loadDataError and jumpSystemNotify. One click handler serves four
 * views, and onResume asks the presenter again whether to show the notification banner.
 */
package com.ixsato.tangguo.ui.fragment

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.MsgAdapter
import com.ixsato.tangguo.contract.MsgContract
import com.ixsato.tangguo.presenter.MsgPresenter
import com.ixsato.tangguo.ui.activity.MsgActivity
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

class MsgFragment : BaseTitleBarFragment(), MsgContract.MsgViewI, RxView.Action1 {
    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.white, true)
        return R.layout.fragment_msg
    }

    /**
     * Null until the first initialize, and also used there as the first-run check.
     */
    private var mPresenter: MsgPresenter? = null

    override fun createPresenter(presenter: MultiPresenter) {
        // The !! throws a NullPointerException if this runs before initialize has created the
        // presenter.
        presenter.bind(mPresenter!!)
    }


    override fun initRequestData() {
        super.initRequestData()
        mPresenter?.refresh()
    }

    override fun initialize() {
        // Back to this screen runs initialize again: the presenter and its categories stay.
        if (mPresenter != null) return
        setTitle("消息中心")
        // The animation started here is stopped only by loadAnimation; the cast throws
        // ClassCastException unless the layout's loadImage holds an AnimationDrawable.
        val animationDrawable = requireView().findViewById<ImageView>(R.id.loadImage).drawable as AnimationDrawable
        animationDrawable.start()
        mPresenter = MsgPresenter(this, context)
        // The right icon is set to 18dp square before its image is assigned; layoutParams!! throws
        // if the view has no layout params yet.
        var imageView: ImageView = titleHeaderBar.rightImageView
        val layoutParams = imageView.layoutParams
        layoutParams!!.height = DisplayUtils.dp2px(context, 18f)
        layoutParams.width = DisplayUtils.dp2px(context, 18f)
        imageView.layoutParams = layoutParams
        titleHeaderBar.setRightImageView(R.mipmap.icon_msg_setting)

    }

    override fun setEvent() {
        super.setEvent()
        // All four views share one listener, and onClick tells them apart by comparing view
        // instances.
        RxView.setOnClickListeners(this, titleHeaderBar.rightImageView, requireView().findViewById(R.id.tvOpen),
                requireView().findViewById(R.id.tvCancel), requireView().findViewById(R.id.llNoData))
    }

    override fun onClick(view: View) {
        when (view) {
            titleHeaderBar.rightImageView -> {
                // The activity is null while the fragment is detached; the cast below assumes the
                // host is a MsgActivity.
                if (activity == null) {
                    return
                }
                (activity as MsgActivity).pushFragmentToBackStack(MsgSettingFragment::class.java, null)
            }
            requireView().findViewById<TextView>(R.id.tvOpen) -> {
                mPresenter?.jumpSetting()
            }
            // This only hides the banner here; the next onResume hands the presenter a chance to
            // show it again through isOpenNotify.
            requireView().findViewById<LinearLayout>(R.id.tvCancel) -> {
                isOpenNotify(View.GONE)
            }
            // The no-data panel works as a retry: the list is shown again before the presenter
            // refreshes.
            requireView().findViewById<LinearLayout>(R.id.llNoData) -> {
                noData(false)
                mPresenter?.refresh()
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first, so the banner state is rechecked each
        // time the screen comes back into view.
        mPresenter?.isOpenNotify()
    }


    /**
     * The layout manager is set before the adapter, so the list can lay out as soon as it has one.
     */
    override fun addAdapter(manager: LinearLayoutManager, adapter: MsgAdapter) {
        requireView().findViewById<RecyclerView>(R.id.msgList)?.let {
            it.layoutManager = manager
        }
        requireView().findViewById<RecyclerView>(R.id.msgList)?.let {
            it.adapter = adapter
        }
    }

    override fun isOpenNotify(visibility: Int) {
        requireView().findViewById<LinearLayout>(R.id.llOpen)?.let {
            it.visibility = visibility
        }
    }

    override fun loadFinishData(isRefresh: Boolean) {
        super.loadFinishData(isRefresh)
        // Success and failure both end the loading animation; only the choice of list or empty
        // panel differs.
        loadAnimation()
        noData(false)
    }

    override fun loadDataError() {
        super.loadDataError()
        loadAnimation()
        noData(true)

    }

    private fun loadAnimation() {
        // This acts only while loadView is visible, so a second call after a load does nothing.
        if (requireView().findViewById<LinearLayout>(R.id.loadView) != null) {
            if (requireView().findViewById<LinearLayout>(R.id.loadView).visibility == View.VISIBLE) {
                requireView().findViewById<LinearLayout>(R.id.loadView).visibility = View.GONE
                val animationDrawable = requireView().findViewById<ImageView>(R.id.loadImage).drawable as AnimationDrawable
                animationDrawable.stop()
            }
        }
    }

    /**
     * The panel and list always take opposite states: true shows llNoData and hides msgList, and
     * false does the reverse.
     */
    private fun noData(isNo: Boolean) {
        if (isNo) {
            requireView().findViewById<LinearLayout>(R.id.llNoData)?.let {
                it.visibility = View.VISIBLE
            }
            requireView().findViewById<RecyclerView>(R.id.msgList)?.let {
                it.visibility = View.GONE
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.llNoData)?.let {
                it.visibility = View.GONE
            }
            requireView().findViewById<RecyclerView>(R.id.msgList)?.let {
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * MsgNotifyFragment.onEnter reads the keys "type" and "titles"; nothing is pushed while the
     * fragment is detached.
     */
    override fun jumpSystemNotify(type: String, title: String) {
        if (activity != null) {
            val bundle = Bundle()
            bundle.putString("type",type)
            bundle.putString("titles",title)
            (activity as MsgActivity).pushFragmentToBackStack(MsgNotifyFragment::class.java, bundle)
        }
    }
}
