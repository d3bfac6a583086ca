/*
 * Runs the goods detail screen. initView stores the goods, then builds the screen's adapters and
 * hands them to the view in display order. The other methods each send one GoodsDetailModel
 * request and pass the result to the view or to an adapter. buy sends the goods to
 * GoAlibcPresenter or GoPddPresenter according to its site, sharing jumpTbDialog with them.
 * initView must run first: it sets goodsInfo and assigns the lateinit adapters that later
 * callbacks update.
 */
package com.ixsato.tangguo.presenter

import androidx.fragment.app.FragmentManager
import android.text.TextUtils

import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.GoodsBannerAdapter
import com.ixsato.tangguo.adapter.GoodsInfoBuyListAdapter
import com.ixsato.tangguo.adapter.GoodsInfoCommentAdapter
import com.ixsato.tangguo.adapter.GoodsInfoCouponAdapter
import com.ixsato.tangguo.adapter.GoodsInfoImageAdapter
import com.ixsato.tangguo.adapter.GoodsInfoRecommendAdapter
import com.ixsato.tangguo.adapter.GoodsInfoShopAdapter
import com.ixsato.tangguo.adapter.NoClickViewAdapter
import com.ixsato.tangguo.bean.BuyingUserBean
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.enums.GoodsSite
import com.ixsato.tangguo.contract.GoodsDetailContract
import com.ixsato.tangguo.dialog.JumpTbDialog
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.GoodsDetailModel
import com.ixsato.tangguo.ui.adapter.GoodsInfoAdapter
import com.ixsato.tangguo.ui.activity.GoodsDetailActivity
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class GoodsDetailPresenter : BasePresenter<GoodsDetailContract.GoodsDetailViewI>, GoodsDetailContract.GoodsDetailPresenterI  {

    private var mView: GoodsDetailContract.GoodsDetailViewI
    private val model = GoodsDetailModel()
    private val context: GoodsDetailActivity
    private val fr: FragmentManager
    private val alibcPresenter: GoAlibcPresenter
    private val goPddPresenter: GoPddPresenter
    /**
     * Assigned in initAdapter; getBuyingUsers or scrollStatusChange before initView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var goodsInfoBuyListAdapter: GoodsInfoBuyListAdapter
    /**
     * Assigned in initAdapter; a getSimilarGoods result arriving before initView throws on access.
     */
    private lateinit var recommendAdapter: GoodsInfoRecommendAdapter
    /**
     * Stays null when desc_list is empty, since initAdapter then never creates it.
     */
    var goodsInfoImageAdapter: GoodsInfoImageAdapter? = null
    /**
     * Holds an empty bean until initView replaces it, so requests made earlier use its default
     * ids.
     */
    private var goodsInfo: GoodsInfoBean = GoodsInfoBean()
    private var jumpTbDialog: JumpTbDialog

    constructor(mView: GoodsDetailContract.GoodsDetailViewI, context: GoodsDetailActivity,
                fr: FragmentManager, alibcPresenter: GoAlibcPresenter,
                goPddPresenter: GoPddPresenter) : super() {
        this.mView = mView
        this.context = context
        this.fr = fr
        this.alibcPresenter = alibcPresenter
        this.goPddPresenter = goPddPresenter
        // This dialog is replaced in initView by one built with the goods' site.
        this.jumpTbDialog = JumpTbDialog(this.context, 0)
    }

    fun getJumpTbDialog(): JumpTbDialog {
        return jumpTbDialog
    }

    fun setJumpTbDialog(jumpTbDialog: JumpTbDialog) {
        this.jumpTbDialog = jumpTbDialog
    }

    fun initView(goodsInfo: GoodsInfoBean) {
        // goodsInfo must be set before the dialog and initAdapter read it.
        this.goodsInfo = goodsInfo
        jumpTbDialog = JumpTbDialog(context, goodsInfo.site)
        initAdapter()
        // setUserGoods sends type 1 here; buyGoods sends 2, and setFav sends 0 through the same
        // model call.
        setUserGoods(1)
    }

    private fun initAdapter() {
        val pic_list = goodsInfo.pic_list
        // When a video id exists it is put at index 0 of pic_list, and the boolean passed below
        // tells the banner adapter that the first item is the video.
        if (!TextUtils.isEmpty(goodsInfo.videoid)) {
            pic_list.add(0, goodsInfo.videoid)
        }
        // The order of addAdapter calls is the order of sections on screen.
        mView.addAdapter(GoodsBannerAdapter(context,
                pic_list,
                !TextUtils.isEmpty(goodsInfo.videoid),
                fr))

        mView.addAdapter(GoodsInfoAdapter(context, goodsInfo, this))

        // The coupon section appears only for a positive amount; for example, 0 or 0.0 skips it.
        if (goodsInfo.coupon_money.toDouble() > 0) {
            mView.addAdapter(GoodsInfoCouponAdapter(context, goodsInfo, this))
        }

        goodsInfoBuyListAdapter = GoodsInfoBuyListAdapter(context, this)
        mView.addAdapter(goodsInfoBuyListAdapter)
        // Called only after goodsInfoBuyListAdapter is assigned, because its onNext updates that
        // adapter.
        getBuyingUsers()
        val goodsInfoComment = GoodsInfoCommentAdapter(context)
        mView.addAdapter(GoodsInfoShopAdapter(context, goodsInfo))
        recommendAdapter = GoodsInfoRecommendAdapter(context, goodsInfo, this)
        mView.addAdapter(recommendAdapter)
        // A divider line goes before the image list, and both are added only when there is at
        // least one description image.
        if (goodsInfo.desc_list.size > 0) {
            mView.addAdapter(NoClickViewAdapter(R.layout.goods_detail_line, context))
            goodsInfoImageAdapter = GoodsInfoImageAdapter(context,
                    goodsInfo.desc_list, StaggeredGridLayoutHelper(1))
            mView.addAdapter(goodsInfoImageAdapter!!)
        }
        // Called after every adapter has been added.
        mView.loadFinishData(true)
    }

    fun buyGoods() {
        setUserGoods(2)
        // The type 2 request is sent without waiting; buy runs at once, whatever its result.
        buy()
    }

    /** Opens the goods' shop: Alibc for TB and TM, the PDD path for PDD. */
    fun buy() {
        val site = goodsInfo.site
        // A site value other than these three opens nothing.
        if (site == GoodsSite.TB_GOODS.type || site == GoodsSite.TM_GOODS.type) {
            alibcPresenter.requestData(goodsInfo, jumpTbDialog)
        } else if (site == GoodsSite.PDD_GOODS.type) {
            goPddPresenter.getJumpData(goodsInfo, jumpTbDialog)
        }
    }

    fun setUserGoods(type: Int) {
        // The empty observer ignores the returned Boolean.
        model.setFav(type, goodsInfo.id, goodsInfo.goods_type)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<Boolean>(this, compositeDisposable) {

                })
    }

    fun getSimilarGoods(iid: String?) {
        // A null iid is sent as an empty string.
        model.getSimilarGoods(iid ?: "")
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<ArrayList<GoodsInfoBean>>(this, compositeDisposable) {
                    override fun onNext(data: ArrayList<GoodsInfoBean>) {
                        super.onNext(data)
                        recommendAdapter.update(data)
                    }
                })
    }

    fun setFav() {
        model.setFav(0, goodsInfo.id, goodsInfo.goods_type)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<Boolean>(this, compositeDisposable) {
                    // true selects the first message and false the second, and the same flag goes
                    // to the view.
                    override fun onNext(data: Boolean) {
                        super.onNext(data)
                        showError(if (data) "收藏成功" else "取消成功")
                        mView.setFavSuccess(data)
                    }
                })
    }

    fun getFavState() {
        // Keyed by num_iid and goods_type, while setFav and setUserGoods send id.
        model.getFavState(goodsInfo.num_iid ?: "", goodsInfo.goods_type)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<Boolean>(this, compositeDisposable) {
                    override fun onNext(data: Boolean) {
                        super.onNext(data)
                        mView.setFavSuccess(data)
                    }
                })
    }

    fun getGoodsInfo(goodsInfo: GoodsInfoBean) {
        // The fetched bean goes only to the view; the goodsInfo field is not updated, so the
        // getFavState call below still reads the stored bean's num_iid.
        model.getGoodsInfo(goodsInfo.num_iid ?: "", goodsInfo.goods_type)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<GoodsInfoBean>(this, compositeDisposable) {
                    override fun onNext(data: GoodsInfoBean) {
                        super.onNext(data)
                        mView.setGoodsInfoBean(data)
                        getFavState()
                    }
                })
    }

    fun getBuyingUsers() {
        model.getBuyingUsers()
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<ArrayList<BuyingUserBean>>(this) {
                    override fun onNext(data: ArrayList<BuyingUserBean>) {
                        super.onNext(data)
                        goodsInfoBuyListAdapter.update(data)
                    }
                })
    }

    fun scrollStatusChange(isStop: Boolean) {
        // Forwards the scroll state so the buy list adapter can start or stop its animation.
        goodsInfoBuyListAdapter.changeAnimationStatus(isStop)
    }
}
