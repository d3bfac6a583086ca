/*
 * Shows SharedAdapterBean photos in a RecyclerView, each with a selection marker whose image
 * follows the bean's isChoosed flag. Tapping a photo flips that flag on the bean in the list,
 * changes the marker directly without a rebind, and passes the position to
 * SharedFace.choosedPhoto. Only the first row shows its bottom bar. update replaces the whole list
 * and redraws it.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.SharedAdapterBean
import com.ixsato.tangguo.face.SharedFace
import com.ixsato.tangguo.utils.ImageViewBind

import java.util.ArrayList

class SharedAdapter(private var context: Context, private var face: SharedFace,
                    private var dataArray: java.util.ArrayList<SharedAdapterBean>)  : RecyclerView.Adapter<SharedAdapter.SharedHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SharedHolder {
        val view =LayoutInflater.from(context).inflate(R.layout.shared_adapter,parent,false)
        return SharedHolder(view)
    }

    override fun getItemCount(): Int {
        return dataArray.size
    }


    fun update (list :ArrayList<SharedAdapterBean>){
        this.dataArray = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SharedHolder, position: Int) {
        val bean = dataArray.get(position)
        // The image is loaded from iconUrl through ImageViewBind with fitCenter scaling.
        ImageViewBind.setImage(context,holder.photo,"${bean.iconUrl}",null,"fitCenter")
        // The marker is set in both branches on every bind, because a reused holder would
        // otherwise keep the previous row's image.
        if(bean.isChoosed){
            holder.ivChoose.setImageResource(R.mipmap.selected)
        }else{
            holder.ivChoose.setImageResource(R.mipmap.select)
        }

        // Both branches set visibility, so a recycled holder that once showed row 0 hides the bar
        // again.
        if(position == 0){
            holder.rlBottom.visibility = View.VISIBLE
        }else{
            holder.rlBottom.visibility = View.GONE
        }

        // Tapping the photo toggles its selection and reports it
        holder.photo.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // The flag is changed on the bean inside dataArray, so the new state lasts through
                // later rebinds and anyone holding the same list sees it.
                dataArray.get(position).isChoosed = !dataArray.get(position).isChoosed
                if(dataArray.get(position).isChoosed){
                    holder.ivChoose.setImageResource(R.mipmap.selected)
                }else{
                    holder.ivChoose.setImageResource(R.mipmap.select)
                }
                // The owner is called after the flag has flipped, so it reads the new selection
                // state.
                face.choosedPhoto(position)
            }
        })

    }

   /**
    * These fields are looked up once per holder and then reused on every bind.
    */
   inner class SharedHolder(view: View) : RecyclerView.ViewHolder(view){
        var photo = view.findViewById<ImageView>(R.id.photo)
       var ivChoose = view.findViewById<ImageView>(R.id.iv_choose)

       var rlBottom = view.findViewById<RelativeLayout>(R.id.rl_bottom)
    }

}
