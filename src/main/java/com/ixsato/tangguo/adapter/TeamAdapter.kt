/*
 * Lists team members as one section of a vlayout DelegateAdapter, binding avatar, nickname and
 * phone from each UserInfoBean. Clicks go to a TeamContract.TeamItemPresenterI: the expand arrow
 * requests that member's orders and toggles a hidden order panel, and the contact button requests
 * the member's WeChat account or shows a toast. updateOrder writes order figures into whatever
 * holder it is given. A siteType of 2 hides both controls.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.bean.UserOrderBean
import com.ixsato.tangguo.contract.TeamContract
import com.ixsato.tangguo.utils.AppUtils
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.TimeUtils

/**
 * SetTextI18n is suppressed because several labels join fixed Chinese text with values.
 */
@SuppressLint("SetTextI18n")
class TeamAdapter(
    private var context: Context,
    private var data: ArrayList<UserInfoBean>,
    private var mHelp: LayoutHelper,
    private var mPresenter: TeamContract.TeamItemPresenterI,
    private var siteType: Int
) : DelegateAdapter.Adapter<TeamAdapter.TeamHolder>() {
    /**
     * 存储创建的Holder
     */
    private var listHolder = ArrayList<TeamHolder>()
    /**
     * Each onCreateViewHolder overwrites this with the newest holder. onBindViewHolder uses its
     * own parameter of the same name.
     */
    private lateinit var holder: TeamHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_team_adapter, parent, false)
        holder = TeamHolder(view)
        // Each created holder is appended here and none is removed.
        listHolder.add(holder)
        return holder
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelp
    }

    inner class TeamHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAvatar: ImageView = itemView.findViewById(R.id.ivAvatar)
        val tvNick: TextView = itemView.findViewById(R.id.tvNick)
        val tvPhone: TextView = itemView.findViewById(R.id.tvPhone)
        val tvContract: TextView = itemView.findViewById(R.id.tvContract)
        val llPoint: LinearLayout = itemView.findViewById(R.id.llPoint)
        val ivPoint: ImageView = itemView.findViewById(R.id.ivPoint)
        val llOrder: LinearLayout = itemView.findViewById(R.id.llOrder)
        val tvOrderNum: TextView = itemView.findViewById(R.id.tvOrderNum)
        val tvMoney: TextView = itemView.findViewById(R.id.tvMoney)
        val tvTOrderNum: TextView = itemView.findViewById(R.id.tvTOrderNum)
        val tvTMoney: TextView = itemView.findViewById(R.id.tvTMoney)
        val tvLOrderNum: TextView = itemView.findViewById(R.id.tvLOrderNum)
        val tvLMoney: TextView = itemView.findViewById(R.id.tvLMoney)
        val tvInvite: TextView = itemView.findViewById(R.id.tvInvite)
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
    }

    /**
     * Each bind collapses the order panel and resets the arrow to closed, so a recycled holder
     * starts without the previous member's figures.
     */
    override fun onBindViewHolder(holder: TeamHolder, position: Int) {
        val userInfo = data[position]
        holder.tvNick.text = userInfo.nickname
        holder.tvPhone.text = "手机号:${userInfo.mobile}"
        ImageViewBind.setImage(context, holder.ivAvatar, userInfo.headimg, null, "circleCrop")
        holder.llOrder.visibility = View.GONE
        holder.ivPoint.setImageResource(R.mipmap.icon_team_close)

        // siteType 2 hides both clickable controls, and any other value shows them.
        if (siteType == 2) {
            holder.tvContract.visibility = View.GONE
            holder.llPoint.visibility = View.GONE
        } else {
            holder.tvContract.visibility = View.VISIBLE
            holder.llPoint.visibility = View.VISIBLE
        }

        // One Action1 serves both llPoint and tvContract and branches on the clicked view's id. It
        // captures this bind's userInfo and holder.
        RxView.setOnClickListeners(object : RxView.Action1 {
            override fun onClick(view: View) {
                when (view.id) {
                    // When this row's order panel is hidden, orders for this uid are requested and
                    // the open icon is left to updateOrder; otherwise the icon switches to closed.
                    R.id.llPoint -> {
                        /**
                         * 是否刷新的标记
                         */
                        if (holder.llOrder.visibility == View.GONE) mPresenter.getUserOrder(userInfo.uid, holder)
                        else holder.ivPoint.setImageResource(R.mipmap.icon_team_close)

                        // llOrder toggles on its own current visibility, whether or not the request
                        // returns.
                        isShowDetail(holder.llOrder)
                    }
                    R.id.tvContract -> {
                        // TextUtils.isEmpty is true for null or empty, so a member without
                        // wx_account gets the toast instead of a presenter call.
                        if (!TextUtils.isEmpty(userInfo.wx_account)) mPresenter.getContract(userInfo.wx_account)
                        else Toast.makeText(context, "他还未设置微信号",Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }, holder.llPoint, holder.tvContract)
    }

    /**
     * Replaces the list reference and rebinds every row, which also collapses any open order
     * panels.
     */
    fun update(data: ArrayList<UserInfoBean>) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Sets the arrow to open and fills the figures, but leaves llOrder visibility to isShowDetail.
     * For example, todayCommission 12.5 and userNum 8 show as ￥12.5 and an invite line with 8 in
     * #ff2346.
     */
    fun updateOrder(teamOrder: UserOrderBean, holder: TeamHolder) {

        holder.ivPoint.setImageResource(R.mipmap.icon_team_open)
        holder.tvOrderNum.text = teamOrder.todayPayNum.toString()
        holder.tvMoney.text = "￥" + teamOrder.todayCommission
        holder.tvTOrderNum.text = teamOrder.thisMonthPayNum.toString()
        holder.tvTMoney.text = "￥" + teamOrder.thisMonthCommission
        holder.tvLOrderNum.text = teamOrder.lastMonthPayNum.toString()
        holder.tvLMoney.text = "￥" + teamOrder.lastMonthCommission

        // The count is wrapped in a font tag and the string goes through AppUtils.formatHtml.
        // reg_time is formatted by TimeUtils.getDateYMD.
        val inviteStr = "共邀请粉丝<font color='#ff2346'>${teamOrder.userNum}</font>人"
        holder.tvInvite.text = AppUtils.formatHtml(inviteStr)
        holder.tvDate.text = "邀请日期:" + TimeUtils.getDateYMD(teamOrder.reg_time)
    }

    /**
     * Flips between GONE and VISIBLE. A view that is INVISIBLE is treated as shown and becomes
     * GONE.
     */
    private fun isShowDetail(view: LinearLayout) {
        if (view.visibility == View.GONE) view.visibility = View.VISIBLE
        else view.visibility = View.GONE
    }
}
