/*
 * Declares the feedback screen's MVP pair. The presenter adds nothing. The view receives a
 * LinearLayoutManager with a DrawablePicRecycleAdapter for its picture list, and a no-argument
 * submitFinish callback.
 */
package com.ixsato.tangguo.contract

import androidx.recyclerview.widget.LinearLayoutManager
import com.ixsato.tangguo.adapter.DrawablePicRecycleAdapter
import com.obrivia.mvp.framelibrary.contract.Contract

/**
 * Describe: 意见反馈
 */
interface FeedbackContract {
    interface FeedBackPresenterI : Contract.Presenter

    interface FeedbackViewI : Contract.View {

        fun submitFinish()

        fun initRecyclerView(manager: LinearLayoutManager, delegateAdapter: DrawablePicRecycleAdapter)

    }

}
