/*
 * Shows search suggestion words in a RecyclerView, greys out the typed keyword inside each
 * suggestion and forwards taps to the search presenter. The list and the keyword are replaced
 * together through update, which redraws every row.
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
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.SearchWordBean
import com.ixsato.tangguo.contract.SearchContract
import com.ixsato.tangguo.utils.AppUtils
import com.ixsato.tangguo.utils.RxView

class AutoWordAdapter(
    private val context: Context,
    private var data: ArrayList<SearchWordBean>,
    private var keyWord: String,
    onItemClick: SearchContract.SearchPresenterI) :
        RecyclerView.Adapter<AutoWordAdapter.AutoWordHolder>() {
    private var onItemClick: SearchContract.SearchPresenterI? = onItemClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoWordHolder =
        AutoWordHolder(LayoutInflater.from(context).inflate(R.layout.auto_words_adapter, parent, false) )

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: AutoWordHolder, position: Int) {
        val word=data[position].keyword
        // Every occurrence of keyWord is wrapped in a grey font tag and the result goes through
        // AppUtils.formatHtml; for example, keyword "ab" in "abc" becomes <font
        // color='#8f8f8f'>ab</font>c.
        if (word.contains(keyWord)){
            holder.tvAuto.text=AppUtils.formatHtml(word.replace(keyWord,"<font color='#8f8f8f'>"+keyWord+"</font>"))
        }else{
            holder.tvAuto.text=word
        }


        // One listener serves both views and dispatches by view id: a tap on the row reports its
        // position and word, and a tap on the arrow icon reports only the word. The position is
        // captured at bind time.
        RxView.setOnClickListeners(RxView.Action1 {
            when(it.id){
                R.id.llContent ->onItemClick?.autoItemClick(position,word)
                R.id.ivUp ->onItemClick?.autoUpClick(word)
            }

        },holder.llContent,holder.ivUp)
    }

    /**
     * The adapter keeps the passed list reference rather than copying it.
     */
    fun update(data:ArrayList<SearchWordBean>,keyword: String){
        this.data=data
        this.keyWord=keyword
        notifyDataSetChanged()
    }

    inner class AutoWordHolder(itemView: View):RecyclerView.ViewHolder (itemView){
        var tvAuto:TextView
        var llContent:LinearLayout
        var ivUp:ImageView
        init {
            tvAuto = itemView.findViewById(R.id.tvAuto) as TextView
            llContent = itemView.findViewById(R.id.llContent) as LinearLayout
            ivUp = itemView.findViewById(R.id.ivUp) as ImageView
        }
    }

}
