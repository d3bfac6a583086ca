/*
 * Loads the tab categories for this screen and turns them into a tab strip with a matching pager.
 * getTabData requests the "pddcat" categories through PddModel, and getTab receives the result.
 * getTab stores the list, builds a CommonNavigator whose adapter reads that list for its titles
 * and count, and hands the navigator and a new PddPagerAdapter to the view. The pager map is
 * passed to that adapter and is shared with it, and isRefresh reads fragments back out of the map
 * by tab position.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.core.content.ContextCompat
import android.util.TypedValue
import android.view.View

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.PddPagerAdapter
import com.ixsato.tangguo.bean.CatBean
import com.ixsato.tangguo.contract.PddContract.PddPresenterI
import com.ixsato.tangguo.contract.PddContract.PddViewI
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.PddModel
import com.ixsato.tangguo.ui.fragment.PddItemFragment
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class PddPresenter(
        var context: Context?,
        var mView: PddViewI,
        var fr: FragmentManager
) : BasePresenter<PddViewI>(), PddPresenterI {
    private lateinit var adapter: PddPagerAdapter
    /**
     * Fragments keyed by tab position, shared with PddPagerAdapter; isRefresh can only reach
     * positions that have an entry here.
     */
    private val pager = HashMap<Int, PddItemFragment>()
    /**
     * Replaced by getTab; the navigator adapter reads this field on each call, so titles and count
     * follow the latest assignment.
     */
    private var list = ArrayList<CatBean>()
    private val model = PddModel()

    override fun getTabData() {
        // The request is bound to the presenter lifecycle, and its observer is registered in
        // compositeDisposable.
        model.getActivityCat("pddcat")
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<ArrayList<CatBean>>(this, compositeDisposable) {
                    override fun onNext(data: ArrayList<CatBean>) {
                        // The base observer handling runs first, then the tabs are built from the
                        // same data.
                        super.onNext(data)
                        getTab(data)
                    }
                })

    }

    fun getTab(data: ArrayList<CatBean>) {
        // With a null context the data is dropped and no navigator or pager is created.
        if (context != null) {
            // The list is assigned before the navigator and adapter are built, because getCount
            // and getTitleView read it.
            list = data
            val navigation = getCommonNavigation(context!!)
            adapter = PddPagerAdapter(fr, list, pager)
            mView.initPager(navigation, adapter)
        }
    }

    private fun getCommonNavigation(context: Context): CommonNavigator {
        val navigator = CommonNavigator(context)
        navigator.adapter = object : CommonNavigatorAdapter() {
            // Each title is styled from the context it is given; with a null context an unstyled,
            // untitled view is returned.
            override fun getTitleView(context: Context?, pos: Int): IPagerTitleView {
                val view = SimplePagerTitleView(context)
                context?.let {
                    // pos ranges from 0 to getCount() - 1, so it stays within list, for example
                    // positions 0 to 4 for five categories.
                    view.text = list[pos].title
                    view.normalColor = ContextCompat.getColor(it, R.color.text_333)
                    view.selectedColor = ContextCompat.getColor(it, R.color.them_red)
                    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    // A click reports the position to the view, which decides how to switch pages.
                    view.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            mView.tabClick(pos)
                        }
                    })
                }

                return view
            }

            override fun getCount(): Int {
                return list.size
            }

            // A null context yields no indicator, so the strip draws no underline.
            override fun getIndicator(context: Context?): IPagerIndicator? {
                if (context != null) {
                    val indicator = LinePagerIndicator(context)
                    indicator.setColors(ContextCompat.getColor(context, R.color.them_red))
                    // MODE_WRAP_CONTENT sizes the line to the title text rather than the full tab
                    // width.
                    indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT)
                    indicator.lineHeight = 3f
                    return indicator
                }
                return null
            }
        }
        return navigator
    }

    /**
     * Positions with no registered fragment are ignored; a found fragment is refreshed with true.
     */
    override fun isRefresh(pos: Int) {
        if (pager.keys.contains(pos)) {
            val fragment = pager[pos]
            fragment?.refresh(true)
        }
    }
}
