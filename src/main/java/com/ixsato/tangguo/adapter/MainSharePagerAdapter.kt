/*
 * Supplies one MainShareSeFragment per share tab to a view pager, creating each on first request
 * and caching it by position so later requests return the same instance.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.ixsato.tangguo.bean.ShareTabBean
import com.ixsato.tangguo.ui.fragment.MainShareSeFragment

class MainSharePagerAdapter(fr: FragmentManager, private var tabList: ArrayList<ShareTabBean>) : FragmentPagerAdapter(fr) {

    @SuppressLint("UseSparseArrays")
    var pages = HashMap<Int, Fragment>()

    override fun getItem(position: Int): Fragment {
        if(!pages.containsKey(position)){
            pages[position] = MainShareSeFragment.newInstance(tabList[position])
        }
        return pages[position]!!
    }

    /**
     * Positions passed to getItem must be below this size, or tabList indexing throws.
     */
    override fun getCount(): Int = tabList.size

}
