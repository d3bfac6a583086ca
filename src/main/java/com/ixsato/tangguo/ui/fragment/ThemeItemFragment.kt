/*
 * Shows one typed list of items with pull-to-refresh and an image-share dialog. `newInstance`
 * stores the type in the arguments, and `initialize` reads it back to build a ThemeItemPresenter.
 * `createPresenter` then binds that presenter and calls its `initView`. The presenter supplies
 * adapters through `addAdapter` and reports outcomes through the load callbacks, which this
 * fragment passes on to `themeList`. A share request opens an InviteShareDialog, and a share
 * result dismisses it.
 */
package com.ixsato.tangguo.ui.fragment

import android.os.Bundle

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.ShareBean
import com.ixsato.tangguo.contract.ThemeContract
import com.ixsato.tangguo.dialog.InviteShareDialog
import com.ixsato.tangguo.presenter.ThemeItemPresenter
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseFragment
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

import kotlinx.android.synthetic.main.fragment_item_theme.*

class ThemeItemFragment : BaseFragment(), ThemeContract.ThemeItemViewI, UMShareListener {
    
    companion object {
        fun newInstance(type: Int): ThemeItemFragment {
            return ThemeItemFragment().apply {
                // The type travels in the arguments Bundle rather than a field, so the fragment
                // framework keeps it when it recreates the fragment.
                arguments = Bundle().apply {
                    this.putInt("type", type)
                }
            }
        }
    }
    
    override fun getLayoutView(): Int {
        return R.layout.fragment_item_theme
    }
    
    private var type: Int = 0
    private var mPresent: ThemeItemPresenter? = null
    override fun createPresenter(presenter: MultiPresenter) {
        // Relies on `initialize` having run, or the `!!` throws.
        presenter.bind(mPresent!!)
        mPresent?.let {
            it.initView()
        }
    }
    
    override fun initialize() {
        if (arguments != null) {
            // A missing "type" key falls back to 0.
            type = arguments!!.getInt("type", 0)
        }
        mPresent = ThemeItemPresenter(this, context, type)
        themeList?.setRecyclerViewBackground(R.color.sp_f3)
    }
    
    override fun setEvent() {
        themeList?.setOnRefreshListener {
            // Marks the next load as a refresh. `loadDataError` reads this flag.
            isRefresh = true
            mPresent?.refresh(isRefresh)
        }
        
        // Load-more is switched off from the start, so only pull-to-refresh fetches data here.
        themeList?.setUnLoadMore(true)
    }
    
    override fun addAdapter(adapter: DelegateAdapter.Adapter<*>) {
        themeList?.addAdapter(adapter)
    }
    
    override fun loadFinishData(isRefresh: Boolean) {
        super.loadFinishData(isRefresh)
        themeList?.loadFinish(isRefresh)
        if (isRefresh) {
            // After a refresh the list jumps back to the top so the new first items are visible.
            themeList?.scrollToPosition(0)
        }
    }
    
    override fun loadDataError() {
        super.loadDataError()
        themeList?.loadFinish(isRefresh)
        // A failed load that was not a refresh is handled as the end of the data, which keeps
        // load-more off.
        if (!isRefresh) noMoreData()
    }
    
    override fun noMoreData() {
        super.noMoreData()
        themeList?.setUnLoadMore(true)
    }
    
    
    private var isRefresh = true
    override fun shareDialog(imgUrl: String) {
        // `isRun` turns false in `onDestroyView`, so a late request after the view is gone opens
        // no dialog.
        if (isRun) {
            this.shareDialog = InviteShareDialog(
                context!!,
                ShareBean().apply {
                    this.pic = imgUrl
                },
                activity!!,
                this
            )
            shareDialog.show()
        }
    }
    
    
    override fun onStart(share_media: SHARE_MEDIA?) {
    
    }
    
    override fun onResult(share_media: SHARE_MEDIA?) {
        // Only a share result closes the dialog. Starts, errors and cancels leave it showing.
        if (shareDialog.isShowing) {
            shareDialog.dismiss()
        }
    }
    
    override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {
    
    }
    
    override fun onCancel(share_media: SHARE_MEDIA?) {
    
    }
    
    
    var isRun = true
    override fun onDestroyView() {
        super.onDestroyView()
        isRun = false
    }
    
    // Assigned only inside `shareDialog`, so reading it before the first share throws.
    private lateinit var shareDialog: InviteShareDialog
    
    
    
}
