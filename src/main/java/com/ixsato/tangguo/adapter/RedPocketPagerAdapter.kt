/*
 * Two-page red-pocket pager: page 0 holds the waiting-to-arrive list and page 1 the balance list.
 * Each fragment is created once and then reused from pages.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.ixsato.tangguo.ui.fragment.RedPocketBalanceFragment
import com.ixsato.tangguo.ui.fragment.RedPocketWaitArrivedFragment

class RedPocketPagerAdapter(fr: FragmentManager) : FragmentPagerAdapter(fr) {

    @SuppressLint("UseSparseArrays")
    private val pages: HashMap<Int, Fragment> = HashMap()

    override fun getItem(position: Int): Fragment {

        if (!pages.containsKey(position)) {
            pages.put(position, getFragment(position))
        }
        return pages[position]!!
    }

    /**
     * Any position other than 0 yields the balance fragment, and getCount returning 2 limits that
     * to position 1.
     */
    private fun getFragment(position: Int):Fragment{
        return if (position == 0){
            RedPocketWaitArrivedFragment.newInstance()
        } else {
            RedPocketBalanceFragment.newInstance()
        }
    }

    override fun getCount(): Int {
        return 2
    }
}
