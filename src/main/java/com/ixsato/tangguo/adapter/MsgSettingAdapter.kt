/*
 * Shows five fixed push-notification switches, each tied to one field of a PushBean, and reports
 * every toggle to the settings presenter as a type name and 1 or 0. Each position maps to the same
 * field in both the display branch and the listener branch. update replaces the bean and rebinds
 * all rows.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.PushBean
import com.ixsato.tangguo.contract.MsgContract

class MsgSettingAdapter(private var data: PushBean, private val context: Context, private val mPresent: MsgContract.MsgSettingPresenterI) : RecyclerView.Adapter<MsgSettingAdapter.MsgSettingHolder>() {
    /**
     * Holds only the last value sent to the presenter; binding never reads it back.
     */
    private var dataState: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgSettingHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_msg_setting_adapter, parent, false)
        return MsgSettingHolder(view)
    }

    override fun onBindViewHolder(holder: MsgSettingHolder, position: Int) {
        // Clears the recycled switch's old listener before isChecked is set, so restoring the
        // state here does not send a spurious update to the presenter.
        holder.sSwitch.setOnCheckedChangeListener(null)
        when (position) {
            0 -> {
                holder.tvName.text = "精选活动"
                // Only the exact string "0" shows the switch off; any other value shows it on.
                holder.sSwitch.isChecked = data.activity != "0"
            }
            1 -> {
                holder.tvName.text = "邀请消息"
                holder.sSwitch.isChecked = data.invite != "0"
            }
            2 -> {
                holder.tvName.text = "资金消息"
                holder.sSwitch.isChecked = data.capital != "0"
            }
            3 -> {
                holder.tvName.text = "订单消息"
                holder.sSwitch.isChecked = data.order != "0"
            }
            4 -> {
                holder.tvName.text = "商学院消息"
                holder.sSwitch.isChecked = data.college != "0"
            }
        }

        holder.sSwitch.setOnCheckedChangeListener { _, isChecked ->

            when (position) {
                0 -> updateState("activity", isChecked)
                1 -> updateState("invite", isChecked)
                2 -> updateState("capital", isChecked)
                3 -> updateState("order", isChecked)
                4 -> updateState("college", isChecked)
            }

        }


    }

    fun update(data: PushBean) {
        this.data = data
        notifyDataSetChanged()
    }

    inner class MsgSettingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView = itemView.findViewById(R.id.tvName)
        var sSwitch: Switch = itemView.findViewById(R.id.sSwitch)
    }

    override fun getItemCount() = 5

    /**
     * Converts the checked flag to 1 or 0 and sends it with the field's type name. For example,
     * turning off row 1 sends ("invite", 0).
     */
    private fun updateState(type: String, isCheck: Boolean) {
        dataState = if (isCheck) 1 else 0
        mPresent.updateState(type, dataState)
    }

}
