/*
 * Shows GoodsInfoBean items with price, coupon, commission and site icon, and has an edit mode in
 * which items can be picked for batch removal. Selection lives in each bean's isChoosed flag.
 * isShowEdit and isChoiceAll set it in bulk, the checkbox click toggles it and notifies the
 * presenter, getLid gathers the chosen lids and their count, and clean drops the chosen items.
 * getCounts returns only the count from the last getLid call, and clean resets it to zero.
 */
package com.ixsato.tangguo.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.vlayout.LayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.utils.AdapterItemType
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.contract.FootprintContrat
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter
import com.ixsato.tangguo.utils.Util

import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.SiteIconUtils
import com.ixsato.tangguo.utils.CouponPriceUtils

class FooterAdapter(
    private var context: Context,
    private var mHelp: LayoutHelper,
    private var type: Int = 0,
    private var present: FootprintContrat.FootprintItemPresenterI
) : BaseDelegateAdapter<GoodsInfoBean>(context) {
    /**
     * Cached results of getLid that only getLid and clean update, not changes in selection.
     */
    private var count: Int = 0
    private var lid: String = ""

    fun clean() {
        // Removing at i shifts the next item into slot i, so i is stepped back before the
        // increment to check that slot again. With flags [true, true, false], both removals happen
        // at index 0 and the false item stays.
        var i = 0
        while (i < mDatas.size) {
            val b = mDatas[i]
            if (b.isChoosed) {
                mDatas.removeAt(i)
                i -= 1
            }
            i += 1
        }
        count = 0
        lid = ""
        notifyDataSetChanged()
    }

    fun getCounts(): Int {
        return count
    }

    override fun getItemViewType(position: Int) = AdapterItemType.FooterAdapter.ordinal

    // Appends the lids of the chosen items, comma separated, and counts them
    fun getLid(): String {
        lid = ""
        count = 0
        for (i in 0 until mDatas.size) {
            val b = mDatas[i]
            if (b.isChoosed) {
                lid += b.lid + ","
                count++
            }
        }
        // Drops the trailing comma: chosen lids a and b give "a,b," and then "a,b" with a count of
        // 2. With nothing chosen, lid stays empty.
        if (lid.length > 1) {
            lid = lid.substring(0, lid.length - 1)
        }

        return lid
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelp
    }

    private var isShow = false

    fun isChoiceAll(all: Boolean) {
        for (i in 0 until mDatas.size) {
            mDatas[i].isChoosed = all
        }
        notifyDataSetChanged()
    }

    /**
     * Entering edit mode clears every selection so it starts empty; leaving edit mode keeps the
     * flags as they are.
     */
    fun isShowEdit(show: Boolean) {
        isShow = show

        if (isShow) {
            for (i in 0 until mDatas.size) {
                mDatas[i].isChoosed = false
            }
        }
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val llAll = holder.getView<LinearLayout>(R.id.llAll)

        val ivPic = holder.getView<ImageView>(R.id.ivPic)

        val llOverDate = holder.getView<LinearLayout>(R.id.llOverDate)

        val tvDesc = holder.getView<TextView>(R.id.tvTitle)

        val llQuan = holder.getView<LinearLayout>(R.id.llQuan)

        val tvQuan = holder.getView<TextView>(R.id.tvQuan)

        val tvFanXian = holder.getView<TextView>(R.id.tvFanXian)

        val tvPrice = holder.getView<TextView>(R.id.tvPrice)

        val tvOldPrice = holder.getView<TextView>(R.id.tvOldPrice)

        val tvCompare = holder.getView<TextView>(R.id.tvCompare)

        val tvSimilar = holder.getView<TextView>(R.id.tvSimilar)

        val tvBug = holder.getView<TextView>(R.id.tvBug)

        val vLine = holder.getView<View>(R.id.vLine)

        val llFootprint = holder.getView<LinearLayout>(R.id.llFootprint)

        val llLower = holder.getView<LinearLayout>(R.id.llLower)

        val tvHistory = holder.getView<TextView>(R.id.tvHistory)

        val cbChoice = holder.getView<CheckBox>(R.id.cbChoice)


        val b = mDatas[position]

        if (isShow) {
            cbChoice.visibility = View.VISIBLE
        } else {
            cbChoice.visibility = View.GONE
        }

        cbChoice.isChecked = b.isChoosed

        // State 1 shows the expired marker and the similar-items button in place of the buy
        // button; any other state shows the buy button.
        if (b.state == 1) {
            llOverDate.visibility = View.VISIBLE
            tvSimilar.visibility = View.VISIBLE
            tvBug.visibility = View.GONE
        } else {
            llOverDate.visibility = View.GONE
            tvSimilar.visibility = View.GONE
            tvBug.visibility = View.VISIBLE
        }

        // The two leading spaces give the site icon span a character to cover: it replaces index
        // 0, and the second space separates the icon from the title.
        val span = SpannableString("  " + b.title)
        val p = SiteIconUtils.getSiteSpan(mContext, b.site, tvDesc.lineHeight)
        span.setSpan(p, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvDesc.setText(span, TextView.BufferType.SPANNABLE)


        // Position 0 gets the rounded top and the last item the rounded bottom without a divider.
        // With a single item only the first branch runs, so it gets the top background and a
        // visible line.
        if (position == 0) {
            llAll.setBackgroundResource(R.drawable.bg_white_top_c7)
            vLine.visibility = View.VISIBLE
        } else if (position == mDatas.size - 1) {
            llAll.setBackgroundResource(R.drawable.bg_white_bottom_c7)
            vLine.visibility = View.GONE
        } else {
            llAll.setBackgroundResource(R.color.white)
            vLine.visibility = View.VISIBLE
        }

        // Only type 0 shows the footprint row. When endprice_d is empty the row stays only if the
        // lower-price marker (minprice_s == 1) is shown. For example, minprice_s 0 with an empty
        // endprice_d hides the whole row.
        if (type == 0) {
            llFootprint.visibility = View.VISIBLE
            if (b.minprice_s == 1) {
                llLower.visibility = View.VISIBLE
            } else {
                llLower.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(b.endprice_d)) {
                tvCompare.visibility = View.VISIBLE
                tvCompare.text = Util.priceReplace2(b.endprice_d)
            } else {
                if (llLower.visibility == View.VISIBLE) {
                    llFootprint.visibility = View.VISIBLE
                } else {
                    llFootprint.visibility = View.GONE
                }
                tvCompare.visibility = View.GONE
            }
        } else {
            llFootprint.visibility = View.GONE
        }


        tvFanXian.text = "返¥" + CouponPriceUtils.getCommission(b)
        tvPrice.text = "" + b.endprice
        tvOldPrice.text = "原价 ¥" + b.price
        if (b.coupon_money.toDouble() > 0) {
            llQuan.visibility = View.VISIBLE
            tvQuan.text = b.coupon_money + "元"
        } else {
            llQuan.visibility = View.GONE
        }

        // Clicking the card opens the goods page only for state 0, while the buy button always
        // does. Both copy iid into num_iid and gtype into goods_type before passing the bean to
        // AppRoute.goodsJump.
        RxView.setOnClickListeners(RxView.Action1 {
            when (it.id) {
                R.id.llAll -> {
                    if (b.state == 0) {
                        b.num_iid = b.iid
                        b.goods_type = b.gtype
                        AppRoute.goodsJump(b)
                    }
                }
                R.id.tvSimilar -> {
                    present.searchSimilar(b.title, position)
                }
                R.id.tvBug -> {
                    b.num_iid = b.iid
                    b.goods_type = b.gtype
                    AppRoute.goodsJump(b)
                }
                // Flips the stored flag rather than reading the checkbox, so the bean stays the
                // source of the checked state when the row is rebound. The presenter is then
                // notified through onChoiceChanged.
                R.id.cbChoice -> {
                    mDatas[position].isChoosed = !mDatas[position].isChoosed
                    present.onChoiceChanged()
                }
            }
        }, llAll, tvSimilar, tvBug, cbChoice)
        ImageViewBind.setImage(context, ivPic, "" + b.pic, null, "round", 8)
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_footer_item
    }
}
