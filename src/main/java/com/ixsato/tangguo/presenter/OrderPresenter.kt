/*
 * Drives the order screen: the time filter, the site-type choice popup and the status tabs that
 * each host an OrderItemFragment. Startup is a chain of requests. initView fetches the time
 * options, setOrderType stores the first as the default time and fetches the site types,
 * setOrderTitle builds the popup's choice list and picks the first type, and getOrderStatus
 * fetches that type's statuses, which become the tabs and pager. Choosing a popup entry comes back
 * through getClickItemListener, which marks it active, reloads the statuses and refreshes each
 * fragment held in pager.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import android.util.TypedValue
import android.widget.LinearLayout

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.OrderPagerAdapter
import com.ixsato.tangguo.bean.ClassifyBean
import com.ixsato.tangguo.contract.OrderContract
import com.ixsato.tangguo.dialog.OrderTitlePopDialog
import com.ixsato.tangguo.face.PopClickFace
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.OrderModel
import com.ixsato.tangguo.ui.fragment.OrderItemFragment
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

import java.util.ArrayList
import java.util.HashMap

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * 描述：订单的主界面的逻辑处理
 */
class OrderPresenter(private var mView: OrderContract.OrderViewI,
                     private var context: Context,
                     private var fr: FragmentManager) : BasePresenter<OrderContract.OrderViewI>(),
        OrderContract.OrderPresenterI, PopClickFace {

    private lateinit var adapter: OrderPagerAdapter
    //数据源
    private var list: ArrayList<ClassifyBean> = arrayListOf()
    /**
     * Fragments keyed by position and handed to OrderPagerAdapter; refreshAllDate iterates this
     * map, so only fragments placed here get refreshed.
     */
    private var pager: HashMap<Int, OrderItemFragment> = hashMapOf()
    /**
     * Popup entries: a header at index 0 with viewType 0, followed by the site types with viewType
     * 1. A popup position is therefore the same as the index here.
     */
    private var choiceList: ArrayList<ClassifyBean> = arrayListOf()
    private var orderTitleDialog : OrderTitlePopDialog? = null
    private var manager: GridLayoutManager? = null
    private var siteType = 0
    private var time = 0 //默认时间
    private var teamType = "my"
    private val model = OrderModel()

    fun initView() {
        orderTime()
    }

    fun setOrderTitle(data: ArrayList<ClassifyBean>){
        choiceList.clear()
        // A single site type calls tabsOneEnable with no argument; more than one passes true, and
        // zero also takes the true branch.
        if (data.size == 1){
            mView.tabsOneEnable()
        }else{
            mView.tabsOneEnable(true)
        }
        if (data.size > 0){
            // The first site type is the initial selection; its type string must parse as an Int
            // or toInt throws.
            siteType = data[0].type.toInt()
            getOrderStatus(siteType)
        }
        // The header goes in before the types, so type i from data ends up at choiceList index i +
        // 1.
        val bean = ClassifyBean("订单类型", viewType = 0)
        choiceList.add(bean)
        for(i in data.indices){
            data[i].viewType = 1
        }
        choiceList.addAll(data)
    }

    private fun tabDataResult(data: ArrayList<ClassifyBean>){
        // The navigator adapter reads the list field on each call, so its titles and count follow
        // this replacement.
        list = data
        // Passes the last tab index, so 4 tabs give 3.
        mView.limitSize(list.size - 1)
        val commonNav = getCommnavigation(context)
        commonNav.isAdjustMode = true
        adapter = OrderPagerAdapter(fr, list, pager, time)
        mView.initPage(commonNav, adapter)
    }

    /** 获取标题导航栏 */
    private fun getCommnavigation(context: Context): CommonNavigator {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter =  object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context?, pos: Int): IPagerTitleView {
                // A title view is built for each position. Its text, colours and click handling
                // are set only when a context is supplied; otherwise a bare title view is
                // returned.
                val simplePagerTitle = SimplePagerTitleView(context)
                if (context != null){
                    simplePagerTitle.text = list[pos].title
                    simplePagerTitle.normalColor = ContextCompat.getColor(context, R.color.text_27)
                    simplePagerTitle.selectedColor = ContextCompat.getColor(context,R.color.them_ff2346)
                    simplePagerTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                    simplePagerTitle.setOnClickListener {
                        mView.tabClick(pos)
                    }
                }
                return simplePagerTitle
            }

            override fun getCount(): Int {
                return list.size
            }

            override fun getIndicator(context: Context?): IPagerIndicator? {
                if (context != null){
                    val indicator = LinePagerIndicator(context)
                    indicator.setColors(ContextCompat.getColor(context, R.color.them_ff2346))
                    indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                    indicator.lineHeight = 4f
                    return indicator
                }
                return null
            }
        }
        return commonNavigator
    }

    /**
     * teamType defaults to "my", not to the teamType field. getClickItemListener passes the
     * field explicitly.
     */
    fun refreshAllDate(teamType: String = "my", siteType: Int = 0, keyword : String = "",time: Int = 0){
        // Fragments receive the arguments exactly as given; this method does not read the
        // presenter's siteType, time or teamType fields.
        for(integer in pager.keys){
            pager[integer]?.refresh(siteType,teamType,keyword,time)
        }
    }

    private fun getOrderStatus(siteType: Int){
        model.getOrderStatus(siteType)
                .compose(SimpleDataTransformer<ArrayList<ClassifyBean>>(bindToLifecycle()))
                .subscribe(object : SimpleObserver<ArrayList<ClassifyBean>>(this, compositeDisposable) {
                    override fun onNext(data: ArrayList<ClassifyBean>) {
                        super.onNext(data)
                        // topTitleFinish runs on every response and on error. An empty status list
                        // leaves the existing tabs in place.
                        mView.topTitleFinish()
                        if (data.size > 0){
                            tabDataResult(data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.topTitleFinish()
                    }
                })
    }

    /**
     * Only stores the time. Nothing is refetched; a later click or pager setup reads it.
     */
    fun refrshTime(time: Int){
        this.time = time
    }

    private fun orderTime(){
        model.orderTime()
                .compose(SimpleDataTransformer<ArrayList<ClassifyBean>>(bindToLifecycle()))
                .subscribe(object : SimpleObserver<ArrayList<ClassifyBean>>(this, compositeDisposable) {
                    override fun onNext(data: ArrayList<ClassifyBean>) {
                        super.onNext(data)
                        mView.getOrderTime(data)
                        setOrderType(data)
                    }
                })
    }

    fun setOrderType(data: ArrayList<ClassifyBean>){
        if (data.size > 0){
            // The first time option's data string becomes the default time, so it must be numeric.
            time = data[0].data.toInt()
            mView.defaultTime(time)
        }
        // Site types are requested even when no time options came back, leaving time at 0.
        model.getTabs()
                .compose(SimpleDataTransformer<ArrayList<ClassifyBean>>(bindToLifecycle()))
                .subscribe(object : SimpleObserver<ArrayList<ClassifyBean>>(this, compositeDisposable) {
                    override fun onNext(data: ArrayList<ClassifyBean>) {
                        super.onNext(data)
                        setOrderTitle(data)
                    }
                })
    }

    fun setTeamTypes(teamType: String){
        this.teamType = teamType
    }

    fun showOrderTitleDialog(ll: LinearLayout){
        if (choiceList.size > 0){
            // The dialog is built once and reused; later openings only update its list.
            if (orderTitleDialog == null){
                orderTitleDialog = OrderTitlePopDialog(context, choiceList,this)
            }
            // The popup is shown only while isRun() holds. The dismiss listener is set again on
            // each showing.
            if (isRun()){
                orderTitleDialog?.update(choiceList)
                orderTitleDialog?.showAsDropDown(ll)
                orderTitleDialog?.setOnDismissListener { mView.closeOrderTitleDialogState() }
            }
        }
    }

    fun dissorderTitleDialog() {
        if (orderTitleDialog != null) {
            if (orderTitleDialog!!.isShowing){
                orderTitleDialog?.dismiss()
            }
        }
    }

    /**
     * PopClickFace callback from the popup; it only resets the view's title-dialog state.
     */
    override fun closetPop() {
        mView.closeOrderTitleDialogState()
    }

    override fun getClickItemListener(title: String, data: String, type: Int, pos: Int) {
        mView.closeOrderTitleDialogState()
        dissorderTitleDialog()
        // Only the entry at pos becomes active. For example, pos 2 selects the second site type,
        // because index 0 is the header.
        for (i in 0 until choiceList.size){
            if (pos == i){
                choiceList[i].active = true
                siteType = choiceList[i].type.toInt()
            }else{
                choiceList[i].active = false
            }
        }
        mView.setSiteType(siteType)
        getOrderStatus(siteType)
        // The stored time and teamType are passed explicitly, so fragments use the current filters
        // rather than the parameter defaults.
        refreshAllDate(teamType = teamType, siteType = siteType, time = time)
        orderTitleDialog?.update(choiceList)
        // pos must be within choiceList, because it indexes the list directly here.
        mView.setTitle(choiceList[pos].title)

    }
}
