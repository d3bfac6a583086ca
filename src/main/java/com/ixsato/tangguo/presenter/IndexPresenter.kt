/*
 * Drives the home screen. It builds a vlayout DelegateAdapter stack from the ad data cached in
 * CommonDataManager: a category title and grid, two banners and a divider. It also loads the
 * category tabs for the pager and forwards refresh requests to page fragments. The constructor
 * creates the layout manager, hands it to the view, and builds the top sections at once from
 * whatever adBean is already cached. getAd refetches that data and rebuilds the stack. getTabData
 * fills catList once and then calls initPage, after which getPagerAdapter and getCommNavigator see
 * the loaded list.
 */
package com.ixsato.tangguo.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.BannerAdapter
import com.ixsato.tangguo.adapter.DrawableTopRecycleAdapter
import com.ixsato.tangguo.adapter.IndexPagerAdapter
import com.ixsato.tangguo.adapter.IndexTabAdapter
import com.ixsato.tangguo.adapter.NoClickViewAdapter
import com.ixsato.tangguo.bean.AdBean
import com.ixsato.tangguo.bean.CatBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.IndexContract
import com.ixsato.tangguo.dialog.LoadingDialog
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.IndexItemModel
import com.ixsato.tangguo.model.IndexModel
import com.ixsato.tangguo.ui.fragment.IndexFirstItemFragment
import com.ixsato.tangguo.ui.fragment.IndexItemFragment
import com.ixsato.tangguo.utils.Util
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Lint suppression for the Int-keyed HashMap used for pages.
 */
@SuppressLint("UseSparseArrays")
class IndexPresenter(private var context: Context?, private var mView: IndexContract.IndexViewI):BasePresenter<IndexContract.IndexViewI>(),IndexContract.IndexPresenterI{

    private var mode: IndexModel = IndexModel()
    /**
     * Empty until the category request succeeds, and getTabData only fetches while it is empty;
     * the load replaces the list object rather than filling it.
     */
    var catList: ArrayList<CatBean> = ArrayList()
    private var delegateAdapter:DelegateAdapter?=null
    private var newAdAdapter:BannerAdapter?=null
    /**
     * Both lateinit adapters are assigned only inside getTopAdapter when adBean is non-null, so
     * reading them otherwise throws.
     */
    private lateinit var noClickAdapter: NoClickViewAdapter
    private lateinit var dividerAdapter: NoClickViewAdapter
    /**
     * Keyed by tab position; this class never writes to it, so refresh only reaches fragments
     * stored here by whoever receives the map.
     */
    private var pages: HashMap<Int, Fragment> = HashMap()
    val loadingDialog = LoadingDialog(context)
    init {
        // Throws if the presenter was built with a null context. The DelegateAdapter must exist
        // before getTopAdapter, which adds every section to it.
        val manager = VirtualLayoutManager(context!!)
        delegateAdapter = DelegateAdapter(manager, false)
        mView.initAdapter(manager)
        getTopAdapter()

    }
    
    fun getTabData() {
        if (catList.size == 0) {
            mode.getCatData()
                    .compose(SimpleDataTransformer<ArrayList<CatBean>>(bindToLifecycle()))
                    .subscribe(object : SimpleObserver<ArrayList<CatBean>>(this, compositeDisposable) {
                        override fun onNext(data: ArrayList<CatBean>) {
                            super.onNext(data)
                            // The same list reference is cached in CommonDataManager, and the view
                            // builds its pages only after the list is in place.
                            catList = data
                            CommonDataManager.catList = catList
                            mView.initPage()
                        }
                    })
        }

    }
    
    /**
     * Uses catList as it is now, so call it after initPage, once the categories have loaded.
     */
    fun getPagerAdapter(fr: FragmentManager) = IndexPagerAdapter(fr, catList, pages)

    fun getCommNavigator(context: Context?): CommonNavigator {
        val adapter = IndexTabAdapter(catList, mView)
        val navigator = CommonNavigator(context)
        navigator.adapter = adapter
        return navigator
    }

