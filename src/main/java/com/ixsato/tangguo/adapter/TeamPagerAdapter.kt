/*
 * Pages one TeamItemFragment per entry of tabList, each built with the same search text and
 * location and told only its own position.
 */
package com.ixsato.tangguo.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.ixsato.tangguo.ui.fragment.TeamItemFragment

import java.util.ArrayList
import java.util.HashMap

class TeamPagerAdapter(fr: FragmentManager, private val tabList: ArrayList<String>, private val pager: HashMap<Int, TeamItemFragment>, private val search: String, private val location: Int = 0) : FragmentPagerAdapter(fr) {
    override fun getItem(position: Int): Fragment {
        // Fragments are cached in the caller's map by position, so a repeat request for a position
        // returns the same instance.
        if (!pager.containsKey(position)) {
            pager.put(position, TeamItemFragment.newInstance(position, search, location))
        }
        return pager[position]!!
    }

    override fun getCount(): Int {
        return tabList.size
    }

}
