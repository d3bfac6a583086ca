/*
 * Renders a single-row sort and filter bar for a goods list as a vlayout delegate adapter. It
 * offers a comprehensive-sort dropdown, sales and price sort toggles, a layout switch and a filter
 * button. All five tap targets share one click handler. Taps pass through updateSortIcons, which
 * highlights the chosen tab, cycles the sales or price order and reports it through
 * face.orderChange. The isSort and isScreen flags record whether each popup is open. closeSortPop
 * and closeScreenPop are public, so those flags can be reset from outside, and they act on the
 * holder kept from onCreateViewHolder.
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
import com.ixsato.tangguo.bean.enums.GoodsListSortStatus as GoodsSortStatus
import com.ixsato.tangguo.face.StickOrderAdapterFace
import com.ixsato.tangguo.utils.AdapterItemType
import com.ixsato.tangguo.utils.RxView

/**
 * When type is 0 the layout-switch button shows and the filter button is hidden; any other value
 * does the reverse. A spanCount of 1 selects the one-column icon, and any other value selects the
 * two-column icon.
 */
class StickOrderAdapter(
    private var context: Context,
    private var layoutHelper: LayoutHelper,
    private var face: StickOrderAdapterFace,
    private var spanCount: Int = 2,
    private var type: Int = 0
) : DelegateAdapter.Adapter<StickOrderAdapter.StickSortHolder>() {

    /**
     * Holds the last holder built by onCreateViewHolder and stays null until then. setSortTitle
     * and closeSortPop go through it, so they have no effect while it is null.
     */
    var holder: StickSortHolder? = null
    /**
     * When true, the next tap on comprehensive sort opens its popup; when false, that popup is
     * treated as open and the tap closes it.
     */
    private var isSort = true //是否切换排序
    /**
     * Kept apart from priceSortOrder, so each toggle resumes from its own last direction when the
     * user switches between sales and price.
     */
    private var saleSortOrder = GoodsSortStatus.DEFAULT.order //销量排序规则
    private var priceSortOrder = GoodsSortStatus.DEFAULT.order //价格排序规则
    private var isScreen = true //是否切换筛选

    /**
     * getItemCount is 1, so a single fixed view type covers every position.
     */
    override fun getItemViewType(position: Int): Int {
        return AdapterItemType.StickOrderAdapter.ordinal
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper;
    }

    //隐藏筛选
    private fun hideScreenPop() {
        // Resets the flag after dismissing, so the next filter tap opens the popup again instead
        // of closing it.
        face.dissmissScreenPop()
        closeScreenPop()
    }

    //隐藏综合排序
    private fun hideSortPop() {
        face.dissmissSortPop()
        closeSortPop()
    }

    /**
     * Visibility and the layout icon are recomputed on each bind, so a spanCount or type change
     * appears after notifyDataSetChanged.
     */
    override fun onBindViewHolder(holder: StickSortHolder, position: Int) {
        if (type == 0) {
            holder.llSpcount.visibility = View.VISIBLE
            holder.llScreen.visibility = View.GONE
        } else {
            holder.llSpcount.visibility = View.GONE
            holder.llScreen.visibility = View.VISIBLE
        }
        if (spanCount == 1) {
            holder.ivSpcount.setImageResource(R.mipmap.icon_stick_one)
        } else {
            holder.ivSpcount.setImageResource(R.mipmap.icon_stick_two)
        }
        // One listener is registered for all five containers and dispatches on the tapped view's
        // id; it is registered again on every bind.
        RxView.setOnClickListeners(object : RxView.Action1 {
            override fun onClick(view: View) {
                when (view.id) {
                    R.id.llSortOrder -> {//综合排序
                        // The comprehensive tab is highlighted whether this tap opens or closes
                        // its popup.
                        updateSortIcons(
                            holder.tvSortOrder,
                            holder.tvSale,
                            holder.tvPrice,
                            holder.tvScreen,
                            0,
                            holder
                        )
                        // The arrow turns 180 degrees while the popup is open; closeSortPop sets
                        // it to 360, which looks the same as the starting position.
                        if (isSort) {
                            face.showSortPop(holder.llSortOrder)
                            holder.ivSortOrder.rotation = 180f
                            isSort = false
                        } else {
                            hideSortPop()
                        }

                    }
                    R.id.llSale -> {//销量排序
                        // Sales and price taps close both popups before changing the order, so no
                        // dropdown stays open over the newly sorted list.
                        face.scroll()
                        hideSortPop()
                        hideScreenPop()

                        updateSortIcons(
                            holder.tvSale,
                            holder.tvSortOrder,
                            holder.tvPrice,
                            holder.tvScreen,
                            1,
                            holder
                        )
                    }
                    R.id.llPrice -> {//价格排序
                        face.scroll()
                        hideSortPop()
                        hideScreenPop()

                        updateSortIcons(
                            holder.tvPrice,
                            holder.tvSale,
                            holder.tvSortOrder,
                            holder.tvScreen,
                            2,
                            holder
                        )
                    }
                    R.id.llSpcount -> {//切换大小图
                        // Both popups are closed before asking the host to switch between one- and
                        // two-column layouts.
                        hideSortPop()
                        hideScreenPop()
                        face.changeLayout()
                    }
                    R.id.llScreen -> {//筛选
                        updateSortIcons(
                            holder.tvScreen,
                            holder.tvPrice,
                            holder.tvSale,
                            holder.tvSortOrder,
                            3,
                            holder
                        )
                        // Works like the sort toggle but does not rotate an arrow; the first tap
                        // opens the popup and the second calls hideScreenPop.
                        if (isScreen) {
                            face.showScreenPop(holder.llScreen)
                            isScreen = false
                        } else {
                            hideScreenPop()
                        }
                    }
                }
            }

        }, holder.llSortOrder, holder.llSale, holder.llPrice, holder.llSpcount, holder.llScreen)
    }

    //重置综合排序
    fun closeSortPop() {
        isSort = true
        // 360 degrees draws the same as 0, which undoes the 180-degree flip set when the popup
        // opened.
        holder?.ivSortOrder?.rotation = 360f
    }

    //重置筛选
    fun closeScreenPop() {
        isScreen = true
    }

    fun setSortTitle(title: String) {
        holder?.tvSortOrder?.text = title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickSortHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_stick_order, parent, false)
        // Only one item exists, so only the most recently created holder is kept.
        holder = StickSortHolder(view)
        return holder as StickSortHolder
    }

    override fun getItemCount(): Int {
        return 1
    }

    fun spanCount(spanCount: Int) {
        this.spanCount = spanCount
        // Rebinding redraws the layout-switch icon to match the new count.
        notifyDataSetChanged()
    }

    /**
     * 高亮选中的排序项并更新各排序图标
     */
    private fun updateSortIcons(
        text1: TextView,
        text2: TextView,
        text3: TextView,
        text4: TextView,
        sortType: Int, holder: StickSortHolder
    ) {
        // sortType 0 is comprehensive, 1 is sales, 2 is price and 3 is filter. text1 must be the
        // label of the chosen tab, because it is the one colored red below.
        when (sortType) {
            0 -> {
                holder.ivSortOrder.setImageResource(R.mipmap.icon_stick_order_red_down)
                holder.ivPrice.setImageResource(R.mipmap.icon_stick_order)
                holder.ivSale.setImageResource(R.mipmap.icon_stick_order)
                holder.ivScreen.setImageResource(R.mipmap.icon_platform_screen_unselect)
            }
            1 -> {
                holder.ivSortOrder.setImageResource(R.mipmap.icon_stick_order_gray_down)
                holder.ivPrice.setImageResource(R.mipmap.icon_stick_order)
                holder.ivScreen.setImageResource(R.mipmap.icon_platform_screen_unselect)
                // The cycle is DEFAULT to UP, UP to DOWN, then DOWN back to UP. For example, three
                // taps give UP, DOWN, UP. Any other stored value leaves both the order and the
                // icon unchanged but is still reported.
                if (saleSortOrder == GoodsSortStatus.DEFAULT.order || saleSortOrder == GoodsSortStatus.XIAOLIANG_DOWN.order) {//切换到升序
                    saleSortOrder =
                        GoodsSortStatus.XIAOLIANG_UP.order
                    holder.ivSale.setImageResource(R.mipmap.icon_stick_order_up)
                } else if (saleSortOrder == GoodsSortStatus.XIAOLIANG_UP.order) {
                    saleSortOrder =
                        GoodsSortStatus.XIAOLIANG_DOWN.order
                    holder.ivSale.setImageResource(R.mipmap.icon_stick_order_down)
                }
                // Only the sales order is sent here. The price state is kept, but it is not
                // reported until price is tapped again.
                face.orderChange(saleSortOrder)

            }
            2 -> {
                holder.ivSortOrder.setImageResource(R.mipmap.icon_stick_order_gray_down)
                holder.ivSale.setImageResource(R.mipmap.icon_stick_order)
                holder.ivScreen.setImageResource(R.mipmap.icon_platform_screen_unselect)
                // Uses the same three-state cycle as sales: DEFAULT or PRICE_DOWN becomes
                // PRICE_UP, and PRICE_UP becomes PRICE_DOWN.
                if (priceSortOrder == GoodsSortStatus.DEFAULT.order || priceSortOrder == GoodsSortStatus.PRICE_DOWN.order) {
                    priceSortOrder =
                        GoodsSortStatus.PRICE_UP.order
                    holder.ivPrice.setImageResource(R.mipmap.icon_stick_order_up)
                } else if (priceSortOrder == GoodsSortStatus.PRICE_UP.order) {
                    priceSortOrder =
                        GoodsSortStatus.PRICE_DOWN.order
                    holder.ivPrice.setImageResource(R.mipmap.icon_stick_order_down)
                }
                face.orderChange(priceSortOrder)
            }
            3 -> {
                //筛选

                holder.ivSortOrder.setImageResource(R.mipmap.icon_stick_order_gray_down)
                // Filtering calls orderChange with nothing; it only changes icons, and the popup
                // itself is handled by the caller.
                holder.ivSale.setImageResource(R.mipmap.icon_stick_order)
                holder.ivPrice.setImageResource(R.mipmap.icon_stick_order)
                holder.ivScreen.setImageResource(R.mipmap.icon_platform_jd_screen_select)
            }
        }
        // The selected label turns red and the other three reset to the neutral color. The order
        // of text2 to text4 does not matter.
        text1.setTextColor(ContextCompat.getColor(context, R.color.them_red))
        text2.setTextColor(ContextCompat.getColor(context, R.color.text_333))
        text3.setTextColor(ContextCompat.getColor(context, R.color.text_333))
        text4.setTextColor(ContextCompat.getColor(context, R.color.text_333))
    }


    /**
     * Looks up every label, icon and tap container once, when the row view is inflated.
     */
    inner class StickSortHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvSortOrder: TextView = itemView.findViewById(R.id.tvSortOrder)
        var ivSortOrder: ImageView = itemView.findViewById(R.id.ivSortOrder)
        var llSortOrder: LinearLayout = itemView.findViewById(R.id.llSortOrder)

        var tvSale: TextView = itemView.findViewById(R.id.tvSale)
        var ivSale: ImageView = itemView.findViewById(R.id.ivSale)
        var llSale: LinearLayout = itemView.findViewById(R.id.llSale)

        var tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        var ivPrice: ImageView = itemView.findViewById(R.id.ivPrice)
        var llPrice: LinearLayout = itemView.findViewById(R.id.llPrice)

        var ivSpcount: ImageView = itemView.findViewById(R.id.ivSpcount)
        var llSpcount: LinearLayout = itemView.findViewById(R.id.llSpcount)

        var tvScreen: TextView = itemView.findViewById(R.id.tvScreen)
        var ivScreen: ImageView = itemView.findViewById(R.id.ivScreen)
        var llScreen: LinearLayout = itemView.findViewById(R.id.llScreen)
    }
}
