/*
 * Binds shared posts into vlayout linear rows, each showing the poster's avatar, nickname, time,
 * title, click count and an optional description, plus either one large image frame or a grid of
 * goods images. The constructor's type picks the mode: when it is 1 a post shows its goods, as
 * priced single goods or as a grid, and any other value shows the post's own image in the single
 * frame. Share and comment buttons go to the presenter, grid cells open goods unless sold out, and
 * update swaps the whole list.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.MainShareBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.presenter.MainShareItemPresenter
import com.ixsato.tangguo.ui.customview.MyGridView
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.AppUtils
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView

/**
 * type is only compared with 1; mPresenter receives the share, share-count and comment-copy
 * actions triggered from rows.
 */
class MainShareAdapter(private var context: Context,
                       private var list: ArrayList<MainShareBean>,
                       private var type: Int, private var mPresenter: MainShareItemPresenter) : DelegateAdapter.Adapter<MainShareAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_share_classify_adapter, parent, false)
        return Holder(view)
    }

    override fun getItemCount() = list.size

    override fun onCreateLayoutHelper(): LayoutHelper = LinearLayoutHelper()

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: Holder, position: Int) {

        val bean = list[position]
        // Goods mode: a post with exactly one goods item gets the large frame; any other count,
        // including zero, gets the grid.
        if (type == 1) {
            if (bean.goods.size == 1) {
                //单个商品直接展示图片和价格
                showGridView(holder, false)
                // This shadows the post bean, so from here bean is the single goods item, and the
                // click lambda below captures it.
                val bean = bean.goods[0]
                // The frame's layout-param width is passed as the size to load the image at.
                ImageViewBind.setImageWithHeight(context, holder.ivSingle, bean.pic, holder.ivSingle.layoutParams.width)
                holder.tvPrice.visibility = View.VISIBLE
                holder.tvYugu.visibility = View.VISIBLE
                holder.tvPrice.text = "¥" + bean.endprice
                // Shows commission_money only when the user's is_team is 0 and up_commission_money
                // is not "0"; otherwise, including when userInfo is null, shows
                // up_commission_money. Example: is_team 0, up "3.5", commission "2.0" gives
                // 预估佣金¥2.0; is_team 1 gives 预估佣金¥3.5.
                holder.tvYugu.text = "预估佣金¥" + if (CommonDataManager.userInfo?.is_team == 0 && bean.up_commission_money != "0") bean.commission_money else bean.up_commission_money
                // Recycled holders may come from the other branch, which turned clicking off, so
                // it is turned back on here.
                holder.flSingle.isClickable = true
                holder.flSingle.setOnClickListener{
                    AppRoute.goodsJump(bean)
                }
            } else {
                showGridView(holder, true)
            }
        } else {
            // Turning clickable off stops a listener left from an earlier binding of this recycled
            // holder from opening goods.
            holder.flSingle.isClickable = false
            holder.tvPrice.visibility = View.GONE
            holder.llComment.visibility = View.GONE
            showGridView(holder, false)
            ImageViewBind.setImageWithHeight(context, holder.ivSingle, bean.img, holder.ivSingle.layoutParams.width)
        }
        ImageViewBind.setImage(context, holder.ivAvatar, bean.headimg, null, "circleCrop")
        holder.tvType.text = bean.nickname
        holder.tvTime.text = bean.start
        holder.tvContent.text = bean.title
        holder.tvShareTime.text = bean.click_num
        // An empty description hides the text view so it takes no space; otherwise it is shown
        // again for recycled rows.
        if (bean.desc.isEmpty()) holder.tvDesc.visibility = View.GONE else {
            holder.tvDesc.visibility = View.VISIBLE
            holder.tvDesc.text = bean.desc
        }

        // A fresh grid adapter is built on every bind so the grid always reflects this post's
        // goods.
        holder.myGridView.adapter = MainShareImageAdapter(bean, context, bean.goods)

        // Both buttons share one action, which tells them apart by view id.
        RxView.setOnClickListeners(onclick(holder, bean), holder.llShare, holder.llCommentButton)

        holder.myGridView.onItemClickListener = onItemClick(bean)

    }

    /**
     * Share path: record the share for the post's sid, copy the title to the clipboard, remember
     * it in lastClipString, then hand the post and mode to the presenter.
     */
    fun onclick(holder: MainShareAdapter.Holder, data: MainShareBean) = object : RxView.Action1 {
        override fun onClick(view: View) {
            when (view.id) {
                holder.llShare.id -> {
                    mPresenter.shareClick(data.sid)
                    AppUtils.copyString(context, data.title)
                    CommonDataManager.lastClipString = data.title
                    mPresenter.share(data, type)
                }
                holder.llCommentButton.id -> {
                    mPresenter.copyComment(data.sid)
                }
            }
        }
    }

    /**
     * The grid position indexes the post's goods list directly; state 0 opens the goods, any other
     * state shows a sold-out toast.
     */
    private fun onItemClick(data: MainShareBean) = AdapterView.OnItemClickListener { _, _, position, _ ->
        val bean = data.goods[position]
        if(bean.state==0){
            AppRoute.goodsJump(bean)
        }else{
            Toast.makeText(context,"该商品已抢完",Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Replaces the list reference and redraws every row, with no per-item diff.
     */
    fun update(data: ArrayList<MainShareBean>) {
        list = data
        notifyDataSetChanged()
    }

    /**
     * Keeps exactly one of the grid and the single frame visible.
     */
    private fun showGridView(holder: Holder, isShow: Boolean) {
        if (isShow) {
            holder.myGridView.visibility = View.VISIBLE
            holder.flSingle.visibility = View.GONE
        } else {
            holder.myGridView.visibility = View.GONE
            holder.flSingle.visibility = View.VISIBLE
        }
    }

    /**
     * Looks up every child view once, when the holder is created, so binding needs no further
     * searches.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivAvatar: ImageView = itemView.findViewById(R.id.ivAvatar)
        var tvType: TextView = itemView.findViewById(R.id.tvType)
        var tvTime: TextView = itemView.findViewById(R.id.tvTime)
        var llShare: LinearLayout = itemView.findViewById(R.id.llShare)
        var tvContent: TextView = itemView.findViewById(R.id.tvContent)
        var myGridView: MyGridView = itemView.findViewById(R.id.myGridView)
        var flSingle: FrameLayout = itemView.findViewById(R.id.flSingle)
        var ivSingle: ImageView = itemView.findViewById(R.id.ivSingle)
        var tvShareTime: TextView = itemView.findViewById(R.id.tvShareTime)
        var llComment: LinearLayout = itemView.findViewById(R.id.llComment)
        var llCommentButton:LinearLayout=itemView.findViewById(R.id.llCommentButton)
        var tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        var tvYugu: TextView = itemView.findViewById(R.id.tvYugu)
        var tvDesc: TextView = itemView.findViewById(R.id.tvDesc)
    }
}
