/*
 * Links a MagicIndicator to a ViewPager by forwarding each page-change event (scroll state, scroll
 * offset and selection) unchanged to the indicator.
 */
package com.ixsato.tangguo.utils

import androidx.viewpager.widget.ViewPager

import net.lucode.hackware.magicindicator.MagicIndicator

class ViewPagerHelper {
    companion object {
        fun bind(magicIndicator: MagicIndicator, pager: ViewPager) {
            // Each call adds another listener; binding the same pager twice forwards every event
            // twice.
            pager.addOnPageChangeListener(
                    object : ViewPager.OnPageChangeListener {
                        override fun onPageScrollStateChanged(state: Int) {
                            magicIndicator.onPageScrollStateChanged(state)
                        }

                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
                        }

                        override fun onPageSelected(position: Int) {
                            magicIndicator.onPageSelected(position)
                        }
                    })
        }
    }
}
