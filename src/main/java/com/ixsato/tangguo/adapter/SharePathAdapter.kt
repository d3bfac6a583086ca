/*
 * Provides share targets for an AdapterView, each one an icon and a name taken from two parallel
 * arrays at the same position. The count comes from icons, so names needs at least as many
 * entries. Optional settings turn the text white and force a square icon size given in dp. A
 * recycled view is reused, and inflation happens only when none is passed in.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixsato.tangguo.R
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

class SharePathAdapter (private var context: Context, private var icons : Array<Int>
                                      , private var names: Array<String>
                                      , private var isTextColor:Boolean=false
                                      ,private var imgHeight : Float = 0f): BaseAdapter(){



    @SuppressLint("ResourceAsColor")
    override fun getView(position: Int, recycledView: View?, parent: ViewGroup?): View {
        val convertView :View
        // The layout is inflated against parent for its layout params but is not attached, because
        // the AdapterView adds the returned view itself.
        val view = recycledView ?: run {
            val inflater = LayoutInflater.from(context)
            convertView = inflater.inflate(R.layout.share_path_adapter,parent,false)
            convertView
        }

        val view2 = view.findViewById<ImageView>(R.id.ivIcon)

        val view4  = view.findViewById<TextView>(R.id.tvTitle)

        // Icon size in dp; 0 keeps the size from the layout
        if(imgHeight > 0){
            // This replaces the icon's params with a square of imgHeight dp converted to pixels.
            // For example, 40f gives 40dp on each side, scaled for screen density.
            view2.layoutParams = LinearLayout.LayoutParams(DisplayUtils.dp2px(context,imgHeight),DisplayUtils.dp2px(context,imgHeight))
        }

        view2.setImageResource(icons[position])
        if(isTextColor){
            view4.setTextColor(ContextCompat.getColor(context,R.color.white))
        }
        view4.text = names[position]
        return view
    }

    /**
     * This returns the position itself, so callers get an Int index and not the icon or the name.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return 1
    }

    /**
     * The size of icons alone sets the number of cells.
     */
    override fun getCount(): Int {
        return icons.size
    }
}
