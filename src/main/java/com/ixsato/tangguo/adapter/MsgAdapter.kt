/*
 * Binds a list of MessageBean rows into a RecyclerView, showing each message's image, title,
 * content and an unread marker. Tapping a row at positions 0 to 4 marks it read locally, tells the
 * presenter, and asks the presenter to open that message type. Position 5 opens a fixed
 * customer-service page instead. update swaps in a whole new list and redraws every row.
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
import com.ixsato.tangguo.bean.MessageBean
import com.ixsato.tangguo.contract.MsgContract
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView

class MsgAdapter(private var data: ArrayList<MessageBean>, private val context: Context, private val mPresent: MsgContract.MsgPresenterI) : RecyclerView.Adapter<MsgAdapter.MessageHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_msg_adapter, parent, false)
        return MessageHolder(view)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        val messageModel: MessageBean = data[position]

        ImageViewBind.setImage(context, holder.ivIcon, messageModel.img, null, "fitCenter")
        holder.tvName.text = messageModel.title
        holder.tvDesc.text = messageModel.content

        // read == 0 means unread, so only those rows show the new marker.
        if (messageModel.read == 0)
            holder.ivNew.visibility = View.VISIBLE
        else
            holder.ivNew.visibility = View.GONE

        // A divider shows on every third row: positions 2, 5, 8 and so on, because position % 3 ==
        // 2.
        if (position % 3 == 2) holder.divider.visibility = View.VISIBLE else holder.divider.visibility = View.GONE

        // The listener captures this bind's position and model. Rows past 5 match no branch, so
        // tapping them does nothing.
        RxView.setOnClickListeners(RxView.Action1 {
            when (it.id) {
                R.id.llContent -> {
                    when (position) {
                        in 0..4 -> updateState(messageModel, position, holder, messageModel.type)
                        5 -> AppRoute.jumpToUrl("http://service.example/user/service", "专属客服")
                    }
                }
            }
        }, holder.llContent)

    }

    inner class MessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val llContent: LinearLayout = itemView.findViewById(R.id.llContent)
        var ivIcon: ImageView = itemView.findViewById(R.id.ivIcon)
        var ivNew: ImageView = itemView.findViewById(R.id.ivNew)
        var tvName: TextView = itemView.findViewById(R.id.tvName)
        var tvDesc: TextView = itemView.findViewById(R.id.tvDesc)
        var divider: View = itemView.findViewById(R.id.vDivider2)
    }

    fun update(data: ArrayList<MessageBean>) {
        this.data = data
        notifyDataSetChanged()
    }

    private fun setRead(type: String) {
        mPresent.setRead(type)
    }

    /**
     * Marks an unread message as read only once and redraws its row with the holder's new-marker
     * view as the payload, then reports the type to the presenter. The jump to the notice screen
     * happens whether or not the message was already read.
     */
    private fun updateState(messageModel: MessageBean, position: Int, holder: MessageHolder, type: String) {
        if (messageModel.read == 0) {
            messageModel.read = 1
            notifyItemChanged(position,holder.ivNew)
            setRead(type)
        }
        mPresent.jumpSystemNotify(type,messageModel.title)
    }

}
