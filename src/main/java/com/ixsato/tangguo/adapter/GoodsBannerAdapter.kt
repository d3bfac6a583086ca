/*
 * Shows one banner row in a vlayout list: a ViewPager of fragments built from urls, where page 0
 * is a VideoFragment when hasVideo is true and the other pages are ShowImageFragment. The adapter
 * keeps the last bound Holder in holder, which onClick, changeButtonBg and onPageSelected all
 * read, so they do nothing until onBindViewHolder has run. Taps on the image and video toggle
 * buttons move the pager. Page changes update the counter text and button colours and record
 * curItem, which the next bind restores. Fragments are cached in pages by position and reused by
 * each new pager adapter.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.ui.fragment.ShowImageFragment
import com.ixsato.tangguo.ui.fragment.VideoFragment
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.utils.NetModeUtil

class GoodsBannerAdapter(
    private val context: Context,
    private var urls: ArrayList<String>,
    private var hasVideo: Boolean,
    private var fr: FragmentManager
) : DelegateAdapter.Adapter<GoodsBannerAdapter.Holder>(), ViewPager.OnPageChangeListener, RxView.Action1 {

    /**
     * Handles the two toggle buttons registered in onBindViewHolder: the image button jumps from
     * the video page to page 1, and the video button jumps back to page 0, both without a smooth
     * scroll and after the colours are switched.
     */
    override fun onClick(view: View?) {
        if (view == null) return
        if (holder == null) return
        if (view == holder?.tvImgCount) {
            changeButtonBg(holder!!.tvImgCount)
            if (holder!!.viewPager.currentItem == 0) {
                holder!!.viewPager.setCurrentItem(1, false)
            }
        } else if (view == holder?.llVideo) {
            changeButtonBg(holder!!.llVideo)
            if (holder!!.viewPager.currentItem != 0) {
                holder!!.viewPager.setCurrentItem(0, false)
            }
        }
    }

    /**
     * tvImgCount and llVideo are the toggle buttons used when there is a video, and tvImgSum is
     * the plain counter shown when there is none.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewPager: ViewPager = itemView.findViewById(R.id.viewPager)
        val tvImgCount: TextView = itemView.findViewById(R.id.tvImgCount)
        val llVideo: LinearLayout = itemView.findViewById(R.id.llVideo)
        val ivVideo: ImageView = itemView.findViewById(R.id.ivVideo)
        val tvVideo: TextView = itemView.findViewById(R.id.tvVideo)
        val llBottom: LinearLayout = itemView.findViewById(R.id.llBottom)
        val tvImgSum: TextView = itemView.findViewById(R.id.tvImgSum)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.goods_banner_adapter, parent, false)
        return Holder(view)
    }

    /**
     * Together with getItemCount returning 1, this makes the adapter a single full-width row.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    /**
     * Last bound holder, shared by onClick, changeButtonBg and onPageSelected; each of them
     * returns early while it is null.
     */
    private var holder: Holder? = null

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        this.holder = holder
        // The shared playVideo flag is true only when GetNetype returns 1, and it is recomputed on
        // every bind.
        CommonDataManager.playVideo = 1 == NetModeUtil.GetNetype(context)
        if (!hasVideo) {
            holder.llBottom.visibility = View.GONE
            holder.tvImgSum.visibility = View.VISIBLE
            // With no video, every url is an image, so the counter starts at "1/N", for example
            // "1/5" for five urls.
            holder.tvImgSum.text = "1/" + urls.size
        }
        // A new pager adapter is attached on each bind, but its fragments still come from the
        // pages cache.
        holder.viewPager.adapter = PagerAdapter()
        // Removing before adding keeps this listener registered only once on a holder that is
        // bound again.
        holder.viewPager.removeOnPageChangeListener(this)
        holder.viewPager.addOnPageChangeListener(this)
        // Reopens the page last recorded by onPageSelected.
        holder.viewPager.currentItem = curItem
        // Without video playback the pager skips the video on page 0. onClick is called directly
        // so the image button gets its selected colours.
        if (hasVideo && !CommonDataManager.playVideo) {
            holder.viewPager.setCurrentItem(1, false)
            this.onClick(holder.tvImgCount)
        }
        // The toggle listeners are only attached when there is a video, since otherwise llBottom
        // is hidden.
        if (hasVideo) {
            RxView.setOnClickListeners(this, holder.tvImgCount, holder.llVideo)
        }
    }

    /**
     * 点击切换按钮颜色
     */
    private fun changeButtonBg(clickView: View) {
        // The chosen button gets the gradient background and white text, the other gets the white
        // background and black text, and the triangle icon follows the video button; any other
        // view leaves the colours unchanged.
        if (holder == null) return
        //点击视频按钮
        if (clickView == holder?.llVideo) {
            holder!!.tvImgCount.setBackgroundResource(R.drawable.bg_white_c15)
            holder!!.tvImgCount.setTextColor(ContextCompat.getColor(context, R.color.black))
            holder!!.ivVideo.setImageResource(R.drawable.triangle_w)
            holder!!.tvVideo.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder!!.llVideo.setBackgroundResource(R.drawable.gradient_button_bg_c15)

        } else {
            //点击图片按钮
            if (clickView == holder!!.tvImgCount) {
                holder!!.tvImgCount.setBackgroundResource(R.drawable.gradient_button_bg_c15)
                holder!!.tvImgCount.setTextColor(ContextCompat.getColor(context, R.color.white))
                holder!!.ivVideo.setImageResource(R.drawable.triangle_g)
                holder!!.tvVideo.setTextColor(ContextCompat.getColor(context, R.color.black))
                holder!!.llVideo.setBackgroundResource(R.drawable.bg_white_c15)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    @SuppressLint("SetTextI18n")
    override fun onPageSelected(position: Int) {
        if (holder == null) return
        // With a video, page 0 holds it, so image pages are numbered from 1 out of urls.size - 1;
        // for example, with 4 urls, position 2 shows "2/3".
        if (hasVideo && position > 0) {
            holder!!.tvImgCount.text = "$position/${urls.size - 1}"
            changeButtonBg(holder!!.tvImgCount)
        } else {
            if (hasVideo && position == 0) {
                // On the video page the image button shows a fixed label instead of a count, and
                // the video button is highlighted.
                holder!!.tvImgCount.text = "图片"
                changeButtonBg(holder!!.llVideo)
            } else {
                // Without a video the counter is 1-based: position 0 of 5 urls shows "1/5".
                holder!!.tvImgSum.text = "${position + 1}/${urls.size}"
            }
        }
        curItem = position
    }

    /**
     * Holds the fragment made for each pager position, shared across pager adapters and binds.
     */
    private var pages: HashMap<Int, Fragment> = HashMap()
    private var curItem: Int = 0

    /**
     * Each fragment gets its own url under "url"; image fragments also get the whole url list and
     * their position.
     */
    inner class PagerAdapter : FragmentPagerAdapter(fr) {
        override fun getItem(position: Int): Fragment {
            if (!pages.containsKey(position)) {
                val bundle = Bundle()
                bundle.putString("url", urls[position])
                if (hasVideo && position == 0) {
                    (VideoFragment()).run {
                        arguments = bundle
                        pages[position] = this
                    }
                } else {
                    (ShowImageFragment()).run {
                        bundle.putStringArrayList("urls", urls)
                        bundle.putInt("position", position)
                        arguments = bundle
                        pages[position] = this
                    }
                }
            }
            // This is non-null because the branch above stores an entry for any position that was
            // missing.
            return pages[position]!!
        }

        override fun getCount(): Int {
            // When hasVideo is true, the count includes the video url at index 0.
            return urls.size
        }

    }

    override fun getItemCount(): Int {
        return 1
    }
}
