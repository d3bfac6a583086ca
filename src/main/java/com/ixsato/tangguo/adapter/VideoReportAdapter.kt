/*
 * Shows GoodsInfoBean rows in a vlayout delegate, each with a title and a selected or unselected
 * icon driven by isChoosed. A tap on the icon is passed to OnItemClickFace as the row position.
 * The adapter never changes isChoosed itself, so the icon only changes after the receiver updates
 * the bean and the row is bound again, for example through update.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.face.OnItemClickFace

import java.util.ArrayList

class VideoReportAdapter(var context: Context, var data: ArrayList<GoodsInfoBean>, var mHelper: LayoutHelper, var face: OnItemClickFace) : DelegateAdapter.Adapter<VideoReportAdapter.VideoReportHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoReportHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_video_report, parent, false)
        return VideoReportHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelper
    }


    override fun onBindViewHolder(holder: VideoReportHolder, position: Int) {
        val bean = data.get(position)
        // Both branches set an image, so a recycled holder does not keep the previous row's icon.
        if (bean.isChoosed) {
            holder.ivChoice.setImageResource(R.mipmap.icon_video_select)
        } else {
            holder.ivChoice.setImageResource(R.mipmap.icon_video_unselect)
        }

        holder.tvTitle.setText(bean.title)

        // The listener captures the position from this bind, and the position is the only value
        // handed to the callback.
        holder.ivChoice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                face.onItemClick(position)
            }

        })
    }

    /**
     * Swaps in the new list reference and rebinds every row, which also refreshes the positions
     * the click listeners capture.
     */
    fun update(data: ArrayList<GoodsInfoBean>) {
        this.data = data
        notifyDataSetChanged()
    }

    class VideoReportHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivChoice: ImageView = itemView.findViewById<ImageView>(R.id.ivChoice)
        var tvTitle: TextView = itemView.findViewById<TextView>(R.id.tvTitle)
    }
}
