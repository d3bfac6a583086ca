/*
 * Theme page contract: the parent view gets a navigator with a ThemePagerAdapter and switches
 * tabs, while each item view takes a delegate adapter and shows a generated image by URL.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.adapter.ThemePagerAdapter
import com.obrivia.mvp.framelibrary.contract.Contract
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

interface ThemeContract {
    /**
     * 主题页面
     * H层
     */
    interface ThemeViewI : Contract.View {
        fun initPager(commonNavigator: CommonNavigator,adapter: ThemePagerAdapter)
        fun tabClick(index:Int)
    }

    /**
     *主题页面p层
     */
    interface ThemePresenterI : Contract.Presenter {

    }
    /**
     * item页面
     * H层
     */
    interface ThemeItemViewI : Contract.View {

        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun shareDialog(imgUrl: String)  //弹出生成的图片

    }

    /**
     * item的p层
     */
    interface ThemeItemPresenterI : Contract.Presenter {

        /**
         * Receives the picture id, not a list position.
         */
        fun clickItem(picId: Int) // viewpager view 点击事件

    }
}