    /**
     * The order of addAdapter calls fixes the vertical order: title, 4-column grid, new-product
     * banner, projector banner, divider. With no cached adBean nothing is added and the view gets
     * no adapter.
     */
    private fun getTopAdapter() {
        
        if (CommonDataManager.adBean != null) {
            if (CommonDataManager.adBean!!.indexNav.size > 0) {
                //                分类
                noClickAdapter = NoClickViewAdapter(R.layout.index_item_fl_title_adapter, context!!)
                delegateAdapter!!.addAdapter(noClickAdapter)


                val datas = CommonDataManager.adBean!!.indexNav
                // With 6 nav items the second row holds 2 cells, and because auto-expand is off
                // they keep their width instead of stretching.
                val helper = GridLayoutHelper(4)
                helper.setAutoExpand(false)//是否自动填充空白区域
                helper.vGap = DisplayUtils.dp2px(context!!,5F)
                helper.bgColor = Color.parseColor("#ffffff")
                helper.setMarginBottom(DisplayUtils.dp2px(context!!,4f))
                val height = DisplayUtils.dp2px(context,45F)
                val topAdapter = DrawableTopRecycleAdapter(datas, height, helper, context!!)
                delegateAdapter!!.addAdapter(topAdapter)
            }
            if (CommonDataManager.adBean!!.newAd.size > 0) {
                //                新品试用的轮播
                val datas = CommonDataManager.adBean!!.newAd
                val helper1 = SingleLayoutHelper()
                helper1.setMarginBottom(DisplayUtils.dp2px(context!!,4F))
                // Height keeps a fixed aspect from the screen width: 1080 px wide at density 3
                // gives (1080 - 15) / 1.725 ≈ 617 px.
                val height = (Util.getScreenWidth(context!!) - DisplayUtils.dp2px(context,5F)) / 1.725f
                newAdAdapter = BannerAdapter(helper1, datas, height.toInt(),context!!)
                delegateAdapter!!.addAdapter(newAdAdapter)
            }
            if (CommonDataManager.adBean!!.projectorAd.size!=0){
                if (CommonDataManager.adBean!!.projectorAd.size > 0) {
                    //                放映机的轮播
                    val helper2 = SingleLayoutHelper()
                    // The top margin is added only when the category grid is absent.
                    if (CommonDataManager.adBean!!.indexNav.size == 0) helper2.setMarginTop(DisplayUtils.dp2px(context!!,4F))
                    helper2.setMarginBottom(DisplayUtils.dp2px(context!!,4F))
                    val datas = CommonDataManager.adBean!!.projectorAd
                    // Example: (1080 - 60) / 4.72 ≈ 216 px at 1080 px width and density 3.
                    val height1 = ((Util.getScreenWidth(context!!) - DisplayUtils.dp2px(context,20F)) / 4.72f).toInt()
                    val projectorAdapter = BannerAdapter(helper2, datas, height1,context!!)
                    delegateAdapter!!.addAdapter(projectorAdapter)
                }
            }

            // The divider is added whenever adBean exists, even if all three lists were empty.
            dividerAdapter = NoClickViewAdapter(R.layout.item_divider_adapter, context!!)
            delegateAdapter!!.addAdapter(dividerAdapter)

            mView.addAdapter(delegateAdapter!!)
            delegateAdapter!!.notifyDataSetChanged()
        }

    }

    /**
     * Position 0 is expected to hold IndexFirstItemFragment and others IndexItemFragment. as?
     * yields null on a missing entry or other type, so the call then does nothing.
     */
    fun refresh(pos: Int) {
        if (pos == 0) {
            val fragment: IndexFirstItemFragment? = pages[0] as? IndexFirstItemFragment
            fragment?.refresh()
        }else{
            if (pages.keys.contains(pos)) {
                val fragment: IndexItemFragment? = pages[pos] as? IndexItemFragment
                fragment?.refresh(true)
            }
        }

    }

    fun getAd() {
        // Shown only if not already visible, so repeated calls do not stack dialogs.
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
        IndexItemModel().getAdData()
                .compose(SimpleDataTransformer<AdBean>(bindToLifecycle()))
                .subscribe(object : SimpleObserver<AdBean>(this, compositeDisposable) {
                    override fun onNext(data: AdBean) {
                        super.onNext(data)
                        if (loadingDialog.isShowing) {
                            loadingDialog.dismiss()
                        }
                        CommonDataManager.adBean = data
                        // Clearing first keeps the rebuild from appending a second copy of every
                        // section.
                        delegateAdapter!!.clear()
                        getTopAdapter()
                        mView.setFocuse()
                    }
                    // On failure only the dialog is closed; the old adapters and cached adBean
                    // stay as they were.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (loadingDialog.isShowing) {
                            loadingDialog.dismiss()
                        }
                    }
                })
    }
}
