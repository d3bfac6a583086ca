/*
 * Loads the coin center from ApiModel.getCurrencyCenter and spreads one CurrencyCenterBean over
 * several view parts: the three vlayout sections chained in a DelegateAdapter (sign-in, tasks,
 * shop), the tab strip, the task pager and the gift grid. initData must run once the view is
 * attached so the DelegateAdapter reaches the screen; loadData can then run any number of times.
 * The tasks list, the tab adapter and the section adapters are shared state that each successful
 * load rewrites. The two indexes and the refresh flag are only held here for the view to read
 * back.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import android.widget.BaseAdapter
import androidx.viewpager.widget.PagerAdapter
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.CurrencyCenterBean
import com.ixsato.tangguo.bean.SignTaskBean
import com.ixsato.tangguo.contract.CurrencyCenterContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.adapter.CcShopAdapter
import com.ixsato.tangguo.ui.adapter.CcSignAdapter
import com.ixsato.tangguo.ui.adapter.CcTaskAdapter
import com.ixsato.tangguo.ui.adapter.CcTaskPagerAdapter
import com.ixsato.tangguo.ui.adapter.CommonTabAdapter
import com.ixsato.tangguo.bean.TabBean
import com.obrivia.mvp.framelibrary.ui.activity.XActivity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import javax.inject.Inject

/**
 * The coin center: its list (the sign-in days, the task tabs, the gifts) and the screen's own task
 * tabs and gift grid. needRefresh tells whether coming back to the page reloads it.
 */
class CurrencyCenterPresenter @Inject constructor(private val activity: XActivity, private val apiModel: ApiModel) :
    BasePresenter<CurrencyCenterContract.CcViewI>() {
    /**
     * Set to true after each successful load, and only setNeedRefresh turns it off, so whether a
     * return trip reloads is up to the view.
     */
    private var needRefresh = true
    /**
     * Plain storage for the view: nothing in this class reads currentIndex or taskIndex itself.
     */
    private var currentIndex = 0
    private var taskIndex = 0
    /**
     * CcTaskPagerAdapter is given this same list object when it is first built, and loadData
     * changes its contents in place rather than assigning a new list.
     */
    private val tasks = ArrayList<SignTaskBean>()
    /**
     * Built on first use from the activity. initData and getLayoutManager must use this one
     * instance, because the DelegateAdapter is created on it.
     */
    private val manager by lazy { VirtualLayoutManager(activity) }
    /**
     * Not lazy: getNavigator and loadData both use this single tab adapter, so tabs set by a load
     * reach whichever navigator was built from it.
     */
    private val tabAdapter = CommonTabAdapter()
    private val signAdapter by lazy { CcSignAdapter(activity, this) }
    private val taskAdapter by lazy { CcTaskAdapter(activity, this) }
    private val shopAdapter by lazy { CcShopAdapter(activity) }
    private val pagerAdapter by lazy { CcTaskPagerAdapter(activity, tasks, this) }

    fun isNeedRefresh() = needRefresh

    fun setNeedRefresh(needRefresh: Boolean) {
        this.needRefresh = needRefresh
    }

    fun getCurrentIndex() = currentIndex

    fun setCurrentIndex(currentIndex: Int) {
        this.currentIndex = currentIndex
    }

    fun getTaskIndex() = taskIndex

    fun setTaskIndex(taskIndex: Int) {
        this.taskIndex = taskIndex
    }

    fun getLayoutManager(): VirtualLayoutManager = manager

    /**
     * Each call builds a new navigator but reuses tabAdapter and sets its style again. A tapped
     * tab goes straight to the view's tabClick, and adjust mode lets the tabs share the
     * navigator's width.
     */
    fun getNavigator(context: Context?): CommonNavigator {
        val navigator = CommonNavigator(context)
        tabAdapter.setStyle(14f, R.color.black, R.color.yellow_da9e36, R.color.yellow_da9e36) { getView()?.tabClick(it) }
        navigator.adapter = tabAdapter
        navigator.isAdjustMode = true
        return navigator
    }

    fun getPagerAdapter(): PagerAdapter = pagerAdapter

    /**
     * The grid gets the adapter property of the same shopAdapter that loadData feeds.
     */
    fun getGridAdapter(): BaseAdapter = shopAdapter.adapter

    fun initData() {
        // Sections show in the order they are added: sign-in days, then tasks, then gifts. With no
        // attached view the adapter is built but never handed over.
        val adapter = DelegateAdapter(manager)
        adapter.addAdapter(signAdapter)
        adapter.addAdapter(taskAdapter)
        adapter.addAdapter(shopAdapter)
        getView()?.addAdapter(adapter)
    }

    /** Signs in on the day at index of the sign-in days: it shows as received (the program has no sign-in request). */
    fun sign(index: Int) {
        // Only memory changes here: the day list sits in row 0's signList, so marking one day and
        // redrawing row 0 is enough. The next loadData passes fresh data to signAdapter.
        signAdapter.getItem(0).signList[index].receive = 1
        signAdapter.notifyItemChanged(0)
    }

    fun requestData() {
        loadData(true)
    }

    fun loadData(isRefresh: Boolean) {
        // A refresh and a load-more send the same request; isRefresh only changes the observer's
        // third argument and the value passed to loadFinish.
        apiModel.getCurrencyCenter().compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<CurrencyCenterBean>(getView(), null, !isRefresh) {
                override fun onNext(data: CurrencyCenterBean) {
                    // Clear and addAll must run before pagerAdapter.notifyDataSetChanged so the
                    // pager sees the new tasks. The tab titles come from the same taskList, one
                    // per task, in order.
                    tasks.clear()
                    tasks.addAll(data.taskList)
                    tabAdapter.setDatas(data.taskList.map { TabBean().apply { title = it.title } })
                    pagerAdapter.notifyDataSetChanged()
                    signAdapter.setData(data)
                    taskAdapter.setData(data)
                    shopAdapter.setData(data)
                    needRefresh = true
                    getView()?.loadFinish(isRefresh)
                    // navData is skipped when the task list is empty, while getShopList is called
                    // even when giftList is empty.
                    if (data.taskList.isNotEmpty()) getView()?.navData(data.taskList)
                    getView()?.getShopList(data.giftList)
                }
            })
    }
}
