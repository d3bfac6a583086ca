/*
 * Declares the profile screen's MVP pair. The presenter adds nothing. The view receives two
 * TabBean lists, for the top and bottom navigation, a UserFlopBean, EarningsBean data, and a
 * new-message flag paired with a read count.
 */
package com.ixsato.tangguo.contract

import com.ixsato.tangguo.bean.EarningsBean
import com.ixsato.tangguo.bean.TabBean
import com.ixsato.tangguo.bean.UserFlopBean
import com.obrivia.mvp.framelibrary.contract.Contract
import java.util.ArrayList

/**
 * Describe: 我的
 */
interface MineContract {

    interface MinePresenterI : Contract.Presenter

    interface MineViewI : Contract.View {
        fun showUserNav(tabList: ArrayList<TabBean>)

        fun showUserBottomNav(tabList: ArrayList<TabBean>)

        fun showUserFlop(userFlopBean: UserFlopBean)

        fun pushMsg(haveNew: Boolean,readNum:Int)

        fun bindEarnings(data:EarningsBean)

    }
}
