/*
 * Shows a banner of invite pictures with a "current/total" page counter and the user's invite
 * code, and lets the user share the selected picture or copy the code. The String given to onEnter
 * is stored and passed to the presenter by request, and the presenter answers through setBanner
 * with the picture beans and their page list. Page changes update the shared position index, which
 * the share click uses to choose a pic_id for requestPicUrl. The presenter then calls getPicUrl,
 * which opens the share dialog. A loading animation starts in initialize and stops only when a
 * request succeeds.
 */
package com.ixsato.tangguo.ui.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BaseTitleBarFragment
import com.ixsato.tangguo.bean.PicBean
import com.ixsato.tangguo.bean.ShareBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.contract.InviteFriendContract
import com.ixsato.tangguo.presenter.InviteFriendThemPresenter
import com.ixsato.tangguo.dialog.InviteShareDialog
import com.ixsato.tangguo.banner.BannerViewHolder
import com.ixsato.tangguo.banner.MZHolderCreator
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.ixsato.tangguo.utils.Util
import com.ixsato.tangguo.utils.RxView
import kotlinx.android.synthetic.main.fragment_invite_friend_them.*
import javax.inject.Inject

class InviteFriendThemFragment : BaseTitleBarFragment(), InviteFriendContract.ThemViewI, RxView.Action1,
    ViewPager.OnPageChangeListener {
    @Inject
    lateinit var mPresenter: InviteFriendThemPresenter

    override fun getLayoutView(): Int {
        setBarColor(R.color.white, true)
        return R.layout.fragment_invite_friend_them
    }

    private lateinit var shareDialog: InviteShareDialog
    private var position = 0
    private var isRun = true
    override fun onDestroyView() {
        super.onDestroyView()
        isRun = false
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * The position is 0-based but the counter is 1-based, so selecting page index 2 of 5 shows
     * "3/5". The size check keeps the counter from showing a total of 0.
     */
    override fun onPageSelected(position: Int) {
        this.position = position
        if (list.size != 0)
        setSelect(position + 1, list.size)
    }

    /**
     * The loading overlay is hidden only when the request succeeds; after a failure it stays
     * visible and keeps animating.
     */
    override fun requestFinish(requestSuccess: Boolean, isRefresh: Boolean) {
        super.requestFinish(requestSuccess, isRefresh)
        if (requestSuccess)
            if (loadView != null) {
                if (loadView.visibility == View.VISIBLE) {
                    (loadImage.drawable as AnimationDrawable).stop()
                    loadView.visibility = View.GONE
                }
            }
    }

    @SuppressLint("SetTextI18n")
    override fun initialize() {
        setTitle("邀请好友")
        (loadImage.drawable as AnimationDrawable).start()
        banners.setIndicatorVisible(false)
        // The !! throws if CommonDataManager.userInfo is null, so the user info must already be
        // loaded.
        tvInviteNum?.text = "我的邀请码:${CommonDataManager.userInfo!!.invite_code}"


    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this, llMore, tvShare, llCopy)
        // Registering the fragment as listener lets onPageSelected keep position and the counter
        // in step with the banner.
        banners.addPageChangeListener(this)
    }

    private var list = arrayListOf<String>()

    private var data: ArrayList<PicBean> = arrayListOf()
    /**
     * Stays "0" when the banner list is empty; otherwise it keeps the last pic_id chosen on share.
     */
    private var pic_id = "0"
    private fun setSelect(select: Int, total: Int) {
        // setSelect(1, 4) builds "1<font color='#8b8b8b'>/4</font>", so the total and slash appear
        // grey after the selected number.
        val data = select.toString() + "<font color='#8b8b8b'>" + "/" + total + "</font>"

        tvSelect?.text = Util.formatHtml(data)
    }

    /**
     * data and list must line up index for index, because the banner position picks from list
     * while the share click reads data[position].
     */
    override fun setBanner(data: ArrayList<PicBean>, list: ArrayList<String>, create: MZHolderCreator<BannerViewHolder>) {
        this.data = data
        this.list = list
        banners?.setPages(list, create)
        setSelect(1, list.size)

    }

    /**
     * 设置数据
     */

    override fun onEnter(data: Any?) {
        super.onEnter(data)
        // Only a String payload is kept; any other type leaves adData unchanged.
        when (data) {
            is String -> adData = data
        }
    }

    override fun request() {
        // adData is the empty string when onEnter received no String.
        mPresenter.requestData(adData)
    }

    private var adData: String = ""
    override fun getPicUrl(data: String) {
        // The callback can arrive after the fragment is detached; the isAdded check guards
        // context!! and activity!!.
        if (isAdded) {
            val shareBean = ShareBean()
            shareBean.pic = data
            // Every share callback is empty, so the share result is not acted on here.
            shareDialog = InviteShareDialog(context!!, shareBean, activity!!, object : UMShareListener {
                override fun onStart(p0: SHARE_MEDIA?) {}
                override fun onResult(p0: SHARE_MEDIA?) {}
                override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {}
                override fun onCancel(p0: SHARE_MEDIA?) {}
            })
            shareDialog.show()
        }
    }

    override fun onClick(view: View) {
        when (view) {
            llMore -> {
                AppRoute.openPage("更多主题")

            }
            tvShare -> {
                if (list.size > 0) {
                    pic_id = data[position].pic_id.toString()
                }
                mPresenter.requestPicUrl( pic_id)

            }
            llCopy -> {
                // Storing the copied code as lastClipString lets LcFragment recognise this text
                // when it reads the clipboard and skip converting it.
                Util.copyString(context, CommonDataManager.userInfo!!.invite_code) {
                    CommonDataManager.lastClipString = CommonDataManager.userInfo!!.invite_code
                    if (it)
                        showToast("复制成功")
                }
            }
        }
    }
}
