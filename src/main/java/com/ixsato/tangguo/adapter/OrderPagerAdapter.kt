/*
 * Supplies one OrderItemFragment per tab of tabList to a FragmentPagerAdapter. Each fragment is
 * built on first request and cached in the caller's pager map by position, so later calls return
 * the same instance. Every fragment receives its tab's type parsed as Int plus the shared time
 * value.
 */
package com.ixsato.tangguo.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.ixsato.tangguo.bean.ClassifyBean
import com.ixsato.tangguo.ui.fragment.OrderItemFragment

import java.util.ArrayList
import java.util.HashMap

class OrderPagerAdapter(
        fr: FragmentManager,
        private val tabList: ArrayList<ClassifyBean>,
        private val pager: HashMap<Int, OrderItemFragment>,
        private val time: Int
) : FragmentPagerAdapter(fr) {
    override fun getItem(position: Int): Fragment {
        if (!pager.containsKey(position)) {
            pager.put(position, OrderItemFragment.newInstance(tabList[position].type.toInt(), time))
        }
        return pager[position]!!
    }

    override fun getCount(): Int {
        return tabList.size
    }

}
