/*
 * Shows ClassifyBean entries as headings and selectable choices, and each bean's viewType decides
 * whether it renders as a title row or a content cell. Content cells are coloured by the bean's
 * active flag and report taps to the PopClickFace with the title, the type parsed as Int and the
 * position. When attached to a GridLayoutManager, the adapter installs a span lookup so headings
 * span wider than choices. update swaps the list and redraws all rows.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.ClassifyBean
import com.ixsato.tangguo.face.PopClickFace
import com.ixsato.tangguo.utils.RxView

import java.util.ArrayList

class OrderTypeAdapter(
        private val context: Context,
        private var data: ArrayList<ClassifyBean>,
        private var chocieClick: PopClickFace
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes compared against ClassifyBean.viewType; a bean must carry 0 to show as a
     * heading or 1 to show as a choice.
     */
    var title = 0
    var content = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Any viewType other than title gets the content layout, but onBindViewHolder fills only
        // title and content types, so other values show an unbound cell.
        if (viewType == title) {
            val view = LayoutInflater.from(context).inflate(R.layout.order_type_item_title_adapter, parent, false)
            holder = OrderTypeTitleHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.order_type_item_content_adapter, parent, false)
            holder = OrderTypeContentHolder(view)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        return data[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val choiceBean = data[position]
        val itemViewType = getItemViewType(position)
        if (itemViewType == title) {
            holder as OrderTypeTitleHolder
            holder.tvName.text = choiceBean.title
        } else if (itemViewType == content) {
            holder as OrderTypeContentHolder
            holder.tvContent.text = choiceBean.title

            // The highlight is chosen from active on each bind, so a changed selection appears
            // only after the list is refreshed through update or a notify call.
            if (choiceBean.active) {
                //选中状态
                holder.tvContent.setTextColor(ContextCompat.getColor(context, R.color.them_ff2346))
                holder.tvContent.background = ContextCompat.getDrawable(context, R.drawable.fragme_them_red_c5)
            } else {
                holder.tvContent.setTextColor(ContextCompat.getColor(context, R.color.text_27))
                holder.tvContent.background = ContextCompat.getDrawable(context, R.drawable.frame_color27_c5)
            }

            RxView.setOnClickListeners(RxView.Action1 {
                // type.toInt() throws NumberFormatException when the type string is not a whole
                // number, and position is the value captured when this cell was bound.
                chocieClick.getClickItemListener(choiceBean.title, type = choiceBean.type.toInt(), pos = position)
            }, holder.tvContent)

        }
    }

    fun update(data: ArrayList<ClassifyBean>) {
        this.data = data
        notifyDataSetChanged()
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            // Headings take 3 spans, choices take 1, and unknown types fall back to 3. With a span
            // count of 3, a heading fills its own row and choices sit three across.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val type: Int
                    if (position >= 0) {
                        type = getItemViewType(position + 0)
                    } else {
                        type = getItemViewType(position)
                    }
                    if (type == title) {
                        return 3
                    } else if (type == content) {
                        return 1
                    }
                    return 3
                }
            }
        }
    }

    inner class OrderTypeTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView = itemView.findViewById(R.id.tvTitle)

    }

    inner class OrderTypeContentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvContent: TextView = itemView.findViewById(R.id.tvConetnt)
    }
}
