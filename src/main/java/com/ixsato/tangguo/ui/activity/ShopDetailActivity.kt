/*
 * Shows a seller's shop page: the header is filled once from the GoodsInfoBean passed in the
 * launching intent, and a paged list below it is driven by a ShopDetailPresenter built from that
 * bean's seller_id. initialize must run before createPresenter, because the presenter exists only
 * after initialize assigns it. Pull-to-refresh and load-more on the MyRecyclerView call the
 * presenter's refresh, and the presenter reports back through loadFinishData, noMoreData and
 * addAdapter, which all update that same list view.
 */
package com.ixsato.tangguo.ui.activity

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.enums.GoodsSite
import com.ixsato.tangguo.contract.ShopDetailContract
import com.ixsato.tangguo.presenter.ShopDetailPresenter
import com.ixsato.tangguo.ui.activity.base.BaseTitleBarActivity
import com.ixsato.tangguo.ui.customview.MyRecyclerView
import com.ixsato.tangguo.utils.ImageViewBind
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter

@Route(path = "/tangguo/shopDetail")
class ShopDetailActivity: BaseTitleBarActivity(), ShopDetailContract.ShopDetailViewI
{
    override fun getLayoutId(): Int
    {
        return R.layout.activity_shop_detail
    }

    // Assigned in initialize; reading it any earlier, as createPresenter does, throws because the
    // lateinit is still uninitialized.
    private lateinit var mPresenter: ShopDetailPresenter

    override fun createPresenter(presenter: MultiPresenter)
    {
        presenter.bind(mPresenter)
        mPresenter.init()
    }

    // Starts as an empty bean and is replaced in initialize by the one passed under "good".
    private var goodInfo = GoodsInfoBean()
    
    override fun initialize()
    {
        setTitle("商家店铺")
        setBarViewBGColor(R.color.white, true)
        // The launching intent must carry a GoodsInfoBean under "good"; if it is missing or of
        // another type, the cast throws.
        goodInfo = intent.getSerializableExtra("good") as GoodsInfoBean
        mPresenter = ShopDetailPresenter(this, goodInfo.seller_id, this)
        initShopInfo()
    }

    @SuppressLint("SetTextI18n")
    private fun initShopInfo()
    {
        ImageViewBind.setImage(this, findViewById<ImageView>(R.id.ivSellerLogo), goodInfo.seller_logo, null, "fitCenter")
        findViewById<TextView>(R.id.tvNick).text = goodInfo.nick
        findViewById<TextView>(R.id.tvDescribe).text = "宝贝描述：" + goodInfo.describe_score
        // Each rating arrow maps -1, 0 and 1 to the low, flat and high icons; any other value
        // leaves the image the layout already shows.
        when (goodInfo.describe_highgap) 
        {
            -1 -> findViewById<ImageView>(R.id.imgDescribeDescribe).setImageResource(R.mipmap.low)
            0 -> findViewById<ImageView>(R.id.imgDescribeDescribe).setImageResource(R.mipmap.flat)
            1 -> findViewById<ImageView>(R.id.imgDescribeDescribe).setImageResource(R.mipmap.high)
        }
        findViewById<TextView>(R.id.tvServicee).text = "卖家服务：" + goodInfo.service_score
        when (goodInfo.service_highgap) 
        {
            -1 -> findViewById<ImageView>(R.id.imgServicee).setImageResource(R.mipmap.low)
            0 -> findViewById<ImageView>(R.id.imgServicee).setImageResource(R.mipmap.flat)
            1 -> findViewById<ImageView>(R.id.imgServicee).setImageResource(R.mipmap.high)
        }
        findViewById<TextView>(R.id.tvLogistics).text = "物流服务：" + goodInfo.logistics_score
        when (goodInfo.logistics_highgap)
        {
            -1 -> findViewById<ImageView>(R.id.imgLogistics).setImageResource(R.mipmap.low)
            0 -> findViewById<ImageView>(R.id.imgLogistics).setImageResource(R.mipmap.flat)
            1 -> findViewById<ImageView>(R.id.imgLogistics).setImageResource(R.mipmap.high)
        }
        // 商品来源
        when (goodInfo.site) 
        {
            // A site that matches none of the four GoodsSite types leaves the merchant logo as the
            // layout defines it.
            GoodsSite.TM_GOODS.type -> findViewById<ImageView>(R.id.merchantSite).setImageResource(R.mipmap.img_shopstore_tianmao_logo)
            GoodsSite.TB_GOODS.type -> findViewById<ImageView>(R.id.merchantSite).setImageResource(R.mipmap.img_shopstore_taobao_logo)
            GoodsSite.PDD_GOODS.type -> findViewById<ImageView>(R.id.merchantSite).setImageResource(R.mipmap.img_shopstore_pdd)
            GoodsSite.JD_GOODS.type -> findViewById<ImageView>(R.id.merchantSite).setImageResource(R.mipmap.img_shopstore_jd)
        }
    }

    override fun setEvent()
    {
        super.setEvent()
        findViewById<MyRecyclerView>(R.id.recyclerView)?.setOnRefreshListener {
            // Pull-to-refresh calls refresh(true) and load-more calls refresh(false), so the
            // presenter can tell the two requests apart.
            mPresenter.refresh(true)
        }
        findViewById<MyRecyclerView>(R.id.recyclerView)?.setOnLoadMoreListener {
            mPresenter.refresh(false)
        }
    }

    override fun loadFinishData(isRefresh: Boolean)
    {
        super.loadFinishData(isRefresh)
        // Ends the refresh or load-more indicator that matches isRefresh on the list.
        findViewById<MyRecyclerView>(R.id.recyclerView)?.loadFinish(isRefresh)
    }

    override fun noMoreData()
    {
        super.noMoreData()
        // Turns off load-more so the list stops asking for further pages.
        findViewById<MyRecyclerView>(R.id.recyclerView)?.setUnLoadMore(true)
    }

    override fun addAdapter(adapter: DelegateAdapter.Adapter<*>)
    {
        // Appends the adapter handed over by the presenter to the list.
        findViewById<MyRecyclerView>(R.id.recyclerView)?.addAdapter(adapter)
    }
}
