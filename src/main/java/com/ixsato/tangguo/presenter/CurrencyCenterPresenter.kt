package com.ixsato.tangguo.presenter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.CurrencyCenterBean
import com.ixsato.tangguo.bean.GiftBean
import com.ixsato.tangguo.bean.SignTaskBean
import com.ixsato.tangguo.contract.CurrencyCenterContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.adapter.CommonTabAdapter
import com.ixsato.tangguo.bean.TabBean
import com.ixsato.tangguo.utils.AppRoute
import com.obrivia.mvp.framelibrary.utils.DisplayUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import javax.inject.Inject

/**
 * The coin center: the task tabs (a page of 72dp task rows each; a task opens as an ad) and the
 * gifts to exchange (a grid). needRefresh tells whether coming back to the page reloads it.
 */
class CurrencyCenterPresenter @Inject constructor(private val context: Context, private val apiModel: ApiModel) :
    BasePresenter<CurrencyCenterContract.CcViewI>() {
    private var needRefresh = true
    private var currentIndex = 0
    private var taskIndex = 0
    private val tasks = ArrayList<SignTaskBean>()
    private val gifts = ArrayList<GiftBean>()
    private val manager by lazy { VirtualLayoutManager(context) }
    private val tabAdapter = CommonTabAdapter()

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

    fun getNavigator(context: Context?): CommonNavigator {
        val navigator = CommonNavigator(context)
        tabAdapter.setStyle(14f, R.color.black, R.color.yellow_da9e36, R.color.yellow_da9e36) { getView()?.tabClick(it) }
        navigator.adapter = tabAdapter
        navigator.isAdjustMode = true
        return navigator
    }

    private val pagerAdapter = object : PagerAdapter() {
        override fun getCount() = tasks.size

        override fun isViewFromObject(view: View, any: Any) = view == any

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = LinearLayout(context)
            page.orientation = LinearLayout.VERTICAL
            tasks[position].list.forEach { task ->
                val row = TextView(context)
                row.text = task.title
                row.gravity = Gravity.CENTER_VERTICAL
                row.setOnClickListener { AppRoute.adJump(task) }
                page.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 72f))
            }
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
        }
    }

    fun getPagerAdapter(): PagerAdapter = pagerAdapter

    private val gridAdapter = object : BaseAdapter() {
        override fun getCount() = gifts.size

        override fun getItem(position: Int) = gifts[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val cell = convertView as? TextView ?: TextView(context)
            cell.text = "${gifts[position].title}\n${gifts[position].integral}惠币"
            cell.gravity = Gravity.CENTER
            return cell
        }
    }

    fun getGridAdapter(): BaseAdapter = gridAdapter

    fun initData() {
        getView()?.addAdapter(DelegateAdapter(manager))
    }

    fun requestData() {
        loadData(true)
    }

    fun loadData(isRefresh: Boolean) {
        apiModel.getCurrencyCenter().compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<CurrencyCenterBean>(getView(), null, !isRefresh) {
                override fun onNext(data: CurrencyCenterBean) {
                    tasks.clear()
                    tasks.addAll(data.taskList)
                    gifts.clear()
                    gifts.addAll(data.giftList)
                    tabAdapter.setDatas(data.taskList.map { TabBean().apply { title = it.title } })
                    pagerAdapter.notifyDataSetChanged()
                    gridAdapter.notifyDataSetChanged()
                    needRefresh = true
                    getView()?.loadFinish(isRefresh)
                    if (data.taskList.isNotEmpty()) getView()?.navData(data.taskList)
                    getView()?.getShopList(data.giftList)
                }
            })
    }
}
