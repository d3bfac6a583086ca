/*
 * Binds each AdItemBean in a list to a card with a rounded image and a title. A tap on a card
 * passes that bean to AppRoute.adJump. The list is held by reference and replaced as a whole by
 * update.
 */
package com.ixsato.android.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView

class IndexItemPreferentialListAdapter(private var context: Context, private var data: ArrayList<AdItemBean>): RecyclerView.Adapter<IndexItemPreferentialListAdapter.PreferentialListHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreferentialListHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.index_item_preferential_list_adapter, parent, false)
        return PreferentialListHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: PreferentialListHolder, position: Int) {
        // The position indexes straight into data, so it must stay below the data.size that
        // getItemCount reports.
        val bean = data[position]
        ImageViewBind.setImage(context, holder.ivImg, bean.img, imageOption = "round", roundRadius = 8)
        holder.tvTitle.text = bean.title
        // The bean is captured on each bind, so a tap always jumps to the item this holder shows
        // now, even after the holder is recycled.
        RxView.setOnClickListeners(object : RxView.Action1 {
            override fun onClick(view: View) {
                AppRoute.adJump(bean)
            }
        }, holder.llContent)
    }

    fun update(data: ArrayList<AdItemBean>) {
        this.data = data
        // A full refresh is signalled because the new list may differ from the old one in size and
        // order.
        notifyDataSetChanged()
    }

    class PreferentialListHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val llContent: LinearLayout = itemView.findViewById(R.id.llContent)
        val ivImg: ImageView = itemView.findViewById(R.id.ivImg)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    }
}
