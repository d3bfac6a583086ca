/*
 * Builds the category tabs and their pages for one ad. loadCategories keeps the ad's data string
 * and requests its categories. On success the tab bar gets each category's title and the pager
 * gets the categories themselves, so tab i matches page i. Each page fragment is made from the
 * kept data string and its category's cid.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.CatBean
import com.ixsato.tangguo.bean.TabBean
import com.ixsato.tangguo.contract.NcContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.adapter.CommonTabAdapter
import com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter
import com.ixsato.tangguo.ui.fragment.NcItemFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import javax.inject.Inject

/** The school's categories of an ad (adData): a tab each, each page an NcItemFragment of its lessons. */
class NcPresenter @Inject constructor(private val apiModel: ApiModel) : BasePresenter<NcContract.NcViewI>() {
    /**
     * The ad data kept by loadCategories and handed to every page fragment made after it.
     */
    private var data = ""
    private val tabAdapter = CommonTabAdapter()
    private var pagerAdapter: BaseFragmentPagerAdapter<CatBean>? = null

    fun getCommonNavigator(context: Context?): CommonNavigator {
        val navigator = CommonNavigator(context)
        tabAdapter.setStyle(14f, R.color.black, R.color.them_red, R.color.them_red) { getView()?.tabClick(it) }
        navigator.adapter = tabAdapter
        return navigator
    }

    /**
     * Built once and cached. It must exist before the categories arrive, or it gets no data from
     * loadCategories.
     */
    fun getPagerAdapter(fr: FragmentManager): BaseFragmentPagerAdapter<CatBean> =
        pagerAdapter ?: object : BaseFragmentPagerAdapter<CatBean>(fr) {
            override fun getItem(position: Int): Fragment =
                pages.getOrPut(position) { NcItemFragment.factory.newInstance(data, mDatas[position].cid.toString()) }
        }.also { pagerAdapter = it }

    fun loadCategories(data: String) {
        // Stored before the request so that fragments made once the categories arrive carry this
        // ad.
        this.data = data
        apiModel.getCatList(data).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<ArrayList<CatBean>>(getView()) {
                // Here data is the category list, and it hides the field of the same name.
                override fun onNext(data: ArrayList<CatBean>) {
                    // With zero or one category the tab bar is hidden. For example, one category
                    // leaves a single page and no tab to pick.
                    if (data.size < 2) getView()?.hideTabBar()
                    tabAdapter.setDatas(data.map { TabBean().apply { title = it.title } })
                    pagerAdapter?.setDatas(data)
                }
            })
    }

    /** Without an ad there are no categories: the tabs and pages are emptied. */
    fun clearAdapters() {
        tabAdapter.setDatas(null)
        pagerAdapter?.setDatas(null)
    }
}
