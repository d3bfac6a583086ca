/*
 * Provides one RankingItemFragment per category tab. Each fragment is created lazily and cached in
 * a map that the caller passes in and owns.
 */
package com.ixsato.tangguo.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.ixsato.tangguo.bean.CatBean
import com.ixsato.tangguo.ui.fragment.RankingItemFragment

class RankingPagerAdapter(
    fr: FragmentManager, private var tabList: ArrayList<CatBean>,
    private var pager: HashMap<Int, RankingItemFragment>, private var type: String) :
    FragmentPagerAdapter(fr) {

    override fun getItem(position: Int): Fragment {

        // A fragment is built only the first time a position is requested. An empty type uses each
        // tab's own type, while a non-empty one overrides it for every tab.
        if (!pager.containsKey(position)) {
            if (type.isEmpty()) {
                pager.put(position, RankingItemFragment.newInstance(tabList[position].cid, tabList[position].type))
            } else {
                pager.put(position, RankingItemFragment.newInstance(tabList[position].cid, type))
            }
        }
        // Safe after the branch above, because the position is always present by this point.
        return pager[position]!!
    }

    override fun getCount(): Int {
        return tabList.size
    }
}
