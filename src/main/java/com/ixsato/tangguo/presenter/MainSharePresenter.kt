/*
 * Builds the top-level share tabs: the tab list is fetched from the server once and cached in
 * tabList. Each call to getTabDataList then builds a fresh navigator and pager adapter from that
 * list and hands both to the view. Nothing happens when the context is null.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import androidx.fragment.app.FragmentManager

import com.ixsato.tangguo.adapter.MainSharePagerAdapter
import com.ixsato.tangguo.bean.ShareTabBean
import com.ixsato.tangguo.contract.MainShareContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.MainShareModel
import com.ixsato.tangguo.ui.customview.ShareBar
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * MainSharePresenter
 *
 */
class MainSharePresenter(private var mView: MainShareContract.MainShareViewI, private var context: Context?, private var fr: FragmentManager) : BasePresenter<MainShareContract.MainShareViewI>(), MainShareContract.MainSharePresenterI {

    /**
     * Public cache of tabs: an empty list means the tabs have not been fetched yet, and a
     * non-empty list skips the network call.
     */
    var tabList: ArrayList<ShareTabBean> = ArrayList()
    private val model = MainShareModel()

    fun getTabDataList() {
        context?.apply {
            // First call: fetches the tabs and builds the pager once the reply arrives. Later
            // calls rebuild from the cached list and call loadFinish first, because no request is
            // made.
            if (tabList.size == 0) {
                model.getTabs()
                        .compose(SimpleDataTransformer(bindToLifecycle()))
                        .subscribe(object : SimpleObserver<ArrayList<ShareTabBean>>(this@MainSharePresenter, compositeDisposable) {
                            override fun onNext(data: ArrayList<ShareTabBean>) {
                                super.onNext(data)
                                tabList = data
                                // The navigator is built only after tabList is replaced, because
                                // its adapter reads tabList for the count and the titles.
                                val navigator = getCommonNavigator(context)
                                navigator.isAdjustMode = true
                                val adapter = MainSharePagerAdapter(fr, tabList)
                                mView.initPager(navigator, adapter)
                            }

                        })
            } else {
                mView.loadFinish()
                val commonNavigator = getCommonNavigator(context)
                commonNavigator.isAdjustMode = true
                val adapter = MainSharePagerAdapter(fr, tabList)
                mView.initPager(commonNavigator, adapter)
            }
        }
    }

    /**
     * The adapter reads tabList each time it is called, not a copy, so count and titles follow
     * whatever the field holds at that moment.
     */
    private fun getCommonNavigator(context: Context?): CommonNavigator {
        val navigator = CommonNavigator(context)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabList.size
            }

            // Each title is a ShareBar holding the tab's title, and a click passes the tab's
            // position to the view's tabClick.
            override fun getTitleView(context: Context?, pos: Int): IPagerTitleView {
                val shareBar = ShareBar(context, tabList[pos].title)
                shareBar.setOnClickListener {
                    mView.tabClick(pos)
                }
                return shareBar
            }

            // Returning null means these tabs have no indicator line under the selected title.
            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }
        }
        return navigator
    }

}
