package com.ixsato.tangguo.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.ixsato.tangguo.bean.CatBean
import com.ixsato.tangguo.ui.fragment.IndexItemFragment

/**
 * The pages of the special offers page: for each category, the goods list of that category within
 * the activity type.
 */
class SpecialPagerAdapter(fr: FragmentManager, private val catList: ArrayList<CatBean>, private val type: String) :
    FragmentPagerAdapter(fr) {

    override fun getItem(position: Int): Fragment = IndexItemFragment.newInstance(catList[position].cid, type)

    override fun getCount(): Int = catList.size
}
