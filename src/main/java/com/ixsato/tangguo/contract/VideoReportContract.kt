/*
 * Video report contract: the view receives a RecyclerView LinearLayoutManager with a
 * VideoReportAdapter, and the presenter declares no members.
 */
package com.ixsato.tangguo.contract

import androidx.recyclerview.widget.LinearLayoutManager
import com.ixsato.tangguo.adapter.VideoReportAdapter
import com.obrivia.mvp.framelibrary.contract.Contract

interface VideoReportContract {
    /**
     * 视频举报页面
     */
    interface VideoReportViewI : Contract.View {
        fun addAdapter(manager: LinearLayoutManager, adapter: VideoReportAdapter)
    }

    /**
     * 视频页面 p层
     */
    interface VideoReportPresenterI : Contract.Presenter
}
