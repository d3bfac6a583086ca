/*
 * Builds the fuel order screen: a tab strip and a pager that share one tab list.
 * getCommonNavigator wires the tab adapter into a navigator, and getPagerAdapter makes the pager
 * adapter once and caches it. request loads the tabs and gives the same list to both adapters.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.TabBean
import com.ixsato.tangguo.contract.CoContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.adapter.CommonTabAdapter
import com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter
import com.ixsato.tangguo.ui.fragment.CoOItemFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import javax.inject.Inject

/** The fuel orders: one tab per order state (TabBean.data), each a CoOItemFragment. */
class CoOrderPresenter @Inject constructor(private val apiModel: ApiModel) : BasePresenter<CoContract.CoOrderViewI>() {
    private val tabAdapter = CommonTabAdapter()
    private var pagerAdapter: BaseFragmentPagerAdapter<TabBean>? = null

    fun getCommonNavigator(context: Context?): CommonNavigator {
        val navigator = CommonNavigator(context)
        // The style is set again on each call, and a tab click passes its index to the view's
        // tabClick.
        tabAdapter.setStyle(14f, R.color.black, R.color.them_red, R.color.them_red) { getView()?.tabClick(it) }
        navigator.adapter = tabAdapter
        navigator.isAdjustMode = true
        return navigator
    }

    /**
     * Later calls return the cached adapter and ignore the new FragmentManager.
     */
    fun getPagerAdapter(fr: FragmentManager): BaseFragmentPagerAdapter<TabBean> =
        pagerAdapter ?: object : BaseFragmentPagerAdapter<TabBean>(fr) {
            // Each position's fragment is made once and kept in pages. Its status is the tab's
            // data read as an Int, so "2" gives status 2 and an empty or non-numeric value gives
            // 0.
            override fun getItem(position: Int): Fragment =
                pages.getOrPut(position) { CoOItemFragment.companion.newInstance(mDatas[position].data.toIntOrNull() ?: 0) }
        }.also { pagerAdapter = it }

    fun request() {
        apiModel.getGasOrderTabs().compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<ArrayList<TabBean>>(getView()) {
                override fun onNext(data: ArrayList<TabBean>) {
                    tabAdapter.setDatas(data)
                    // If getPagerAdapter has not been called yet when the tabs arrive, only the
                    // tab strip gets them.
                    pagerAdapter?.setDatas(data)
                }
            })
    }
}
