package com.ixsato.tangguo.adapter

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.ixsato.tangguo.bean.ClassifyBean
import com.ixsato.tangguo.ui.fragment.MyOrderItemFragment

/**
 * One MyOrderItemFragment per order status tab, listing the orders of that ClassifyBean's type.
 * The fragment made or restored for each position is kept, so getItem hands back the page that is
 * shown.
 */
class MyOrderPagerAdapter(fr: FragmentManager, private val tabList: ArrayList<ClassifyBean>) :
    FragmentPagerAdapter(fr) {

    private val pager = HashMap<Int, MyOrderItemFragment>()

    override fun getItem(position: Int): MyOrderItemFragment =
        pager.getOrPut(position) { MyOrderItemFragment.newInstance(tabList[position].type) }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        if (fragment is MyOrderItemFragment) pager[position] = fragment
        return fragment
    }

    override fun getCount(): Int = tabList.size
}
