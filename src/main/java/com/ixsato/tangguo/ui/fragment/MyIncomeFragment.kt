/*
 * Shows the income screen: a title bar with a text action on the right, two tappable explanation
 * rows, and an order list. initialize starts the loading animation, swaps the title bar's right
 * image for text, creates MyIncomePresenter and configures the list. createPresenter then binds
 * the presenter and calls its initView. setAdapter ends the loading state and attaches the list's
 * manager and adapter. A click on any of the three registered views passes a fixed label to
 * showError.
 */
package com.ixsato.tangguo.ui.fragment

import android.graphics.drawable.AnimationDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.MyIncomeOrderAdapter
import com.ixsato.tangguo.contract.MyIncomeContract
import com.ixsato.tangguo.presenter.MyIncomePresenter
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment

/**
 * 预估收益
 */
class MyIncomeFragment : BaseTitleBarFragment(), MyIncomeContract.MyIncomeViewI, RxView.Action1 {


    /**
     * Assigned in initialize and read with !! in createPresenter, so initialize has to run first.
     */
    private var mPresenter: MyIncomePresenter? = null

    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.white, true)
        return R.layout.fragment_my_income
    }

    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter!!)
        // initView runs right after binding, once the presenter is attached.
        mPresenter?.initView()
    }

    override fun initialize() {
        setTitle("我的收益")
        //启动加载动画
        (requireView().findViewById<ImageView>(R.id.loadImage).drawable as AnimationDrawable).start()

        // Hides the image action and shows the text action, which setEvent then registers for
        // clicks.
        titleHeaderBar.rightImageView.visibility = View.GONE
        titleHeaderBar.rightTextView?.visibility = View.VISIBLE
        titleHeaderBar.rightTextView?.text = "收益记录"
        mPresenter = MyIncomePresenter(context!!, this)
        requireView().findViewById<RecyclerView>(R.id.orderEarnList)?.setNestedScrollingEnabled(false)//禁止RecyclerView惯性滑动
        // setHasFixedSize tells RecyclerView that adapter changes do not change the list's own
        // size, so it can skip re-measuring the list itself.
        requireView().findViewById<RecyclerView>(R.id.orderEarnList)?.setHasFixedSize(true)
    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this, titleHeaderBar.rightTextView, requireView().findViewById<LinearLayout>(R.id.llNounInterpretation), requireView().findViewById<LinearLayout>(R.id.llMNounInterpretation))
    }

    /**
     * Each branch looks up its view again by id and compares it with the clicked view. Any other
     * view matches no branch and nothing happens.
     */
    override fun onClick(view: View) {
        //收益记录
        when {
            view == titleHeaderBar.rightTextView -> {
                showError("收益记录")
            }
            view == requireView().findViewById<LinearLayout>(R.id.llNounInterpretation) -> {
                showError("日预估名词解释")
            }
            view == requireView().findViewById<LinearLayout>(R.id.llMNounInterpretation) -> {
                showError("月预估名词解释")
            }
        }
    }

    /**
     * 加载收益记录adapter
     */
    override fun setAdapter(manager: LinearLayoutManager, adapter: MyIncomeOrderAdapter) {
        // The loader is hidden as soon as an adapter arrives, before it is attached.
        loadAnimation()
        manager.setSmoothScrollbarEnabled(true)
        requireView().findViewById<RecyclerView>(R.id.orderEarnList)?.layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.orderEarnList)?.adapter = adapter
    }


    private fun loadAnimation() {
        // Acts only while the load view is visible, so repeat calls do nothing. The animation
        // started in initialize is stopped before the view is hidden.
        if (requireView().findViewById<LinearLayout>(R.id.loadView) != null && requireView().findViewById<LinearLayout>(R.id.loadView).visibility == View.VISIBLE) {
            (requireView().findViewById<ImageView>(R.id.loadImage).drawable as AnimationDrawable).stop()
            requireView().findViewById<LinearLayout>(R.id.loadView).visibility = View.GONE
        }
    }
}
