/*
 * Contracts for the team screens. The main view shows totals with a TeamCountBean and hosts a
 * tabbed pager and a search adapter. Item views list members and show a WeChat id. The search view
 * repeats the pager and count calls. The invite detail view pages a member's invitees. Only the
 * item presenter declares methods, and the invite detail view extends this package's own
 * Contract.View rather than the imported one.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.adapter.DrawableTeamAdapter
import com.ixsato.tangguo.adapter.TeamAdapter
import com.ixsato.tangguo.adapter.TeamPagerAdapter
import com.ixsato.tangguo.bean.TeamCountBean
import com.obrivia.mvp.framelibrary.contract.Contract
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

interface TeamContract {
    /**
     * 我的团队页面
     */
    interface TeamViewI : Contract.View {
        fun teamInfo(total: String, name: String, data: TeamCountBean)

        fun initPager(commonNavigator: CommonNavigator, adapter: TeamPagerAdapter)

        fun tabClick(pos: Int) //搜索成功隐藏viewpager

        /**
         * TeamSearchViewI declares the matching count call as litmit, so the two names are not
         * interchangeable across the views.
         */
        fun litmitSize(size: Int) //更新我的团队人数

        fun addAdapter(adapter: DrawableTeamAdapter)   //添加搜索的adapter
    }

    /**
     * 我的团队页面p层
     */
    interface TeamPresenterI : Contract.Presenter {
    }

    /**
     * 我的团队-item页面
     * H层
     */
    interface TeamItemViewI : Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun showWeixinDialog(weixin: String) //展示微信号
    }

    /**
     * 团队页面p层
     */
    interface TeamItemPresenterI : Contract.Presenter {
        fun getContract(wixin:String)             //获取微信号码
        /**
         * Takes a TeamAdapter.TeamHolder along with the user id, so implementations depend on that
         * adapter's holder type.
         */
        fun getUserOrder(userId: Int, holder: TeamAdapter.TeamHolder)
    }

    /**
     * 我的团队搜索页面
     * H层
     */
    interface TeamSearchViewI : Contract.View {
        fun initPager(commonNavigator: CommonNavigator, adapter: TeamPagerAdapter)

        fun tabClick(pos: Int) //搜索成功隐藏viewpager

        fun litmit(size: Int) //更新我的团队人数

    }
    /**
     * 我要搜索页面p层
     */
    interface TeamSearchPresenterI : Contract.Presenter {
    }

    /** The invite detail of the other screens (com.ixsato.tangguo.base): whom a team member invited. */
    interface TeamInviteDetailViewI : com.ixsato.tangguo.contract.Contract.View {
        fun jumpInviteDetail(team_uid: Int)

        fun closeScreenDialog()

        fun setEffect(people: Int, effect_people: Int)

        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun noMoreData()
    }
}
