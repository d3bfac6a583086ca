/*
 * Shows settlement records as one section of a vlayout DelegateAdapter. Each row gets a formatted
 * settlement time, a line naming the record's earning_date, and six money amounts, each preceded
 * by a dark label. The LayoutHelper given to the constructor is handed back unchanged, so the host
 * decides how the rows are arranged. Calling update swaps in a new list and redraws every row.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.SettleDetailBean
import com.ixsato.tangguo.utils.AppUtils
import com.ixsato.tangguo.utils.TimeUtils

import java.util.ArrayList

/**
 * The data reference is replaced by update, and every bind reads from whichever list is current at
 * that moment.
 */
class SettleDetailAdapter (private var context: Context,
            private var data: ArrayList<SettleDetailBean>,
                           private var mHelp: LayoutHelper) : DelegateAdapter.Adapter<SettleDetailAdapter.SettleHolder>(){


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettleHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_settle_detail_adapter,parent,false)
        return SettleHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * DelegateAdapter asks each sub-adapter for its LayoutHelper when it builds the page, and this
     * returns the caller's own helper.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelp
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SettleHolder, position: Int) {
        val bean = data.get(position)
        // addtime is turned into a year-month-day string by TimeUtils.getYMD before the label is
        // added.
        val ymd = TimeUtils.getYMD(bean.addtime)
        holder.tvTime.text = "结算时间:$ymd"

        holder.tvFw.text = "本次结算(${bean.earning_date})确认收货订单"

        // Only the label sits inside the font tag with color #272727, so the label is dark and the
        // amount keeps the TextView's own color. formatHtml turns this markup into styled text.
        // The five lines below follow the same pattern.
        holder.tvJsje.text = AppUtils.formatHtml("<font color='#272727'>结算金额 : </font>${bean.earning_money}")
        holder.tvMyEarn.text = AppUtils.formatHtml("<font color='#272727'>自推收益 : </font>${bean.user_money}")
        holder.tvTeamEarn.text = AppUtils.formatHtml("<font color='#272727'>团队收益 : </font>${bean.team_money}")
        holder.tvTeamButie.text = AppUtils.formatHtml("<font color='#272727'>团队补贴 : </font>${bean.teams_money}")
        holder.tvTaobaoEarn.text = AppUtils.formatHtml("<font color='#272727'>淘宝拉新收益 : </font>${bean.taobao_money}")
        holder.tvAliPayEarn.text = AppUtils.formatHtml("<font color='#272727'>支付宝拉新收益 : </font>${bean.alipay_money}")
    }

    /**
     * The eight TextViews are looked up once, when the holder is created, so binding does not
     * search the view tree again.
     */
    inner class SettleHolder(view: View) : RecyclerView.ViewHolder(view){
        val tvTime = itemView.findViewById<TextView>(R.id.tvTime)
        val tvFw = itemView.findViewById<TextView>(R.id.tvFw)
        val tvJsje = itemView.findViewById<TextView>(R.id.tvJsje)
        val tvTaobaoEarn = itemView.findViewById<TextView>(R.id.tvTaobaoEarn)
        val tvAliPayEarn = itemView.findViewById<TextView>(R.id.tvApliPayEarn)
        val tvMyEarn = itemView.findViewById<TextView>(R.id.tvMyEarn)
        val tvTeamEarn = itemView.findViewById<TextView>(R.id.tvTeamEarn)
        val tvTeamButie = itemView.findViewById<TextView>(R.id.tvTeamButie)
    }

    /**
     * This stores the caller's list rather than a copy, so later changes to that list show up only
     * after another notify call. notifyDataSetChanged rebinds every visible row.
     */
    fun update(data : ArrayList<SettleDetailBean>){
        this.data = data
        notifyDataSetChanged()
    }
}
