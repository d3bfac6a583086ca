/*
 * Loads the theme tab list from MineModel and turns it into a CommonNavigator title bar and a
 * ThemePagerAdapter, which it hands to the view through initPager. getTab starts the request. On
 * success, tabDataResult stores the tabs in the shared list field, and the navigator's adapter
 * reads that field whenever it is asked for a count or a title. A failed request only reports
 * loadDataError to the view. Tapping a title is passed back to the view as tabClick with that
 * tab's position.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import androidx.fragment.app.FragmentManager

import com.ixsato.tangguo.adapter.ThemePagerAdapter
import com.ixsato.tangguo.bean.TabBean
import com.ixsato.tangguo.contract.ThemeContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.MineModel
import com.ixsato.tangguo.ui.customview.ThemeBar
import com.ixsato.tangguo.ui.fragment.ThemeItemFragment
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class ThemePresenter(
    private var mView: ThemeContract.ThemeViewI,
    private val context: Context?,
    private val fr: FragmentManager
) : BasePresenter<ThemeContract.ThemeViewI>(), ThemeContract.ThemePresenterI {

    /**
     * Replaced as a whole on each tab result. The navigator adapter reads this field lazily, so it
     * always sees the most recent tab list.
     */
    private var list = ArrayList<TabBean>()
    private val model = MineModel()
    /**
     * Passed to every ThemePagerAdapter this presenter creates, keyed by Int, so the presenter and
     * the adapter share one map of ThemeItemFragment objects.
     */
    private val pager: HashMap<Int, ThemeItemFragment> = HashMap()

    private lateinit var adapter: ThemePagerAdapter

    fun getTab() {
        // Binds the request to the presenter's lifecycle and registers the observer with
        // compositeDisposable, so it can be disposed with the presenter.
        model.themeTab().compose(SimpleDataTransformer(bindToLifecycle()))
            .subscribe(object : SimpleObserver<ArrayList<TabBean>>(this, compositeDisposable) {
                override fun onNext(data: ArrayList<TabBean>) {
                    super.onNext(data)
                    tabDataResult(data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.loadDataError()
                }
            })
    }

    fun tabDataResult(data: ArrayList<TabBean>) {
        this@ThemePresenter.list = data
        // With a null context the tabs are still stored, but no navigator or adapter is built and
        // initPager is never called.
        context?.let {
            val commnavigation = getCommnavigation(context)
            adapter = ThemePagerAdapter(fr, list, pager)
            mView.initPager(commnavigation, adapter)
        }
    }

    private fun getCommnavigation(context: Context): CommonNavigator {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // Called by CommonNavigator for the number of titles. It reads list at call time
                // rather than keeping a copy.
                return list.size
            }

            override fun getIndicator(context: Context?): IPagerIndicator? {
                // Returning null means no indicator is drawn under the selected title.
                return null
            }

            override fun getTitleView(context: Context?, pos: Int): IPagerTitleView {
                val bar = ThemeBar(context, list[pos].title)
                // The click listener is attached only when the navigator supplies a non-null
                // context. A title built with a null context does not react to taps.
                context?.apply {
                    bar.setOnClickListener {
                        mView.tabClick(pos)
                    }
                }
                return bar
            }

        }

        return commonNavigator
    }

}
