/*
 * Declares the main shell's MVP pair. The presenter handles tab clicks by index. In one initPage
 * call the view is handed the menu beans, a MagicIndicator CommonNavigator and a MainPagerAdapter,
 * and it is later told which menu position is selected.
 */
package com.ixsato.tangguo.contract

import com.ixsato.tangguo.adapter.MainPagerAdapter
import com.ixsato.tangguo.bean.MainMenuBean
import com.obrivia.mvp.framelibrary.contract.Contract
import java.util.ArrayList
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Describe: 主页
 */
interface MainContract {

    interface MainPresenterI : Contract.Presenter {
        fun tabViewClick(index: Int)
    }

    interface MainViewI : Contract.View {
        /**
         * All three pieces arrive in one call, so the navigator and pager adapter are meant to
         * match the same dataList.
         */
        fun initPage(
            dataList: ArrayList<MainMenuBean>,
            commonNavigator: CommonNavigator,
            pagerAdapter: MainPagerAdapter
        )

        fun onMenuSelected(position: Int)
    }

}
