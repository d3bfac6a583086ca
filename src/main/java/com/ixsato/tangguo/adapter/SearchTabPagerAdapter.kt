/*
 * Feeds a ViewPager one SearchRecordFragment per TabBean. Each fragment is created on first
 * request and is then reused from a position-keyed map.
 */
package com.ixsato.tangguo.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.ixsato.tangguo.bean.TabBean
import com.ixsato.tangguo.ui.fragment.SearchRecordFragment

// 搜索 - 标签页
class SearchTabPagerAdapter(fr: FragmentManager, private val tabList: ArrayList<TabBean>) : FragmentPagerAdapter(fr) {

    var pages = HashMap<Int, Fragment>()

    /**
     * The tab's data must parse as an Int; otherwise Integer.parseInt throws
     * NumberFormatException. The !! cannot fail, because a missing key was just filled.
     */
    override fun getItem(position: Int): Fragment {
        if (!pages.containsKey(position)) {
            pages[position] = SearchRecordFragment.newInstance(Integer.parseInt(tabList[position].data))
        }
        return pages[position]!!
    }

    override fun getCount(): Int {
        return tabList.size
    }

}
