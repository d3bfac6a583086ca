/*
 * Supplies one PddItemFragment per CatBean tab to a FragmentPagerAdapter. Each fragment is created
 * on first request from its tab's cid and cached in the caller's pager map by position, so later
 * calls and the caller share the same instance.
 */
package com.ixsato.tangguo.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.ixsato.tangguo.bean.CatBean
import com.ixsato.tangguo.ui.fragment.PddItemFragment

import java.util.ArrayList
import java.util.HashMap

class PddPagerAdapter(
        fr: FragmentManager,
        private val tabList: ArrayList<CatBean>,
        private val pager: HashMap<Int, PddItemFragment>
) : FragmentPagerAdapter(fr) {
    override fun getItem(position: Int): Fragment {
        if (!pager.containsKey(position)) {
            pager.put(position, PddItemFragment.newInstance(tabList[position].cid))
        }
        return pager[position]!!
    }

    override fun getCount(): Int {
        return tabList.size
    }

}
