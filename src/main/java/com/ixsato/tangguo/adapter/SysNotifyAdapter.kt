/*
 * Shows system messages as one section of a vlayout DelegateAdapter, using the LayoutHelper passed
 * in. Each row shows either a text layout or an image layout, depending on whether the message has
 * an image, and shows a time only when one is set. Tapping either layout builds an AdItemBean from
 * the message and hands it to AppRoute.adJump.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.bean.SysMessageListBean
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.TimeUtils

class SysNotifyAdapter(private var context: Context, private var mHelper: LayoutHelper, private var data: ArrayList<SysMessageListBean>) : DelegateAdapter.Adapter<SysNotifyAdapter.Holder>() {

    private var oldSize =data.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_sys_notify_adapter,parent,false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelper
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTime: TextView = itemView.findViewById(R.id.tvTime)
        var llTextPattern: LinearLayout = itemView.findViewById(R.id.llTextPattern)
        var tvTextPatternTitle: TextView = itemView.findViewById(R.id.tvTextPatternTitle)
        var tvTextPatternDesc: TextView = itemView.findViewById(R.id.tvTextPatternDesc)
        var llImagePattern: LinearLayout = itemView.findViewById(R.id.llImagePattern)
        var tvImagePatternTittle: TextView = itemView.findViewById(R.id.tvImagePatternTittle)
        var ivImagePattern: ImageView = itemView.findViewById(R.id.ivImagePattern)
        var tvImagePatternDesc: TextView = itemView.findViewById(R.id.tvImagePatternDesc)
    }

    /**
     * Every row holds both layouts and hides one of them, so each bind must set the visibility of
     * both. Otherwise a recycled row could keep the layout of the message it showed before.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val model = data[position]
        //是否显示时间
        if (model.addtime!=0L){
            // An addtime of 0 counts as no time and hides tvTime. Any other value is formatted by
            // TimeUtils.getYMDHM.
            holder.tvTime.visibility = View.VISIBLE
            val time = TimeUtils.getYMDHM(model.addtime)
            holder.tvTime.text = time
        }else{
            holder.tvTime.visibility = View.GONE
        }

        // An empty img selects the text layout with title and content. Otherwise the image layout
        // shows title, sub_title and the image scaled with fitCenter.
        if (model.img=="") {
            holder.llImagePattern.visibility = View.GONE
            holder.llTextPattern.visibility = View.VISIBLE
            holder.tvTextPatternTitle.text = model.title
            holder.tvTextPatternDesc.text = model.content
        }
        else {
            holder.llImagePattern.visibility = View.VISIBLE
            holder.llTextPattern.visibility = View.GONE
            holder.tvImagePatternTittle.text = model.title
            holder.tvImagePatternDesc.text = model.sub_title
            ImageViewBind.setImage(context,holder.ivImagePattern,model.img,null,"fitCenter")
        }

        //跳转
        holder.llTextPattern.setOnClickListener {
            // The listeners are replaced on every bind, so they capture the model this row shows
            // now rather than one from an earlier bind.
            jumpSys(model)
        }
        holder.llImagePattern.setOnClickListener {
            jumpSys(model)
        }
    }


    /**
     * Keeps the passed list itself rather than a copy. notifyDataSetChanged then rebinds every
     * row.
     */
    fun update(data: ArrayList<SysMessageListBean>) {
        oldSize = this.data.size//原有集合的数据量
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Copies only title, type and data into a fresh AdItemBean, with type going into types; its
     * other fields keep their defaults.
     */
    private fun jumpSys(model: SysMessageListBean) {
        var bean = AdItemBean()
        bean.title = model.title
        bean.types = model.type
        bean.data = model.data
        AppRoute.adJump(bean)
    }
}
