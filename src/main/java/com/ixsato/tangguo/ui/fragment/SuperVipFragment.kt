/*
 * Shows a super VIP screen with a white title bar and a looping frame animation on a loading
 * image. The animation runs until the presenter's first finished load, and then the loading view
 * is hidden. The presenter is created in initialize and then bound in createPresenter, so that
 * order is required. The presenter hands back a layout manager and an adapter, which addAdapter
 * attaches to superList. Tapping tvVip only shows a toast.
 */
package com.ixsato.tangguo.ui.fragment

import android.graphics.drawable.AnimationDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.SuperVipAdapter
import com.ixsato.tangguo.contract.SuperVipContract
import com.ixsato.tangguo.presenter.SuperVipPresenter
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment
import kotlinx.android.synthetic.main.fragment_super_vip.view.*

class SuperVipFragment: BaseTitleBarFragment(), SuperVipContract.SuperVipViewI, RxView.Action1 {
    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.white,true)
        return R.layout.fragment_super_vip
    }
    // Set in initialize; createPresenter dereferences it with !!, so it throws unless initialize
    // has already run.
    private var mPresenter: SuperVipPresenter? = null
    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter!!)
    }

    override fun initialize() {
        setTitle("超级VIP")
        val loadImage = view!!.findViewById<ImageView>(R.id.loadImage)
        // The cast throws unless the loadImage drawable in the layout is an AnimationDrawable.
        val loadDrawable: AnimationDrawable = loadImage.drawable as AnimationDrawable
        loadDrawable.start()
        mPresenter = SuperVipPresenter(context, this)
    }



    override fun onClick(view: View) {
        toast("立即成为超级VIP")
    }


    override fun setEvent() {
        super.setEvent()
        val tvVip = view!!.findViewById<TextView>(R.id.tvVip)
        // Registers this fragment as the RxView.Action1 receiver, so clicks on tvVip arrive in
        // onClick.
        RxView.setOnClickListeners(this, tvVip)
    }



    override fun addAdapter(manager: LinearLayoutManager, adapter: SuperVipAdapter) {
        view!!.superList?.layoutManager = manager
        view!!.superList?.adapter = adapter
    }

    override fun loadFinishData(isRefresh: Boolean) {
        super.loadFinishData(isRefresh)
        loadAnimation()
    }
    private fun loadAnimation() {
        // Acts only while the loading view is still visible, so the first finished load stops the
        // animation and later loads skip it.
        if (view!!.loadView != null && view!!.loadView.visibility  == View.VISIBLE) {
            view!!.loadView.visibility = View.GONE
            val loadDrawable: AnimationDrawable = view!!.loadImage.drawable as AnimationDrawable
            loadDrawable.stop()
        }
    }
}
