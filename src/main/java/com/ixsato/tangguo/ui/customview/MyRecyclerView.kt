package com.ixsato.tangguo.ui.customview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.ixsato.tangguo.R
import com.ixsato.tangguo.face.MyRecyclerFace
import com.obrivia.mvp.framelibrary.utils.DisplayUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * Pull-to-refresh list: a SmartRefreshLayout around a RecyclerView whose sections are vlayout
 * DelegateAdapter.Adapters, added in screen order. Over it sit a loading view, an empty-state text
 * and, once asked for, a back-to-top button.
 */
class MyRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val layoutManager = VirtualLayoutManager(context)
    private val delegateAdapter = DelegateAdapter(layoutManager)
    private val recyclerView = RecyclerView(context)
    private val refreshLayout = SmartRefreshLayout(context)
    private val loadView = ProgressBar(context)
    private val noDataView = TextView(context)
    private var backTopButton: TextView? = null

    private var face: MyRecyclerFace? = null
    // Set while a page asked of the load-more listener or of face is loading, so the same page is
    // not asked for twice before loadFinish.
    private var isLoadingMore = false
    private var loadMoreEnabled = true

    /** The number of sections (adapters), not of rows. */
    @get:JvmName("adapterCountValue")
    val adapterCount: Int
        get() = getAdapterCount()

    init {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = delegateAdapter
        recyclerView.overScrollMode = OVER_SCROLL_NEVER
        refreshLayout.addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(refreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        noDataView.text = "暂无数据"
        noDataView.setTextColor(ContextCompat.getColor(context, R.color.text_999))
        noDataView.visibility = GONE
        addView(noDataView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))

        loadView.visibility = GONE
        addView(loadView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Asks face for the next page when the last visible row is within 4 of the end.
                val face = face ?: return
                if (dy <= 0 || isLoadingMore || !loadMoreEnabled) return
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 5) {
                    isLoadingMore = true
                    face.loadMoreData()
                }
            }
        })
    }

    fun getAdapterCount(): Int = delegateAdapter.adaptersCount

    fun addAdapter(adapter: DelegateAdapter.Adapter<*>) {
        delegateAdapter.addAdapter(adapter)
        delegateAdapter.notifyDataSetChanged()
    }

    fun removeAdapter(adapter: DelegateAdapter.Adapter<*>) {
        delegateAdapter.removeAdapter(adapter)
        delegateAdapter.notifyDataSetChanged()
    }

    /** Removes the last section. */
    fun removeAdapterItem() {
        delegateAdapter.removeLastAdapter()
        delegateAdapter.notifyDataSetChanged()
    }

    fun clearAdapter() {
        delegateAdapter.clear()
        delegateAdapter.notifyDataSetChanged()
    }

    fun setOnRefreshListener(listener: () -> Unit) {
        refreshLayout.setOnRefreshListener { listener() }
    }

    fun setOnLoadMoreListener(listener: () -> Unit) {
        refreshLayout.setOnLoadMoreListener {
            // While face preloads the page, the footer only waits for loadFinish.
            if (!isLoadingMore) {
                isLoadingMore = true
                listener()
            }
        }
    }

    /** For callers whose listener takes the refresh layout. */
    @JvmName("setOnRefreshListener")
    fun setOnRefreshListenerOf(listener: (RefreshLayout) -> Unit) {
        refreshLayout.setOnRefreshListener { listener(it) }
    }

    @JvmName("setOnLoadMoreListener")
    fun setOnLoadMoreListenerOf(listener: (RefreshLayout) -> Unit) {
        setOnLoadMoreListener { listener(refreshLayout) }
    }

    /** Ends the refresh (isRefresh) or the page load that was running, and hides the loading view. */
    fun loadFinish(isRefresh: Boolean) {
        if (isRefresh) refreshLayout.finishRefresh() else refreshLayout.finishLoadMore()
        isLoadingMore = false
        showLoadView(false)
    }

    fun setUnRefresh() {
        refreshLayout.setEnableRefresh(false)
    }

    fun resetRefresh(enable: Boolean) {
        refreshLayout.setEnableRefresh(enable)
    }

    /** Turns load-more off (no more data), or back on with false. */
    fun setUnLoadMore(unLoadMore: Boolean = true) {
        resetLoadMore(!unLoadMore)
    }

    fun resetLoadMore(enable: Boolean) {
        loadMoreEnabled = enable
        refreshLayout.setEnableLoadMore(enable)
    }

    /** Shows the header's refresh animation without asking the listener for data. */
    fun showRefreshAniamtion() {
        refreshLayout.autoRefreshAnimationOnly()
    }

    fun showLoadView(show: Boolean) {
        loadView.visibility = if (show) VISIBLE else GONE
    }

    /** Shows the empty-state text in place of the list. */
    fun noData(isNoData: Boolean) {
        noDataView.visibility = if (isNoData) VISIBLE else GONE
        recyclerView.visibility = if (isNoData) INVISIBLE else VISIBLE
    }

    /** face is asked for the next page shortly before the end of the list is reached. */
    fun setFace(face: MyRecyclerFace) {
        this.face = face
    }

    fun setRefreshLayoutBackground(@ColorRes color: Int) {
        refreshLayout.setBackgroundColor(ContextCompat.getColor(context, color))
    }

    fun setRecyclerViewBackground(@ColorRes color: Int) {
        recyclerView.setBackgroundColor(ContextCompat.getColor(context, color))
    }

    fun setRecyclerViewBackgroundDrawable(@DrawableRes drawable: Int) {
        recyclerView.setBackgroundResource(drawable)
    }

    fun addOnScrollListener(listener: RecyclerView.OnScrollListener) {
        recyclerView.addOnScrollListener(listener)
    }

    /** Scrolls so that row position starts offset pixels below the top. */
    fun scrollToPosition(position: Int = 0, offset: Int = 0) {
        layoutManager.scrollToPositionWithOffset(position, offset)
    }

    /** The back-to-top button shows once the list is scrolled past its third row. */
    fun addBackTopButton() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                showBackTopButton(layoutManager.findFirstVisibleItemPosition() > 2)
            }
        })
    }

    fun showBackTopButton(show: Boolean) {
        val button = backTopButton ?: createBackTopButton()
        button.visibility = if (show) VISIBLE else GONE
    }

    private fun createBackTopButton(): TextView {
        val size = DisplayUtils.dp2px(context, 40f)
        val button = TextView(context)
        button.text = "顶部"
        button.gravity = Gravity.CENTER
        button.setTextColor(Color.WHITE)
        button.textSize = 11f
        button.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ContextCompat.getColor(context, R.color.trans80))
        }
        button.setOnClickListener { scrollToPosition(0) }
        val params = LayoutParams(size, size, Gravity.BOTTOM or Gravity.END)
        params.setMargins(0, 0, DisplayUtils.dp2px(context, 16f), DisplayUtils.dp2px(context, 16f))
        addView(button, params)
        backTopButton = button
        return button
    }
}
