/*
 * Draws a single sticky tab row with sort, sale, price, spcount and screen tabs inside a vlayout
 * DelegateAdapter, and passes each tap on to a StickOrderAdapterFace. The constructor picks the
 * icons and highlight colour for the platform from the tabs value. onBindViewHolder attaches one
 * click callback to the five tab layouts. That callback recolours tabs through dealTabsSelect and
 * opens or closes the sort and screen panels through the face. The fields sortClosed,
 * screenClosed, saleType and priceType keep their values between taps, so repeated taps flip
 * direction or toggle a panel. The most recently created holder is stored so resetSort can reach
 * the sort icon from outside a bind.
 */
package com.ixsato.tangguo.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.enums.AdapterItemType
import com.ixsato.tangguo.bean.enums.GoodsSortStatus
import com.ixsato.tangguo.bean.enums.GoodsType
import com.ixsato.tangguo.face.StickOrderAdapterFace
import com.ixsato.tangguo.utils.ResUtil
import com.ixsato.tangguo.utils.ViewClickUtil

/**
 * Has exactly one item; spanCount only chooses which spcount icon is shown.
 */
class PlatformStickAdapter(private var context: Context, mHelper: LayoutHelper, face: StickOrderAdapterFace, spanCount: Int = 2, tabs: Int = GoodsType.TB.type) : DelegateAdapter.Adapter<PlatformStickAdapter.PlatformStickHolder>() {

    private var layoutHelper = mHelper
    private var stickFace = face
    private var type = tabs

    /**
     * init sets these two flags to true before first use. A flag that is true means the next tap
     * on that tab opens its panel rather than closing it.
     */
    private var sortClosed = false
    /**
     * Each sale tap moves saleType from DEFAULT to XIAOLIANG_UP, then alternates between UP and
     * DOWN. This class never sets it back to DEFAULT. priceType follows the same pattern with its
     * PRICE values.
     */
    private var saleType = GoodsSortStatus.DEFAULT.order
    private var priceType = GoodsSortStatus.DEFAULT.order
    private var screenClosed = false

    /**
     * Stays true until the first bind, so the default highlight on the sort tab is applied once
     * and later rebinds leave the current selection alone.
     */
    private var firstSetColor = false
    private var selectIcon = 0
    private var upIcon = 0
    private var downIcon = 0
    private var screenSelect = 0
    private var selectColor = 0

    /**
     * Null until onCreateViewHolder runs. resetSort uses safe calls, so it can be called before
     * then without effect.
     */
    var holder: PlatformStickHolder? = null

    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    init {
        sortClosed = true
        saleType = GoodsSortStatus.DEFAULT.order
        priceType = GoodsSortStatus.DEFAULT.order
        screenClosed = true
        firstSetColor = true
        // JD and PDD share one icon and colour set. TB and any unrecognised type fall through to
        // the TB set.
        when (type) {
            GoodsType.JD.type, GoodsType.PDD.type -> {
                selectIcon = R.mipmap.icon_platform_jd_compare
                upIcon = R.mipmap.icon_platform_jd_up
                downIcon = R.mipmap.icon_platform_jd_down
                screenSelect = R.mipmap.icon_platform_jd_screen_select
                selectColor = ResUtil.getColor(context, R.color.them_f40009)
            }
            GoodsType.VIP.type -> {
                selectIcon = R.mipmap.icon_platform_vip_compare
                upIcon = R.mipmap.icon_platform_vip_up
                downIcon = R.mipmap.icon_platform_vip_down
                screenSelect = R.mipmap.icon_platform_vip_screen_select
                selectColor = ResUtil.getColor(context, R.color.them_fd33a1)
            }
            GoodsType.SN.type -> {
                selectIcon = R.mipmap.icon_platform_sn_compare
                upIcon = R.mipmap.icon_platform_sn_up
                downIcon = R.mipmap.icon_platform_sn_down
                screenSelect = R.mipmap.icon_platform_sn_screen_select
                selectColor = ResUtil.getColor(context, R.color.yellow_ee9404)
            }
            else -> {
                selectIcon = R.mipmap.icon_platform_tb_compare
                upIcon = R.mipmap.icon_platform_tb_up
                downIcon = R.mipmap.icon_platform_tb_down
                screenSelect = R.mipmap.icon_platform_tb_screen_select
                selectColor = ResUtil.getColor(context, R.color.yellow_ff5300)
            }
        }
    }

