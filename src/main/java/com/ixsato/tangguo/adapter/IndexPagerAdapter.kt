/*
 * Supplies one page fragment per category. Position 0 always gets IndexFirstItemFragment, and
 * every other position gets a fragment for that category's cid. Created fragments are stored in
 * the map the caller passes in, so the caller shares that cache.
 */
package com.ixsato.tangguo.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.ixsato.tangguo.bean.CatBean
import com.ixsato.tangguo.ui.fragment.IndexFirstItemFragment
import com.ixsato.tangguo.ui.fragment.IndexItemFragment

import java.util.ArrayList
import java.util.HashMap

class IndexPagerAdapter(fr: FragmentManager, private val data: ArrayList<CatBean>, private val pages: HashMap<Int, Fragment>) : FragmentPagerAdapter(fr) {


    override fun getItem(position: Int): Fragment {
        // Creates a fragment only on the first request for a position. Later calls return the same
        // instance from pages.
        if (!pages.containsKey(position)) {
            pages[position] = getFragment(position)
        }
        return pages[position]!!
    }

    override fun getCount(): Int {
        return data.size
    }

    private fun getFragment(position: Int): Fragment {
        return if (position == 0) {
            // The first tab ignores data[0].cid and always passes 0.
            IndexFirstItemFragment.newInstance(0)
        } else {
            IndexItemFragment.newInstance(data[position].cid)
        }
    }


}
