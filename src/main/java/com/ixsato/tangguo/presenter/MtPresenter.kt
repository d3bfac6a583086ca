/*
 * Drives a tab bar and a pager of voucher pages from one list of tabs. getNavigator and
 * getPagerAdapter build the adapters of the two views, and loadData then feeds the same server
 * list to both, so tab i and page i describe the same TabBean. The pager adapter must exist before
 * loadData succeeds, or its pages get no data.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.bean.TabBean
import com.ixsato.tangguo.contract.TfContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.adapter.CommonTabAdapter
import com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter
import com.ixsato.tangguo.ui.fragment.TfMtItemFragment
import com.ixsato.tangguo.utils.AppRoute
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import javax.inject.Inject

/**
 * The vouchers of an ad: one tab per kind (TabBean.data picks its vouchers), each a
 * TfMtItemFragment; a tab click shows its page and title. The point icon opens the messages.
 */
class MtPresenter @Inject constructor(private val apiModel: ApiModel) : BasePresenter<TfContract.MtViewI>() {
    private val tabAdapter = CommonTabAdapter()
    private var pagerAdapter: BaseFragmentPagerAdapter<TabBean>? = null

    fun getNavigator(context: Context?): CommonNavigator {
        val navigator = CommonNavigator(context)
        // A tab click reports its index and that tab's title, read from the tab adapter's current
        // data.
        tabAdapter.setStyle(14f, R.color.black, R.color.yellow_da9e36, R.color.yellow_da9e36) {
            getView()?.tabClick(it, tabAdapter.mDatas[it].title)
        }
        navigator.adapter = tabAdapter
        return navigator
    }

    /**
     * Built once and cached, so repeated calls return the same adapter that loadData updates.
     */
    fun getPagerAdapter(fr: FragmentManager): BaseFragmentPagerAdapter<TabBean> =
        pagerAdapter ?: object : BaseFragmentPagerAdapter<TabBean>(fr) {
            override fun getItem(position: Int): Fragment =
                pages.getOrPut(position) { TfMtItemFragment.factory.newInstance(mDatas[position].data) }
        }.also { pagerAdapter = it }

    fun onPointClick() {
        AppRoute.jumpMsg()
    }

    fun loadData(adItemBean: AdItemBean) {
        apiModel.getVoucherTabs(adItemBean.data).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<ArrayList<TabBean>>(getView()) {
                override fun onNext(data: ArrayList<TabBean>) {
                    tabAdapter.setDatas(data)
                    pagerAdapter?.setDatas(data)
                }
            })
    }
}