    /**
     * Returns one constant because this adapter only ever shows the tab row.
     */
    override fun getItemViewType(position: Int): Int {
        return AdapterItemType.PlatformStickAdapter.ordinal
    }

    inner class PlatformStickHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var sortText: TextView = itemView.findViewById(R.id.tvSort)
        var sortIcon: ImageView = itemView.findViewById(R.id.ivSort)
        var sortLayout: LinearLayout = itemView.findViewById(R.id.llSort)
        var saleText: TextView = itemView.findViewById(R.id.tvSale)
        var saleIcon: ImageView = itemView.findViewById(R.id.ivSale)
        var saleLayout: LinearLayout = itemView.findViewById(R.id.llSale)
        var priceText: TextView = itemView.findViewById(R.id.tvPrice)
        var priceIcon: ImageView = itemView.findViewById(R.id.ivPrice)
        var priceLayout: LinearLayout = itemView.findViewById(R.id.llPrice)
        var spcountIcon: ImageView = itemView.findViewById(R.id.ivSpcount)
        var spcountLayout: LinearLayout = itemView.findViewById(R.id.llSpcount)
        var screenText: TextView = itemView.findViewById(R.id.tvScreen)
        var screenIcon: ImageView = itemView.findViewById(R.id.ivScreen)
        var screenLayout: LinearLayout = itemView.findViewById(R.id.llScreen)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlatformStickHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_platform_stick, parent, false)
        val ret = PlatformStickHolder(view)
        holder = ret
        return ret
    }

    /**
     * The tab row is always exactly one item.
     */
    override fun getItemCount(): Int {
        return 1
    }

    private var column = spanCount

    /**
     * notifyDataSetChanged makes onBindViewHolder run again and swap the icon. A value of 1 shows
     * the single icon; any other value, 0 included, shows the double icon.
     */
    fun setSpanCount(column: Int) {
        this.column = column
        notifyDataSetChanged()
    }

    /**
     * Highlights the selected tab and updates the tab icons.
     * type: 0 = sort, 1 = sale, 2 = price, 3 = screen
     */
    private fun dealTabsSelect(selectText: TextView, normal1: TextView, normal2: TextView, normal3: TextView, type: Int, it: PlatformStickHolder) {
        // Only types 1 and 2 change sort state and call stickFace.sort. Types 0 and 3 only change
        // icons. For example, the first sale tap goes from DEFAULT to XIAOLIANG_UP, shows upIcon
        // and calls sort(XIAOLIANG_UP). The next tap goes to XIAOLIANG_DOWN with downIcon.
        when (type) {
            0 -> {
                it.priceIcon.setImageResource(R.mipmap.icon_platform_normal)
                it.saleIcon.setImageResource(R.mipmap.icon_platform_normal)
                it.screenIcon.setImageResource(R.mipmap.icon_platform_screen_unselect)
                it.sortIcon.setImageResource(selectIcon)
            }
            1 -> {
                it.priceIcon.setImageResource(R.mipmap.icon_platform_normal)
                it.sortIcon.setImageResource(R.mipmap.icon_platform_gray_down)
                it.screenIcon.setImageResource(R.mipmap.icon_platform_screen_unselect)
                // If saleType holds any value besides these three, neither branch runs, and sort
                // is called with that value unchanged.
                if (GoodsSortStatus.DEFAULT.order == saleType || GoodsSortStatus.XIAOLIANG_DOWN.order == saleType) {
                    saleType = GoodsSortStatus.XIAOLIANG_UP.order
                    it.saleIcon.setImageResource(upIcon)
                } else if (GoodsSortStatus.XIAOLIANG_UP.order == saleType) {
                    saleType = GoodsSortStatus.XIAOLIANG_DOWN.order
                    it.saleIcon.setImageResource(downIcon)
                }
                stickFace.sort(saleType)
            }
            2 -> {
                it.saleIcon.setImageResource(R.mipmap.icon_platform_normal)
                it.sortIcon.setImageResource(R.mipmap.icon_platform_gray_down)
                it.screenIcon.setImageResource(R.mipmap.icon_platform_screen_unselect)
                // priceType is kept separately from saleType. Switching to price and back to sale
                // continues the sale direction from where it stopped.
                if (GoodsSortStatus.DEFAULT.order == priceType || GoodsSortStatus.PRICE_DOWN.order == priceType) {
                    priceType = GoodsSortStatus.PRICE_UP.order
                    it.priceIcon.setImageResource(upIcon)
                } else if (GoodsSortStatus.PRICE_UP.order == priceType) {
                    priceType = GoodsSortStatus.PRICE_DOWN.order
                    it.priceIcon.setImageResource(downIcon)
                }
                stickFace.sort(priceType)
            }
            3 -> {
                it.priceIcon.setImageResource(R.mipmap.icon_platform_normal)
                it.saleIcon.setImageResource(R.mipmap.icon_platform_normal)
                it.sortIcon.setImageResource(R.mipmap.icon_platform_gray_down)
                it.screenIcon.setImageResource(screenSelect)
            }
        }
        // Colours are set after the icons. The three unselected labels go to black whatever their
        // previous colour.
        selectText.setTextColor(selectColor)
        normal1.setTextColor(ContextCompat.getColor(context, R.color.black))
        normal2.setTextColor(ContextCompat.getColor(context, R.color.black))
        normal3.setTextColor(ContextCompat.getColor(context, R.color.black))
    }

    /**
     * A rotation of 360 looks the same as 0, so this undoes the 180 flip applied when the sort
     * panel opens.
     */
    fun resetSort() {
        sortClosed = true
        holder?.sortIcon?.rotation = 360f
    }

    fun setScreenClosed() {
        screenClosed = true
    }

    /**
     * Hides the panel through the face first, then clears the local flag and icon rotation so the
     * next sort tap opens the panel again.
     */
    private fun closeSort() {
        stickFace.hideSort()
        resetSort()
    }

    private fun closeScreen() {
        stickFace.hideScreen()
        setScreenClosed()
    }

    /**
     * Runs on every bind. The callback is attached again each time and captures this holder, so
     * taps always act on the row currently bound.
     */
    override fun onBindViewHolder(it: PlatformStickHolder, index: Int) {
        if (column == 1) {
            it.spcountIcon.setImageResource(R.mipmap.icon_platform_single)
        } else {
            it.spcountIcon.setImageResource(R.mipmap.icon_platfrom_double)
        }
        // Clearing the flag first means a later bind does not overwrite a selection the user has
        // made.
        if (firstSetColor) {
            firstSetColor = false
            it.sortIcon.setImageResource(selectIcon)
            it.sortText.setTextColor(selectColor)
        }

        ViewClickUtil.setOnClickListener(object : ViewClickUtil.ClickCallback {
            override fun onClick(view: View) {
                when (view.id) {
                    R.id.llSort -> {
                        dealTabsSelect(it.sortText, it.saleText, it.priceText, it.screenText, 0, it)

                        // Tapping sort while its panel is open closes it. The sort tab stays
                        // highlighted either way, because dealTabsSelect has already run.
                        if (sortClosed) {
                            stickFace.showSort(it.sortLayout)
                            it.sortIcon.rotation = 180f
                            sortClosed = false
                        } else {
                            closeSort()
                        }
                    }
                    R.id.llSale -> {
                        // The face is reset and both panels are closed before the new direction is
                        // chosen. This ordering means sort is called with no panel still showing.
                        stickFace.resetTabs()

                        closeSort()
                        closeScreen()

                        dealTabsSelect(it.saleText, it.sortText, it.priceText, it.screenText, 1, it)
                    }
                    R.id.llPrice -> {
                        stickFace.resetTabs()

                        closeSort()
                        closeScreen()

                        dealTabsSelect(it.priceText, it.saleText, it.sortText, it.screenText, 2, it)
                    }
                    // Does not change which tab is highlighted. It only closes the panels and asks
                    // the face to show the spcount view.
                    R.id.llSpcount -> {
                        closeSort()
                        closeScreen()

                        stickFace.showSpcount()
                    }
                    R.id.llScreen -> {
                        // The screen tab is highlighted before the toggle, so it stays highlighted
                        // even when this tap closes its panel.
                        dealTabsSelect(it.screenText, it.priceText, it.saleText, it.sortText, 3, it)

                        if (screenClosed) {
                            stickFace.showScreen(it.screenLayout)
                            screenClosed = false
                        } else {
                            closeScreen()
                        }
                    }
                }
            }
        }, it.sortLayout, it.saleLayout, it.priceLayout, it.spcountLayout, it.screenLayout)
    }
}
