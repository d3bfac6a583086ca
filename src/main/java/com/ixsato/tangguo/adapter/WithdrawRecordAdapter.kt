/*
 * Renders withdrawal records in vlayout delegate rows. Each row shows a status label and colour
 * chosen from the record's status string, a second text holding either descr or alipay_num, the
 * formatted addtime when it is non-zero, and the money amount. Tapping the second text copies
 * alipay_num to the clipboard, but only for approved records. The list can be replaced as a whole
 * through update.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.WithdrawRecordBean
import com.ixsato.tangguo.utils.AppUtils
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.TimeUtils

import java.util.ArrayList

class WithdrawRecordAdapter(private var context: Context, private var data: ArrayList<WithdrawRecordBean>, private val mHelp: LayoutHelper) : DelegateAdapter.Adapter<WithdrawRecordAdapter.BalanceHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BalanceHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_withdraw_record_adapter, parent, false)
        return BalanceHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelp
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onBindViewHolder(holder: BalanceHolder, position: Int) {

        val aliPayModel = data[position]

        // Status "-1" means refused and shows descr; "0" means under review and blanks the second
        // text; "1" means approved, colours the label green and shows alipay_num. Any other value
        // blanks both texts but does not set a colour, so the label keeps whatever colour the
        // recycled holder had.
        if (aliPayModel.status == "-1") {
            holder.tvType.text = "已拒绝"
            holder.tvType.setTextColor(ContextCompat.getColor(context, R.color.text_1d))
            holder.tvBalance.text = aliPayModel.descr.toString()
        } else if (aliPayModel.status == "0") {
            holder.tvType.text = "审核中"
            holder.tvType.setTextColor(ContextCompat.getColor(context, R.color.text_1d))
            holder.tvBalance.text = ""
        } else if (aliPayModel.status == "1") {
            holder.tvType.text = "审核通过"
            holder.tvType.setTextColor(ContextCompat.getColor(context, R.color.green_62d669))
            holder.tvBalance.text = aliPayModel.alipay_num.toString()
        }else {
            holder.tvType.text = ""
            holder.tvBalance.text = ""
        }


        // addtime is converted with toLong for the zero test and with toInt for TimeUtils.getYMD.
        // A value of 0 hides the time line, and any other value shows the formatted date.
        if (aliPayModel.addtime.toLong() != 0L) {
            holder.tvTime.visibility = View.VISIBLE
            val ymd = TimeUtils.getYMD(aliPayModel.addtime.toInt())
            holder.tvTime.text = ymd
        } else {
            holder.tvTime.visibility = View.GONE
        }

        holder.tvPay.text = aliPayModel.money

        // The handler checks status when the tap happens, so tapping the second text on refused or
        // pending rows does nothing.
        RxView.setOnClickListeners(object : RxView.Action1 {
            override fun onClick(view: View) {
                if (aliPayModel.status == "1"){
                    AppUtils.copyString(context, aliPayModel.alipay_num)
                    Toast.makeText(context, "复制成功!", Toast.LENGTH_SHORT).show()
                }
            }
        }, holder.tvBalance)
    }

    fun update(data: ArrayList<WithdrawRecordBean>) {
        this.data = data
        notifyDataSetChanged()
    }

    inner class BalanceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvType: TextView = itemView.findViewById(R.id.tvType)
        var tvBalance: TextView = itemView.findViewById(R.id.tvBalance)
        var tvTime: TextView = itemView.findViewById(R.id.tvTime)
        var tvPay : TextView = itemView.findViewById(R.id.tvPay)
    }
}
