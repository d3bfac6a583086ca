/*
 * Binds each SchoolItemBean into a card in a list laid out by a vlayout LinearLayoutHelper,
 * showing its image, title and a lock marker. The item's read flag drives both the marker and the
 * click. For read items, type 0 logs an analytics event and type 2 is routed as a "schoolVideo" ad
 * through AppRoute. Unread items open a LimitDialog with the item's limit text.
 */
package com.ixsato.tangguo.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.bean.SchoolItemBean
import com.ixsato.tangguo.utils.AppRoute
import com.umeng.analytics.MobclickAgent
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter
import com.obrivia.mvp.framelibrary.utils.DisplayUtils
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.ui.dialog.LimitDialog

class CRcItemAdapter(private val context: Context) : BaseDelegateAdapter<SchoolItemBean>(context) {

    private val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ivAdPic = holder.getView<ImageView>(R.id.ivPic)
        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        val llAll = holder.getView<LinearLayout>(R.id.llAll)
        val tvWaitLock = holder.getView<TextView>(R.id.tvWaitLock)

        // The last item gets a 15dp right margin and every other item 4dp, so the final card keeps
        // end padding while the rest sit close together. The params are assigned back below so the
        // change takes effect.
        val layoutParams = llAll.layoutParams as RecyclerView.LayoutParams
        if (position == mDatas.size - 1)
            layoutParams.setMargins(0, 0, DisplayUtils.dp2px(context, 15f), 0)
        else
            layoutParams.setMargins(0, 0, DisplayUtils.dp2px(context, 4f), 0)
        llAll.layoutParams = layoutParams

        val b = mDatas[position]

        ImageViewBind.setImage(context, ivAdPic, b.image, null, "round", 10)
        tvTitle.text = b.title
        if (b.read) {
            tvWaitLock.visibility = View.GONE
        } else {
            tvWaitLock.visibility = View.VISIBLE
        }

        // The action uses b as captured at bind time, and a read item whose type is neither 0 nor
        // 2 does nothing when clicked.
        RxView.setOnClickListeners(RxView.Action1 {
            if (b.read) {
                if (b.type == 0) {
                    MobclickAgent.onEvent(context, "clickAd", b.id.toString())
                } else if (b.type == 2) {
                    val ad = AdItemBean()
                    ad.type = "schoolVideo"
                    ad.data = b.data_url
                    AppRoute.adJump(ad)
                }

            } else {
                LimitDialog(context, b.limit_string).show()
            }


        }, llAll)
    }

    override fun getLayoutId(): Int = R.layout.adapter_crc_item
}
