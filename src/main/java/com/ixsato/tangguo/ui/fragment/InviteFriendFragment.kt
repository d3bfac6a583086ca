/*
 * Shows an invite screen where the user flips through a banner of share pictures, sees and copies
 * their invite code, and shares the chosen picture. The presenter is created in initialize, bound
 * in createPresenter, asked for data in initRequestData, and answers through inviteCode, setBanner
 * and getPicUrl. setBanner stores the picture beans and their URLs, and the page listener keeps
 * select and the "n/total" counter in step with the banner. Tapping share sends the selected
 * picture id to the presenter, whose picture URL reply opens the share dialog; the share callbacks
 * close it once sharing returns a result.
 */
package com.ixsato.tangguo.ui.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import androidx.viewpager.widget.ViewPager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.banner.BannerViewHolder
import com.ixsato.tangguo.banner.MZBannerView
import com.ixsato.tangguo.banner.MZHolderCreator
import com.ixsato.tangguo.bean.PicBean
import com.ixsato.tangguo.bean.ShareBean
import com.ixsato.tangguo.contract.InviteFriendContract
import com.ixsato.tangguo.dialog.InviteShareDialog
import com.ixsato.tangguo.presenter.InviteFriendPresenter
import com.ixsato.tangguo.ui.activity.MineExtendActivity
import com.ixsato.tangguo.utils.AppUtils
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

import java.util.ArrayList

class InviteFriendFragment : BaseTitleBarFragment(), InviteFriendContract.InviteFriendViewI, RxView.Action1,
    ViewPager.OnPageChangeListener, UMShareListener {
    /**
     * Created in initialize; createPresenter throws NullPointerException while it is still null,
     * so initialize must run before createPresenter.
     */
    private var mPresenter: InviteFriendPresenter? = null
    /**
     * Assigned anew each time showDialog opens a dialog.
     */
    private lateinit var shareDialog:InviteShareDialog
    /**
     * Picture id sent on share; stays 0 until a banner list has arrived and share is tapped.
     */
    private var picId = 0
    /**
     * Zero-based index of the banner page currently shown, used to pick the matching bean from
     * data.
     */
    private var select = 0
    private var list = arrayListOf<String>()
    private var data = arrayListOf<PicBean>()
    private var inviteNumber:String = ""
    /**
     * Cleared in onDestroyView so that a picture URL arriving later does not open a dialog after
     * the view is gone.
     */
    var isRun:Boolean = true

    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.white, true)
        return R.layout.fragment_invite_friend
    }

    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter ?: throw NullPointerException())
    }

    override fun initRequestData() {
        super.initRequestData()

        mPresenter?.initDataResult()
    }

    override fun initialize() {
        setTitle("邀请好友")
        context?.run {

            (view!!.findViewById<View>(R.id.loadImage) as ImageView).drawable.run {
                // The loading image is expected to hold an AnimationDrawable; it keeps running
                // until loadAnimation stops it.
                val animationDrawable = this as AnimationDrawable
                animationDrawable.start()
            }
            view!!.findViewById<MZBannerView>(R.id.banners).setIndicatorVisible(false)

            mPresenter = InviteFriendPresenter(this@InviteFriendFragment, this)

        }
    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this
            , view!!.findViewById<LinearLayout>(R.id.llMore)
            , view!!.findViewById<TextView>(R.id.tvShare)
            , view!!.findViewById<LinearLayout>(R.id.llCopy))
        view!!.findViewById<MZBannerView>(R.id.banners).addPageChangeListener(this)
    }

    /**
     * The clicked view is matched by identity against each view registered in setEvent.
     */
    override fun onClick(view: View) {
        if (view === this.view!!.findViewById<LinearLayout>(R.id.llMore)) {
            activity?.run {
               (this as MineExtendActivity).pushFragmentToBackStack(ThemeFragment::class.java, null)
            }
        } else if (view === this.view!!.findViewById<TextView>(R.id.tvShare)) {
            // Only a loaded banner list lets picId follow the selected page; otherwise the last
            // picId, initially 0, is sent.
            if(list.size>0){
                picId = data[select].pic_id
            }
            mPresenter?.invitePic(picId)
        } else if(view === this.view!!.findViewById<LinearLayout>(R.id.llCopy)){
            // Copying does nothing until inviteCode has stored a non-empty code.
            if(!TextUtils.isEmpty(inviteNumber)){
                AppUtils.copyString(context,inviteNumber)
                toast("复制成功")
            }
        }

    }

    @SuppressLint("SetTextI18n")
    override fun inviteCode(inviteCode: String) {
        // Kept for the copy button.
        inviteNumber = inviteCode
        view!!.findViewById<TextView>(R.id.tvInviteNum)?.run {
            text = "我的邀请码:$inviteCode"
        }
    }

    override fun setBanner(
        data: ArrayList<PicBean>,
        list: ArrayList<String>,
        create: MZHolderCreator<BannerViewHolder>
    ) {
        this.data = data
        this.list = list
        view!!.findViewById<MZBannerView>(R.id.banners)?.run {
            setPages(list, create)
        }

        // Starts the counter at page 1, e.g. "1/4" for four pictures.
        setSelect(1, list.size)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * position is zero-based, so index 2 of 5 pictures shows "3/5".
     */
    override fun onPageSelected(position: Int) {
        select = position
        if (list.size != 0) {
            setSelect(position + 1, list.size)
        }
    }

    override fun loadFinishData(isRefresh: Boolean) {
        super.loadFinishData(isRefresh)
        loadAnimation()
    }

    override fun loadDataError() {
        super.loadDataError()
        loadAnimation()
    }

    /**
     * Stops the spinner and hides the loading overlay only while it is still visible, so both a
     * finished load and an error clear it, and later calls change nothing.
     */
    private fun loadAnimation() {
        if (view!!.findViewById<LinearLayout>(R.id.loadView) != null) {
            if (view!!.findViewById<LinearLayout>(R.id.loadView).visibility == View.VISIBLE) {
                (view!!.findViewById<View>(R.id.loadImage) as ImageView).drawable.run {
                    val animationDrawable = this as AnimationDrawable
                    animationDrawable.stop()
                }
                view!!.findViewById<LinearLayout>(R.id.loadView).visibility = View.GONE
            }
        }
    }

    /**
     * Builds HTML with a grey total part: select 2 and total 5 give "2<font
     * color='#8b8b8b'>/5</font>", shown as 2 in the default colour followed by a grey "/5".
     */
    private fun setSelect(select: Int, total: Int) {
        val s = "/$total"
        val htmlText = "<font color='#8b8b8b'>$s</font>"
        val formatHtml = "$select$htmlText"
        view!!.findViewById<TextView>(R.id.tvSelect).text = AppUtils.formatHtml(formatHtml)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isRun = false
    }

    override fun onStart(p0: SHARE_MEDIA?) {
    }

    override fun onResult(p0: SHARE_MEDIA?) {
        // Closes the share dialog once sharing reports a result; start, cancel and error leave it
        // open.
        if (shareDialog.isShowing) {
            shareDialog.dismiss()
        }
    }

    override fun onCancel(p0: SHARE_MEDIA?) {
    }

    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
    }

    override fun getPicUrl(data: String) {
        showDialog(data)
    }

    private fun showDialog(data: String) {
        // Wraps the URL in a ShareBean as its picture and passes this fragment as the share
        // listener, so onResult receives the outcome.
        if(isRun){
            var shareBean = ShareBean()
            shareBean.pic = data
            shareDialog = InviteShareDialog(context!!, shareBean, activity!!, this)
            shareDialog.show()
        }
    }
}
