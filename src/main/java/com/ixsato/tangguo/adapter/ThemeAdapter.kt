/*
 * Binds a list of PicBean entries into vlayout delegate rows: each row loads the picture through
 * ImageViewBind, shows the title only when it has text, and reports taps on its content area to
 * the theme presenter with the picture id. The caller supplies the LayoutHelper and can replace
 * the whole list through update.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.PicBean
import com.ixsato.tangguo.contract.ThemeContract
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView

import java.util.ArrayList

class ThemeAdapter(private val context: Context, private var data: ArrayList<PicBean>, private val mHelp: LayoutHelper, private var mPresenter: ThemeContract.ThemeItemPresenterI) : DelegateAdapter.Adapter<ThemeAdapter.ThemeHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_theme_adapter, parent, false)
        return ThemeHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelp
    }

    override fun onBindViewHolder(holder: ThemeHolder, position: Int) {
        val picBean = data[position]
        ImageViewBind.setImage(context, holder.ivImg, picBean.pic, null, "round", 6)
        // An empty or null title hides the name with GONE so the row takes no space for it.
        // VISIBLE is set again in the other branch because a recycled holder may still be hidden
        // from an earlier row.
        if (!TextUtils.isEmpty(picBean.title)) {
            holder.tvName.visibility = View.VISIBLE
            holder.tvName.text = picBean.title
        } else {
            holder.tvName.visibility = View.GONE
        }
        // The listener is set again on each bind and captures this bind's picBean, so a tap sends
        // the id of the item the row currently shows.
        RxView.setOnClickListeners(object : RxView.Action1 {
            override fun onClick(view: View) {
                if (view == holder.llContent) {
                    mPresenter.clickItem(picBean.pic_id)
                }
            }
        }, holder.llContent)
    }

    /**
     * Keeps the given list by reference and redraws every row.
     */
    fun update(data: ArrayList<PicBean>) {
        this.data = data
        notifyDataSetChanged()
    }

    inner class ThemeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImg: ImageView = itemView.findViewById(R.id.ivImg)
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val llContent: LinearLayout = itemView.findViewById(R.id.llContent)
    }
}
