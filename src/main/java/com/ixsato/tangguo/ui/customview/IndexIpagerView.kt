/*
 * Draws a category tab as an image in a MagicIndicator navigator, loaded from catBean.img and
 * fit-centered in a full-width strip.
 */
package com.ixsato.tangguo.ui.customview

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.ixsato.tangguo.bean.CatBean
import com.ixsato.tangguo.utils.ImageViewBind
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class IndexIpagerView(context: Context?,catBean: CatBean) : ImageView(context), IPagerTitleView {

    init {
        // img is force-unwrapped, so a CatBean without an image throws when the tab is built.
        ImageViewBind.setImage(context,this,catBean.img!!,null,"fitCenter")
        // The height is 27dp.
        this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(context,27.0))
        // The 17 bottom padding is in pixels, unlike the dp height above.
        this.setPadding(0, 0, 0, 17)
    }


    /**
     * All four navigator callbacks are empty, so the tab looks the same whether it is selected or
     * not.
     */
    override fun onDeselected(index: Int, totalCount: Int) {

    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

    }

    override fun onLeave(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

    }

    override fun onSelected(index: Int, totalCount: Int) {

    }
}
