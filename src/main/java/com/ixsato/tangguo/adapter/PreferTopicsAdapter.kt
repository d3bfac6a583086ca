/*
 * Binds topic ads into a vlayout DelegateAdapter section. Each row shows a rounded image, a title,
 * a subtitle and a time. Tapping a row hands its AdItemBean to AppRoute.adJump. The caller
 * supplies the layout helper and the initial list, and update later replaces the list wholesale.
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
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView

class PreferTopicsAdapter(
    var context: Context,
    var data: ArrayList<AdItemBean>,
    var mHelp: LayoutHelper
) :
    DelegateAdapter.Adapter<PreferTopicsAdapter.PreferTopicsHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreferTopicsHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.item_prefer_topics_adapter, parent, false)
        return PreferTopicsHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Returns the helper given at construction rather than building one, so the caller decides how
     * this section is arranged.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelp
    }

    override fun onBindViewHolder(holder: PreferTopicsHolder, position: Int) {
        var bean = data[position]
        // The "round" style and the trailing 5 are passed to setImage as they are; their effect is
        // defined there.
        ImageViewBind.setImage(context, holder.ivImg, bean.img, null, "round", 5)
        holder.tvTitle.text = bean.title
        holder.tvSubTitle.text = bean.small_title
        holder.tvTime.text = bean.time
        RxView.setOnClickListeners({
            AppRoute.adJump(bean)
        }, holder.llContent)
    }

    /**
     * Stores the passed list reference itself, then rebinds every row. Later changes made to that
     * same list appear only after another notify.
     */
    fun update(data: ArrayList<AdItemBean>) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Finds every child view once, when the holder is created. If the layout lacks any of these
     * ids, the null result fails the non-null property type at construction.
     */
    class PreferTopicsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var llContent: LinearLayout = itemView.findViewById(R.id.llContent)
        var ivImg: ImageView = itemView.findViewById(R.id.ivImg)
        var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        var tvSubTitle: TextView = itemView.findViewById(R.id.tvSubTitle)
        var tvTime: TextView = itemView.findViewById(R.id.tvTime)
    }
}
