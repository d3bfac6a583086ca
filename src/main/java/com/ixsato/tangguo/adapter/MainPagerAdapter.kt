/*
 * Maps each main-menu entry to a top-level page fragment chosen by the entry's type string. Any
 * unrecognised type falls back to the index page. Fragments are created lazily in getItem and kept
 * in a private map keyed by position, so a position keeps its first fragment for as long as this
 * adapter lives.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.ixsato.tangguo.bean.MainMenuBean
import com.ixsato.tangguo.ui.fragment.AlibcCartFragment
import com.ixsato.tangguo.ui.fragment.DarenFragment
import com.ixsato.tangguo.ui.fragment.IndexFragment
import com.ixsato.tangguo.ui.fragment.MainCatFragment
import com.ixsato.tangguo.ui.fragment.MainShareFragment
import com.ixsato.tangguo.ui.fragment.MineFragment
import com.ixsato.tangguo.ui.fragment.PddFragment
import com.ixsato.tangguo.ui.fragment.ShortVideoFragment
import com.ixsato.tangguo.ui.fragment.SpecialFragment

import java.util.ArrayList
import java.util.HashMap

class MainPagerAdapter(fr: FragmentManager, private val dataList: ArrayList<MainMenuBean>) : FragmentPagerAdapter(fr) {
    /**
     * The cache is keyed by position, not by type, so replacing entries in dataList does not
     * replace fragments that already exist.
     */
    @SuppressLint("UseSparseArrays")
    private val pages = HashMap<Int, Fragment>()

    override fun getItem(position: Int): Fragment {
        // Builds a fragment only on the first request for its position.
        if (!pages.containsKey(position)) {
            pages[position] = getFragment(position)
        }
        return pages[position]!!
    }

    override fun getCount(): Int {
        return dataList.size
    }

    private fun getFragment(position: Int): Fragment {
        val bean = dataList[position]
        // Types are matched exactly and case-sensitively. For example, "pdd" gives
        // PddFragment(false), while "Pdd" or "" lands in the else branch and gives IndexFragment.
        when (bean.type) {
            "activity" -> {
                // Only the "activity" type passes the bean's own data and title through to the
                // fragment it creates.
                return SpecialFragment.getInstance(bean.data, false, bean.title)
            }
            "circle" -> {
                return MainShareFragment.newInstance()
            }
            "cat" -> {
                return MainCatFragment.newInstance()
            }
            "pdd" -> {
                return PddFragment.newInstance(false)
            }
            "cart" -> {
                return AlibcCartFragment.newInstance(false)
            }
            "user" -> {
                return MineFragment.newInstance()
            }
            "daren" -> {
                return DarenFragment.newInstance()
            }
            "video" -> {
                return ShortVideoFragment.newInstance()
            }
            else -> {
                return IndexFragment.newInstance()
            }
        }

    }

}
