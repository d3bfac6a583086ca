/*
 * Pages one ThemeItemFragment per TabBean. Each fragment is created on first request and cached in
 * the caller-owned map, keyed by position.
 */
package com.ixsato.tangguo.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.ixsato.tangguo.bean.TabBean
import com.ixsato.tangguo.ui.fragment.ThemeItemFragment

import java.util.ArrayList
import java.util.HashMap

class ThemePagerAdapter(fr: FragmentManager, private val tabList: ArrayList<TabBean> , private val pager: HashMap<Int, ThemeItemFragment> ) : FragmentPagerAdapter(fr) {

    override fun getItem(position: Int): Fragment {
        if (!pager.containsKey(position)) {
            // The tab's type is converted with toInt before it is passed to the fragment, and this
            // happens when the page is first requested.
            pager.put(position, ThemeItemFragment.newInstance(tabList[position].type.toInt()))
        }
        return pager[position]!!
    }

    override fun getCount(): Int {
        return tabList.size
    }

}
