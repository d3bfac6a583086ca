/*
 * Pages one WithDrawRecordItemFragment per tab label, passing each fragment its tab index.
 * Instances are created on first request and cached in the caller's map.
 */
package com.ixsato.tangguo.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.ixsato.tangguo.ui.fragment.WithDrawRecordItemFragment

import java.util.ArrayList
import java.util.HashMap

class WithdrawPagerAdapter(fr: FragmentManager, private val tabList: ArrayList<String>, private val pager: HashMap<Int, WithDrawRecordItemFragment>) : FragmentPagerAdapter(fr) {

    override fun getItem(position: Int): Fragment {
        // Only positions missing from the map are created, so the fragments already in the map are
        // reused across calls.
        if (!pager.containsKey(position)) {
            pager.put(position, WithDrawRecordItemFragment.newInstance(position))
        }
        return pager[position]!!
    }

    override fun getCount(): Int {
        return tabList.size
    }
}
