/*
 * Builds the first index page: ad sections taken from the shared CommonDataManager.adBean, then a
 * two-column grid of paged goods for cid. The call order is init, then refresh. When refresh has
 * no cached ads, it fetches them first, and getAdapter (ad adapters, then the grid) runs before
 * the goods request. With cached ads, init calls getAdapter itself before refresh. The grid's data
 * comes from getGoodsList, which replaces dataList on page 1 and appends on later pages. The
 * cached adBean lets later instances skip the ad request.
 */
package com.ixsato.tangguo.presenter

import android.animation.ObjectAnimator
import android.content.Context
import androidx.core.content.ContextCompat

import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.ixsato.android.adapter.IndexItemPreferentialAdapter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.BannerAdapter
import com.ixsato.tangguo.adapter.GoodsItemAdapterH
import com.ixsato.tangguo.adapter.IndexActivityAdAdapter
import com.ixsato.tangguo.adapter.IndexItemAdAdapter
import com.ixsato.tangguo.bean.AdBean
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.IndexFirstContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.IndexItemModel
import com.ixsato.tangguo.utils.Util
import com.obrivia.mvp.framelibrary.bean.PageBean
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

/**
 * 第一页
 */
class IndexFirstPresenter(private var context: Context?, private var cid:Int, var mView:IndexFirstContract.IndexFirstViewI)
    : BasePresenter<IndexFirstContract.IndexFirstViewI>() {

    /**
     * Created once in getAdapter. Goods results that arrive while it is null update nothing,
     * because of the safe call.
     */
    var adapter: GoodsItemAdapterH? = null
    private lateinit var objectAnimation: ObjectAnimator
    var dataList = ArrayList<GoodsInfoBean>()
    private lateinit var preferentialAdapter: IndexItemPreferentialAdapter

    private val model = IndexItemModel()
    /**
     * Set to 1 on refresh and incremented on load-more before the request.
     */
    var page = 1

    /**
     * Together with an empty dataList, this makes only the first init call load data; later calls
     * just end the refresh animation.
     */
    private var isInit = true
    /**
     * Cleared only once adBean exists, so init keeps trying to show the lower-right ad until ads
     * are cached.
     */
    private var showAd = true
    private var preferList = ArrayList<AdItemBean>()



    /**
     * When ads are already cached, the ad and grid adapters are added here. Otherwise refresh adds
     * them after the ad request succeeds.
     */
    fun init(){
        if (dataList.size == 0 && isInit){//数据没有加载
            if (CommonDataManager.adBean != null)
                getAdapter()
            refresh(true)
            isInit = false
        } else
            mView.finishLoad(true) // 关闭刷新的效果
        if (showAd)
            showAd()
    }

    /**
     * Only the first indexLowerRightAd entry is passed to the view; an empty list shows nothing
     * but still clears the flag.
     */
    private fun showAd(){
        var ad = CommonDataManager.adBean
        ad?.let {
            if (it.indexLowerRightAd.size > 0){
                mView.showAd(it.indexLowerRightAd[0])
            }
            showAd = false
        }
    }


    /**
     * Ads are requested only on a refresh with nothing cached. In that case the goods request is
     * started from the ad success callback, so a failed ad request leaves the goods unloaded on
     * that path.
     */
    fun refresh(isRefresh: Boolean){
        if (isRefresh)
            page = 1
        else
            page++

        if (isRefresh && CommonDataManager.adBean == null){
            model.getAdData()
                    .compose(SimpleDataTransformer(bindToLifecycle()))
                    .subscribe(object : SimpleObserver<AdBean>(this, compositeDisposable){
                        override fun onNext(data: AdBean) {
                            super.onNext(data)
                            CommonDataManager.adBean = data
                            getAdapter()
                            getGoodsList(isRefresh)
                        }
                    })
        }else{
            getGoodsList(isRefresh)
        }

    }

    /**
     * An empty page is reported through loadDataError rather than loadFinishData.
     */
    fun getGoodsList(isRefresh: Boolean){
        model.getGoodsListData(page, cid, 0)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<PageBean<GoodsInfoBean>>(this,
                        compositeDisposable){

                    override fun onNext(data: PageBean<GoodsInfoBean>) {
                        super.onNext(data)
                        if (data.list.size > 0){
                            mView.loadFinishData(isRefresh)
                            // Example: page 1 returns 20 items and replaces dataList outright;
                            // page 2 returning 20 more makes 40.
                            if (page == 1){
                                dataList = data.list
                            }else{
                                dataList.addAll(data.list)
                            }
                            adapter?.update(dataList)
                        }else{
                            mView.loadDataError()
                        }

                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.loadDataError()
                    }
                })
    }

    /**
     * Framework-level load errors are forwarded to the view's error state.
     */
    override fun loadErrorData() {
        super.loadErrorData()
        mView.loadDataError()
    }

    /**
     * Adds ad sections in a fixed order: activity banner, festival, top banner, index ads, special
     * ads. Each section is skipped when its list is empty, or null for the festival ad.
     */
    private fun initAd(){
        if (CommonDataManager.adBean != null){
            val bean = CommonDataManager.adBean!!
            var ads = bean.activityprojectorAd
            // head banner
            if (ads.size > 0){
                var height = DisplayUtils.dp2px(context!!, 115.8f)
                if (context != null){

                    // Banner height is a third of the screen width divided by 3.1. Example: a 1080
                    // px width gives 348.39, truncated to 348, which replaces the 115.8dp default.
                    val width = Util.getScreenWidth(context!!) / (3.1)
                    height = width.toInt()
                }
                val bannerAdapter = BannerAdapter(SingleLayoutHelper(), ads, height, context!!)
                mView.addAdapter(bannerAdapter)
            }

            //节日活动
            if (CommonDataManager.adBean?.festivalAd != null){
                val festivalAdpter = IndexActivityAdAdapter(context!!, CommonDataManager.adBean!!.festivalAd!!)
                mView.addAdapter(festivalAdpter)
            }

            // ad top
            val topAd = CommonDataManager.adBean!!.indexAdTop
            if (topAd.size > 0){
                // The top banner uses a fixed 110dp height instead of the width-based one.
                val topAdAdapter = BannerAdapter(SingleLayoutHelper(), topAd, DisplayUtils.dp2px(context, 110f), context!!)
                mView.addAdapter(topAdAdapter)
            }

            // ad
            if (CommonDataManager.adBean!!.indexAd.size > 0){
                val adAdapter = IndexItemAdAdapter(SingleLayoutHelper(), context!!, CommonDataManager.adBean!!.indexAd)
                mView.addAdapter(adAdapter)
            }

            //数据中取出专享HOT
            preferList = CommonDataManager.adBean!!.specialAd

            if (preferList.size > 0){
                preferentialAdapter = IndexItemPreferentialAdapter(context!!, preferList, SingleLayoutHelper())
                mView.addAdapter(preferentialAdapter)
            }

        }
    }

    /**
     * The grid adapter is created only on the first call and added after the ad adapters that
     * initAd adds on this call.
     */
    fun getAdapter(){
        if (context == null)
            return
        initAd()
        if (adapter == null){
            // Two columns with gap and padding of 18, passed as raw values without the dp2px
            // conversion used for the banners.
            val gridLayoutHelper = GridLayoutHelper(2)
            gridLayoutHelper.setGap(18)
            gridLayoutHelper.setPaddingLeft(18)
            gridLayoutHelper.setPaddingRight(18)
            gridLayoutHelper.setPaddingTop(18)
            if (context != null){
                gridLayoutHelper.bgColor = ContextCompat.getColor(context!!, R.color.split)
            }
            adapter = GoodsItemAdapterH(context!!)
            mView.addAdapter(adapter!!)
        }
    }


    override fun detachView() {
        super.detachView()
        // Checked first because reading an unassigned lateinit property throws.
        if (::objectAnimation.isInitialized)
            objectAnimation.cancel()
    }
}
