/*
 * Turns each MainMenuBean into a MainTabBar for a CommonNavigator tab strip. A tap on a tab sends
 * its index to the presenter, which decides what happens next. updata() swaps in a new menu list
 * and asks the navigator to rebuild. No indicator is drawn under the tabs.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import android.view.View

import com.ixsato.tangguo.bean.MainMenuBean
import com.ixsato.tangguo.contract.MainContract
import com.ixsato.tangguo.ui.customview.MainTabBar

import java.util.ArrayList

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class MainCommonAdapter(private val context:Context,private var barList: ArrayList<MainMenuBean>,private val presenterI:MainContract.MainPresenterI) : CommonNavigatorAdapter() {
    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val bean=barList[index]
        // Uses the context passed to the constructor rather than the nullable parameter, so no
        // null check is needed.
        val bar= MainTabBar( this.context,  bean)
        bar.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                presenterI.tabViewClick(index)
            }

        })

        return bar
    }

    override fun getCount(): Int {
        return barList.size
    }

    fun updata(barList: ArrayList<MainMenuBean>) {
        // Stores the caller's list itself. The refresh makes getCount and getTitleView run again
        // against it.
        this.barList = barList
        this.notifyDataSetChanged()
    }

    override fun getIndicator(context: Context?): IPagerIndicator? {
        // Returning null means the navigator shows no indicator line.
        return  null
    }
}
