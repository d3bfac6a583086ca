/*
 * Shows filter options in a RecyclerView as title rows and selectable content cells. The viewType
 * of each ClassifyBean picks the holder. When the list uses a GridLayoutManager, titles take two
 * spans and content cells take one, so the grid is meant to have two columns. A content click
 * passes the item's subTitle and position to ScreenClickFace, and update swaps in a new list.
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
import com.ixsato.tangguo.face.ScreenClickFace
import com.ixsato.tangguo.utils.RxView

class ScreenAdapter(private var context: Context, private var data: ArrayList<ClassifyBean>, private var face: ScreenClickFace) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These values must match ClassifyBean.viewType: 0 is a title and 1 is a content cell.
     */
    var title = 0   // title类型
    var content = 1  // 内容类型

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: RecyclerView.ViewHolder
        // Any viewType other than title, not only 1, gets a content holder.
        if (viewType == title) {
            //装入布局view
            val view1 = LayoutInflater.from(context).inflate(R.layout.screen_item_title_adapter, parent, false)
            view = ChoiceTitleHolder(view1) //实例化ViewHolder
        } else {
            val view1 = LayoutInflater.from(context).inflate(R.layout.screen_item_adpater, parent, false)
            view=ChoiceContentHolder(view1)
        }
        return view
    }

    override fun getItemCount(): Int {
        return data.size
    }

    //返回值是确定渲染哪个holder的，与onCreateViewHolder中的viewType是一样的值，也可以自己定义数值来区分，保证一致即可
    override fun getItemViewType(position: Int): Int {
        return data[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val choiceModel = data[position]
        // The type comes from the data, so the cast below always matches the holder made in
        // onCreateViewHolder.
        val viewType = getItemViewType(position)
        if(viewType == title) {
            val holderTitle = holder as ChoiceTitleHolder
            holderTitle.tvName.text = choiceModel.title
        } else if(viewType == content) {
            val holderContent = holder as ChoiceContentHolder
            holderContent.tvContent.text = choiceModel.title
            // active marks the selected option; both color and background are set in each branch
            // because recycled cells may carry the other style.
            if(choiceModel.active) {
                holderContent.tvContent.setTextColor(ContextCompat.getColor(context, R.color.them_ff2346))
                holderContent.tvContent.background = ContextCompat.getDrawable(context, R.drawable.bg_color_f8dcd6_c2)
            } else {
                holderContent.tvContent.setTextColor(ContextCompat.getColor(context, R.color.text_222))
                holderContent.tvContent.background = ContextCompat.getDrawable(context, R.drawable.bg_white_f2_c2)
            }

            // The listener is set again on every bind; it reports subTitle rather than the text
            // shown.
            RxView.setOnClickListeners({
                face.getClickScreenListener(choiceModel.subTitle, position)
            }, holderContent.tvContent)
        }
    }

    /**
     * Keeps the caller's list itself and redraws every row.
     */
    fun update(data: ArrayList<ClassifyBean>) {
        this.data = data;
        notifyDataSetChanged()
    }

    /**
     * Span sizes apply only with a GridLayoutManager. For example, a title followed by four
     * content items gives one full-width title row and then two rows of two cells.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            /** 设置RecycleView 的SpanSizeLookup  */
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

                override fun getSpanSize(position: Int): Int {

                    val type: Int
                    // Both branches do the same thing, so the type always comes from
                    // getItemViewType.
                    if (position >= 0) {
                        type = getItemViewType(position)
                    } else {
                        type = getItemViewType(position)
                    }
                    if (type == title) {
                        //标题占满一行，内容只占一格
                        return 2
                    } else if(type == content) {
                        return 1
                    }
                    // Any unknown type fills the whole row.
                    return 2
                }
            }
        }
    }

    // 标题Holder
    inner class ChoiceTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
         var tvName: TextView = itemView.findViewById(R.id.tvTitle)
    }

    // 内容内Holder
    inner class ChoiceContentHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        /**
         * The id spelling must match the layout as written.
         */
        var tvContent: TextView = itemView.findViewById(R.id.tvConetnt)

    }
}
