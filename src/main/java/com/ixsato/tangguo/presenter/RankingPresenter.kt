/*
 * Sets up the ranking tab strip and its pager. When type is empty, two local tabs are built from
 * Constants.TEXT.rankTitle with cid -3 and types "ranking:2" and "ranking:3"; otherwise the tabs
 * are fetched from RankingModel.getTab(type). Either way getTabDataResult stores the tabs, builds
 * a CommonNavigator and a RankingPagerAdapter, and passes both to the view through initPage. The
 * navigator's adapter reads the tabList field each time it is asked, so the field must hold the
 * final tabs before the view uses it.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.core.content.ContextCompat
import android.view.View

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.RankingPagerAdapter
import com.ixsato.tangguo.bean.CatBean
import com.ixsato.tangguo.common.Constants
import com.ixsato.tangguo.contract.RankingContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.RankingModel
import com.ixsato.tangguo.ui.fragment.RankingItemFragment
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 *
 * 榜单tab
 */
class RankingPresenter(context: Context?, mView: RankingContract.RankingViewI,private var fr: FragmentManager, private var type: String="") : BasePresenter<RankingContract.RankingViewI>(), RankingContract.RankingPresenterI {
    private var context = context
    private var mView = mView
    /**
     * Fragment map handed to RankingPagerAdapter, keyed by Int.
     */
    private var pager = HashMap<Int, RankingItemFragment>()
    private var tabList = ArrayList<CatBean>()
    private var model = RankingModel()


    /**
     * The local branch appends to the existing tabList and then passes that same list on.
     */
    fun getTabData(){
        if (type=="") {
            for (i in 0..1) {
                val bean = CatBean()
                bean.title = Constants.TEXT.rankTitle[i]
                bean.cid = -3
                if (i == 0) {
                    bean.type = "ranking:2"
                } else {
                    bean.type = "ranking:3"
                }
                tabList.add(bean)
            }
            getTabDataResult(tabList)
        }else {
            model.getTab(type)
                    .compose(SimpleDataTransformer(bindToLifecycle()))
                    .subscribe(object : SimpleObserver<ArrayList<CatBean>>(this, compositeDisposable) {
                        override fun onNext(data: ArrayList<CatBean>) {
                            super.onNext(data)
                            getTabDataResult(data)
                        }
                    })
        }
    }

    private fun getTabDataResult(tabList:ArrayList<CatBean>) {
        // Assigned before the navigator is built, because getCount and getTitleView read this
        // field rather than the parameter.
        this.tabList = tabList
        val commonApter = getCommnavigation(context)
        if(type==""){
            commonApter.setAdjustMode(true)//固定宽度
        }else{
            commonApter.setAdjustMode(false)//不固定宽度
        }
        val adapter = RankingPagerAdapter(fr, tabList, pager,type)
        mView.initPage(commonApter, adapter)
    }

    private fun getCommnavigation(context: Context?): CommonNavigator {
        val commonApter = CommonNavigator(context)
        commonApter.adapter = object : CommonNavigatorAdapter() {
            // A tab click is passed to mView.tabClick(pos), leaving the view to switch pages. With
            // a null context the title view is returned without text, colours or a click listener.
            override fun getTitleView(context: Context?, pos: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                if (context != null) {
                    simplePagerTitleView.text = tabList[pos].title
                    simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.text_27)
                    simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.them_f60000)
                    simplePagerTitleView.textSize = 13f
                    simplePagerTitleView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            mView.tabClick(pos)
                        }

                    })
                }
                return simplePagerTitleView
            }

            override fun getCount(): Int {
                return tabList.size
            }

            // A null context yields a null indicator. The line wraps the title for local tabs and
            // fills the tab edge for fetched tabs, with a height of 4 px.
            override fun getIndicator(context: Context?): IPagerIndicator? {
                var indicator: LinePagerIndicator? = null
                if (context != null) {
                    indicator = LinePagerIndicator(context)
                    indicator.setColors(ContextCompat.getColor(context, R.color.them_f60000))
                    if(type==""){
                        indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                    } else {
                        indicator.mode = LinePagerIndicator.MODE_MATCH_EDGE
                    }
                    indicator.lineHeight = 4f
                }
                return indicator
            }
        }
        return commonApter
    }


}
