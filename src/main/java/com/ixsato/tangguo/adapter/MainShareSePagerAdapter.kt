/*
 * Supplies a ViewPager with one MainShareItemFragment per tab, built from the given type and that
 * tab's channel.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.ixsato.android.bean.ScreenItemBean
import com.ixsato.tangguo.ui.fragment.MainShareItemFragment

class MainShareSePagerAdapter(fr: FragmentManager, private var type: Int, private var tabList: ArrayList<ScreenItemBean>) : FragmentPagerAdapter(fr) {

    @SuppressLint("UseSparseArrays")
    var pages: HashMap<Int, MainShareItemFragment> = HashMap()

    override fun getItem(position: Int): MainShareItemFragment {
        // Creates each position's fragment once and then returns the stored one. With an empty tab
        // list, the single page gets channel "0" instead of reading the list.
        if (!pages.containsKey(position)) pages[position] = MainShareItemFragment.newInstance(type, if (tabList.size == 0) "0" else tabList[position].channel)
        return pages[position]!!
    }

    override fun getCount(): Int {
        return if (tabList.size == 0) 1 else tabList.size
    }

}
