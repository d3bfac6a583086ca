/*
 * Collects feedback text and pictures and hands them to FeedbackPresenter. The fragment and the
 * presenter share one PhotoUtil. The presenter sets up the picture list through initRecyclerView.
 * Camera and gallery results reach the presenter through this fragment's onActivityResult. A
 * submit with text calls savePic, and the presenter calls submitFinish when it is done.
 */
package com.ixsato.tangguo.ui.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.DrawablePicRecycleAdapter
import com.ixsato.tangguo.contract.FeedbackContract
import com.ixsato.tangguo.presenter.FeedbackPresenter
import com.ixsato.tangguo.utils.PhotoUtil
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment
import kotlinx.android.synthetic.main.fragment_feedback.*

/**
 * 意见反馈: the text and up to six pictures from the camera (request 1) or the gallery (request 2).
 */
class FeedBackFragment : BaseTitleBarFragment(), FeedbackContract.FeedbackViewI, RxView.Action1 {

    // Made with this fragment, so camera and gallery results come back to this fragment's
    // onActivityResult; the presenter gets the same instance and reads the pictures from it.
    private val photoUtil = PhotoUtil(this)
    private var mPresenter: FeedbackPresenter? = null

    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.white, true)
        return R.layout.fragment_feedback
    }

    override fun initialize() {
        setTitle("意见反馈")
        // requireContext throws if the fragment is not attached at this point.
        mPresenter = FeedbackPresenter(requireContext(), this, photoUtil)
    }

    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter ?: throw NullPointerException())
        // Reached only after a successful bind, because the line above throws when there is no
        // presenter.
        mPresenter?.initView()
    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this, tvFeedbackSubmit)
    }

    override fun onClick(view: View) {
        if (view == tvFeedbackSubmit) {
            // Trimmed, so text of only spaces counts as empty and nothing is sent.
            val content = edFeedback.text.toString().trim()
            if (content.isEmpty()) toast("请输入您的意见或建议") else mPresenter?.savePic(content)
        }
    }

    override fun initRecyclerView(manager: LinearLayoutManager, delegateAdapter: DrawablePicRecycleAdapter) {
        rvFeedbackPic.layoutManager = manager
        rvFeedbackPic.adapter = delegateAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A cancelled capture gives no picture, which takePhotos skips.
            1 -> mPresenter?.takePhotos()
            // Without a returned Intent there is no picked picture to read, so the presenter is
            // not called.
            2 -> if (data != null) mPresenter?.cellPhotos(data)
        }
    }

    override fun submitFinish() {
        // Leaves the feedback screen through the activity's back handling.
        activity?.onBackPressed()
    }
}
