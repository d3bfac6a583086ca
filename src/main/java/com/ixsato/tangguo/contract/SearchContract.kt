package com.ixsato.tangguo.contract

import com.ixsato.tangguo.adapter.SearchTabPagerAdapter
import com.ixsato.tangguo.bean.TabBean
import com.obrivia.mvp.framelibrary.contract.Contract
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import java.util.ArrayList

/**
 * autoUpClick is declared on both the presenter and the view, with the same String argument.
 */
interface SearchContract {
    //P层
    interface SearchPresenterI : Contract.Presenter {
        fun autoUpClick(word: String)

        fun autoItemClick(pos: Int,keyword: String)
    }

    //V层
    interface SearchViewI : Contract.View {
        fun setText(text: String)
        fun autoUpClick(word: String)  // 清除搜索关键字，恢复默认状态

        /**
         * isShow true shows the auto list, false hides it.
         */
        fun isShowAuto(isShow: Boolean)

        //传递viewpager
        fun initPager(commonAtap: CommonNavigator, adapter: SearchTabPagerAdapter,mList:ArrayList<TabBean>)

        fun tableClick(pos: Int)
    }
}
