/*
 * Shows a vlayout section of browsing-history goods rows from a mutable list and supports an edit
 * mode for picking rows to delete. Each bind styles a row by its state, coupon and site, and wires
 * its taps to navigation, the similar-goods search or the choice toggle. The host must call getLid
 * before getCounts, since only getLid refreshes the count, and clean then drops the chosen rows.
 * Choice toggles report back through present.all, and isShowEdit and isChoiceAll rewrite every
 * item's isChoosed before rebinding all rows.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.enums.GoodsSite
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.HistoryContract
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.TimeUtils

import java.util.ArrayList

class HistoryAdapter(private var context: Context, private var data: ArrayList<GoodsInfoBean>, private var mHelp: LayoutHelper, private var present: HistoryContract.HistoryPresenterI?) : DelegateAdapter.Adapter<HistoryAdapter.HistoryHolder>() {
    /**
     * Overwritten by every onCreateViewHolder call, so it refers only to the holder created most
     * recently.
     */
    private lateinit var holder: HistoryHolder
    /**
     * Edit mode: when true every row shows its checkbox.
     */
    private var isShow = false
    /**
     * lid and count are rebuilt by getLid and reset by clean.
     */
    private var lid = ""
    private var count = 0
    /**
     * The four site icon spans are created lazily on the first bind and then shared by every row;
     * their drawables get new bounds on each bind.
     */
    private var imageTaobaoSpan: ImageSpan? = null
    private var imageTmallSpan: ImageSpan? = null
    private var imagePddSpan: ImageSpan? = null
    private var imageJDSpan: ImageSpan? = null

    /**
     * Colours are resolved once when the adapter is built rather than on every bind.
     */
    private val textColor9f = ContextCompat.getColor(context, R.color.text_9f)
    private val textColor1d = ContextCompat.getColor(context, R.color.text_1d)
    private val textColorWhite = ContextCompat.getColor(context, R.color.white)
    private val textColorThemRed = ContextCompat.getColor(context, R.color.them_red)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_history_adapter, parent, false)
        holder = HistoryHolder(view)
        return holder
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelp
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
        val goodsInfoBean = data[position]
        if (isShow) {
            holder.cbChoice.visibility = View.VISIBLE
        } else {
            holder.cbChoice.visibility = View.GONE
        }
        holder.cbChoice.isChecked = goodsInfoBean.isChoosed
        // A state of 1 greys the texts, shows the ivOver overlay and the overdate checkbox
        // drawable, and puts a fixed label in tvQuan. Any other state uses the normal colours and
        // shows llCoupon only for a positive coupon.
        if (goodsInfoBean.state == 1) {
            holder.tvTitle.setTextColor(textColor9f)
            holder.tvFh.setTextColor(textColor9f)
            holder.tvMoney.setTextColor(textColor9f)
            holder.llCoupon.visibility = View.VISIBLE
            holder.llCoupon.setBackgroundResource(R.drawable.bg_color_d2d2d2_c3)
            holder.tvCoupon.visibility = View.GONE
            holder.tvQuan.text = "已失效"
            holder.tvQuan.setTextColor(Color.parseColor("#ffffff"))
            holder.ivOver.visibility = View.VISIBLE
            holder.cbChoice.buttonDrawable = ContextCompat.getDrawable(context, R.drawable.check_buttom_icon_overdate)
            holder.tvYugu.setBackgroundResource(R.drawable.bg_color_d2d2d2_c10)
        } else {
            holder.tvTitle.setTextColor(textColor1d)
            holder.tvYugu.setTextColor(textColorWhite)
            holder.tvFh.setTextColor(textColorThemRed)
            holder.tvMoney.setTextColor(textColorThemRed)
            holder.ivOver.visibility = View.GONE
            holder.cbChoice.buttonDrawable = ContextCompat.getDrawable(context, R.drawable.check_buttom_icon)
            if (goodsInfoBean.coupon_money.toDouble() > 0) {
                holder.llCoupon.visibility = View.VISIBLE
                holder.llCoupon.setBackgroundResource(R.drawable.frame_them_red_c3_w1p)
                holder.tvQuan.setTextColor(Color.parseColor("#ff2e55"))
                holder.tvCoupon.visibility = View.VISIBLE
                holder.tvQuan.text = goodsInfoBean.coupon_money + "元"
            } else {
                holder.llCoupon.visibility = View.GONE
            }
            holder.tvYugu.setBackgroundResource(R.drawable.bg_them_red_c20)
        }
        if (imageTaobaoSpan == null) {
            imageTaobaoSpan = ImageSpan(context, BitmapFactory.decodeResource(context.resources, R.mipmap.img_shop_detail_taobao))
        }
        if (imageTmallSpan == null) {
            imageTmallSpan = ImageSpan(context, BitmapFactory.decodeResource(context.resources, R.mipmap.img_shop_detail_tianmaoicon))
        }
        if (imagePddSpan == null) {
            imagePddSpan = ImageSpan(context, BitmapFactory.decodeResource(context.resources, R.mipmap.img_shop_detail_pdd))
        }

        if (imageJDSpan == null) {
            imageJDSpan = ImageSpan(context, BitmapFactory.decodeResource(context.resources, R.mipmap.img_shop_detail_jd))
        }
        // The two leading spaces leave room for the icon: the span covers index 0 only, so the
        // second space separates icon and title. A site matching none of the four branches keeps
        // both spaces and gets no icon.
        val string = SpannableString("  " + goodsInfoBean.title)
        if (goodsInfoBean.site == GoodsSite.TB_GOODS.type) {
            // Width comes from the line height. With lineHeight 40 this gives (40 * 2.071).toInt()
            // = 82 by 40, and the other sites give (40 * 1.756).toInt() = 70.
            imageTaobaoSpan!!.drawable.setBounds(0, 0, (holder.tvTitle.lineHeight * (14.5 / 7)).toInt(), holder.tvTitle.lineHeight)
            string.setSpan(imageTaobaoSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else if (goodsInfoBean.site == GoodsSite.TM_GOODS.type) {
            // Tmall's bounds start 2 px higher and end 3 px short of the line height, so with
            // lineHeight 40 the icon spans -2 to 37.
            imageTmallSpan!!.drawable.setBounds(0, -2, (holder.tvTitle.lineHeight * (36 / 20.5)).toInt(), holder.tvTitle.lineHeight - 3)
            string.setSpan(imageTmallSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else if (goodsInfoBean.site == GoodsSite.PDD_GOODS.type) {
            imagePddSpan!!.drawable.setBounds(0, 0, (holder.tvTitle.lineHeight * (36 / 20.5)).toInt(), holder.tvTitle.lineHeight)
            string.setSpan(imagePddSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else if (goodsInfoBean.site == GoodsSite.JD_GOODS.type) {
            imageJDSpan!!.drawable.setBounds(0, 0, (holder.tvTitle.lineHeight * (36 / 20.5)).toInt(), holder.tvTitle.lineHeight)
            string.setSpan(imageJDSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        holder.tvTitle.setText(string, TextView.BufferType.SPANNABLE)
        // commission_money is shown only when the user's is_team is 0 and up_commission_money is
        // not "0". A null userInfo fails the first test and so shows up_commission_money.
        holder.tvYugu.text = "返" + if (CommonDataManager.userInfo?.is_team == 0 && goodsInfoBean.up_commission_money != "0") goodsInfoBean.commission_money + "元" else goodsInfoBean.up_commission_money + "元"
        holder.tvMoney.text = "" + goodsInfoBean.price
        // An empty addtime hides tvDate. A row shows its date header only when its month-day
        // differs from that of the previous item in data.
        if (!TextUtils.isEmpty(goodsInfoBean.addtime)) {
            val md = TimeUtils.getMD(goodsInfoBean.addtime)
            // The first row always shows its date.
            if (position == 0) {
                holder.tvDate.visibility = View.VISIBLE
                holder.tvDate.text = md
            } else {
                val prevTime = data[position - 1].addtime
                if (!TextUtils.isEmpty(prevTime) && TimeUtils.getMD(prevTime) == md) {
                    holder.tvDate.visibility = View.GONE
                } else {
                    holder.tvDate.visibility = View.VISIBLE
                    holder.tvDate.text = md
                }
            }
        } else {
            holder.tvDate.visibility = View.GONE
        }
        // The listener captures position and goodsInfoBean at bind time. It stays correct because
        // every change to the list rebinds all rows through notifyDataSetChanged.
        RxView.setOnClickListeners(RxView.Action1 {
            when (it.id) {
                R.id.llContent -> {
                    // Only rows with state 0 navigate, so taps on state-1 rows do nothing.
                    if (goodsInfoBean.state == 0) {
                        AppRoute.adGoodsJump(goodsInfoBean.iid, goodsInfoBean.gtype)
                    }
                }
                R.id.tvSimilar -> {
                    present?.foundSimilar(goodsInfoBean.title, position)
                }
                R.id.cbChoice -> {
                    var goodsInfo = data[position]
                    // The bean is flipped directly, and the row isn't rebound because the CheckBox
                    // has already toggled itself. present.all lets the presenter react to the new
                    // selection.
                    goodsInfo.isChoosed = !data[position].isChoosed
                    present?.all()
                }
            }
        }, holder.llContent, holder.tvSimilar, holder.cbChoice)
        ImageViewBind.setImage(context, holder.ivImg, goodsInfoBean.pic.toString() + "", null, "round")
    }

    /**
     * Removes every chosen item in place, stepping back one index after each removal so the item
     * that slides into that slot is also checked. For [A chosen, B chosen, C] the loop removes A
     * at 0, then B at 0, and leaves [C].
     */
    fun clean() {
        var i = 0
        while (i < data.size) {
            if (data[i].isChoosed) {
                data.removeAt(i)
                i--
            }
            i++
        }
        // Resets the cached selection, so getCounts returns 0 until getLid runs again.
        count = 0
        lid = ""
        this.notifyDataSetChanged()
    }

    /**
     * Replaces the list reference, so later clean, choice and lid calls act on the new list.
     */
    fun update(data: ArrayList<GoodsInfoBean>) {
        this.data = data
        this.notifyDataSetChanged()
    }

    /**
     * Entering edit mode clears every choice, while leaving it keeps the choices as they are.
     */
    fun isShowEdit(show: Boolean) {
        isShow = show
        if (isShow) {
            for (i in data.indices) {
                data[i].isChoosed = false
            }
        }
        this.notifyDataSetChanged()
    }

    fun isChoiceAll(all: Boolean) {
        data.indices.forEach { data[it].isChoosed = all }
        this.notifyDataSetChanged()
    }

    /**
     * Rebuilds lid and count from the chosen items. For chosen lids 5 and 9 the result is
     * "5,9" and count is 2, with the trailing comma trimmed.
     */
    fun getLid(): String {
        lid = ""
        count = 0
        for (i in data.indices) {
            if (data[i].isChoosed) {
                lid += data[i].lid + ","
                count++
            }
        }
        if (lid.length > 1) {
            lid = lid.substring(0, lid.length - 1)
        }
        return lid
    }

    /**
     * Returns the count from the last getLid call, or 0 after clean, and does not recount.
     */
    fun getCounts(): Int {
        return count
    }

    /**
     * Inner holder that caches the row's views once, so binds don't repeat findViewById.
     */
    inner class HistoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val llContent: LinearLayout = itemView.findViewById(R.id.llContent)
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        val cbChoice: CheckBox = itemView.findViewById(R.id.cbChoice)
        val ivImg: ImageView = itemView.findViewById(R.id.ivImg)
        val ivOver: ImageView = itemView.findViewById(R.id.ivOverDue)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvYugu: TextView = itemView.findViewById(R.id.tvYugu)
        val tvFh: TextView = itemView.findViewById(R.id.tvFh)
        val tvMoney: TextView = itemView.findViewById(R.id.tvMoney)
        val tvQuan: TextView = itemView.findViewById(R.id.tvQuan)
        val llCoupon: LinearLayout = itemView.findViewById(R.id.llCoupon)
        val tvSimilar: TextView = itemView.findViewById(R.id.tvSimilar)
        val tvCoupon: TextView = itemView.findViewById(R.id.tvCoupon)
    }
}
