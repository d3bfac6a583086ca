/*
 * Shows the same SharedAdapterBean list in an AdapterView, with a photo and a selection marker for
 * each item, using the shared_adapter layout. This adapter only reads the isChoosed flag to pick
 * the marker image and never changes it. update swaps the list and triggers a redraw.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.SharedAdapterBean
import com.ixsato.tangguo.utils.ImageViewBind

import java.util.ArrayList

class SharedPicAdapter (private var context: Context,private var list : ArrayList<SharedAdapterBean>) : BaseAdapter(){

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, recycledView: View?, parent: ViewGroup?): View {
        val convertView :View
        // A recycled view is reused, and inflation happens only when the AdapterView has none to
        // offer.
        val view = recycledView ?: run {
            val inflater = LayoutInflater.from(context)
            convertView = inflater.inflate(R.layout.shared_adapter,parent,false)
            convertView
        }

        // Both views are looked up on every call because no holder caches them.
        val photo = view.findViewById<ImageView>(R.id.photo)
        val choose = view.findViewById<ImageView>(R.id.iv_choose)
        val bean = list.get(position)
        ImageViewBind.setImage(context,photo,"${bean.iconUrl}",null,"fitCenter")

        // Both branches set an image, so a reused view never shows the previous item's marker.
        if(bean.isChoosed){
            choose.setImageResource(R.mipmap.share_choosed)
        }else{
            choose.setImageResource(R.mipmap.share_choose)
        }

        return  view
    }

    /**
     * This returns the position, not the bean, so callers must index into the list themselves.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return list.size
    }

    /**
     * This keeps the caller's list reference rather than a copy. notifyDataSetChanged makes the
     * AdapterView ask for every visible view again.
     */
    fun update(list: ArrayList<SharedAdapterBean>){
        this.list = list
        notifyDataSetChanged()
    }
}
