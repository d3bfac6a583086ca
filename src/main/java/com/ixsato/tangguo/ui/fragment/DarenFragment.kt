/*
 * Screen for a user's invite progress toward a daren level, with an ad banner, two product lists,
 * an invite code and share dialogs. initialize builds the presenter and layout objects, and
 * createPresenter binds that presenter with !!, so it relies on initialize having run first. Data
 * is requested when the fragment becomes visible, or immediately for type 1. Results come back
 * through the view callbacks setData, setShare, setDarenShare, initExplosive and initInvite, which
 * fill views and open dialogs. onEnter must set type before getLayoutView and initialize read it,
 * and isRun, cleared in onDestroy, stops dialogs from being shown afterward.
 */
package com.ixsato.tangguo.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.GoodItemAdapter
import com.ixsato.tangguo.adapter.GoodItemExplosiveAdapter
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.bean.DarenBean
import com.ixsato.tangguo.bean.ShareBean
import com.ixsato.tangguo.bean.SharePicBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.DarenContract
import com.ixsato.tangguo.dialog.DarenShareDialog
import com.ixsato.tangguo.dialog.InviteDialog
import com.ixsato.tangguo.dialog.LoadingDialog
import com.ixsato.tangguo.face.OnItemClickFace
import com.ixsato.tangguo.presenter.DarenPresenter
import com.ixsato.tangguo.ui.customview.SpaceItemDecoration
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.AppUtils
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseBarFragment
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.loader.ImageLoader
import kotlinx.android.synthetic.main.fragment_daren.*

import java.text.DecimalFormat

class DarenFragment : BaseBarFragment(), DarenContract.DarenViewI, RxView.Action1, OnItemClickFace {
    /**
     * Taken from the entering Bundle: 1 shows the title row and a white bar and loads data at
     * once, any other value hides the title row and uses the red bar.
     */
    private var type = 0
    private lateinit var delegateAdapter: DelegateAdapter
    private lateinit var virManager: VirtualLayoutManager
    private var mPresenter: DarenPresenter? = null
    /**
     * Last value passed to setUserVisibleHint; initRequestData only loads data while it is true.
     */
    private var isVisibleToUser = false
    /**
     * Stays empty until setData fills it, so tapping the code before then copies nothing.
     */
    private var inviteCode = ""
    /**
     * Set to false in onDestroy so late presenter callbacks do not show dialogs on a destroyed
     * fragment.
     */
    private var isRun: Boolean = true
    private var data = DarenBean()

    override fun getLayoutView(): Int {
        if (type == 0) {
            setBarViewBGResource(R.color.them_f60000, false)
        } else {
            setBarViewBGResource(R.color.white, true)
        }
        return R.layout.fragment_daren
    }

    override fun createPresenter(presenter: MultiPresenter) {
        // Throws if initialize has not yet created mPresenter.
        presenter.bind(mPresenter!!)

        mPresenter?.initView()
        if (type == 1) {
            mPresenter?.getData()
        }
    }

    companion object {
        fun newInstance(): DarenFragment {
            return DarenFragment()
        }
    }


    private var loadDialog: LoadingDialog? = null
    private var inviteDialog: InviteDialog? = null

    private var darenShareDialog: DarenShareDialog? = null
    override fun onEnter(data: Any?) {
        super.onEnter(data)
        if (data != null) {
            // The entry data must be a Bundle, or the cast throws ClassCastException; a missing
            // "type" key falls back to 0.
            type = (data as Bundle).getInt("type", 0)
        }
    }

    override fun initialize() {
        if (type == 1) {
            rlTitle?.visibility = View.VISIBLE
        } else {
            rlTitle?.visibility = View.GONE
        }
        (loadImage.drawable as AnimationDrawable).start()
        virManager = VirtualLayoutManager(context!!)
        delegateAdapter = DelegateAdapter(virManager)
        mPresenter = DarenPresenter(context!!, this, this)
        inviteList?.isNestedScrollingEnabled = false
        inviteList?.setHasFixedSize(false)
        inviteList?.addItemDecoration(SpaceItemDecoration(16, 2))
        pbProgress?.setText("")
        showBanner()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        // Data is reloaded each time the fragment becomes visible, not just the first time.
        if (isVisibleToUser) {
            mPresenter?.getData()
        }
    }

    override fun initRequestData() {
        super.initRequestData()
        if (isVisibleToUser) {
            mPresenter?.getData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Dismisses a loading dialog left open by a share flow when the user comes back to this
        // screen.
        closeLoadDialog()
    }

    private fun showBanner() {
        val adBean = CommonDataManager.adBean
        val agentAd = adBean?.darenAd
        // With no daren ads the banner keeps the visibility set in the layout.
        if (agentAd != null && agentAd.size > 0) {
            bannerAd?.visibility = View.VISIBLE
            starBanner(bannerAd, agentAd)
        }
    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this, tvInviteCode, back, ivBtnImg)
    }

    override fun onClick(view: View) {
        when (view) {
            tvInviteCode -> {
                if (!TextUtils.isEmpty(inviteCode)) {
                    AppUtils.copyString(context, inviteCode)
                    toast("复制成功")
                    // Records the copied text as the last clipboard string the app itself placed
                    // there.
                    CommonDataManager.lastClipString = inviteCode
                }
            }
            back -> {
                activity?.finish()
            }
            ivBtnImg -> {
                mPresenter?.darenShare()

            }
        }
    }

    override fun initExplosive(manager: LinearLayoutManager, adapter: GoodItemExplosiveAdapter) {
        explosiveList?.layoutManager = manager
        explosiveList?.adapter = adapter
    }

    override fun loadDataError() {
        super.loadDataError()
        loadAnimation()
    }

    @SuppressLint("SetTextI18n")
    override fun setData(bean: DarenBean) {
        data = bean
        inviteCode = bean.invite_code
        tvInviteCode?.visibility = View.VISIBLE
        tvInviteCode?.text = "邀请码:${inviteCode}  复制"
        // If the divider returns 0.3 (for example num 3, all 10), the "#%" pattern scales it by
        // 100 and prints 30%.
        val percent = AppUtils.divider("${bean.num}", "${bean.all}", 2)
        tvProgress?.text = "升级达人进度${DecimalFormat("#%").format(percent)}"
        tvStartP?.text = "${bean.num}人"
        tvEndP?.text = "${bean.all}人"
        // For num 3 and all 10 the bar reads "还剩7人"; it reads "已完成" only when num exactly equals
        // all.
        if (bean.num == bean.all) {
            pbProgress?.setText("已完成")
        } else {
            pbProgress?.setText("还剩${bean.all - bean.num}人")
        }
        // Nobody invited yet: show a small placeholder progress instead of an empty bar
        if (bean.num == 0) {
            pbProgress?.setMaxValue(5f)
            pbProgress?.setValue(1f)
        } else {
            // Otherwise the bar's maximum is the target count and its value is the current invite
            // count.
            pbProgress?.setMaxValue(bean.all.toFloat())
            pbProgress?.setValue(bean.num.toFloat())
        }
        ImageViewBind.setImage(context, ivBtnImg, bean.btn_img, null, "round")
        loadAnimation()
    }


    private fun loadAnimation() {
        // The visibility check makes this a no-op after the first call, since both setData and
        // loadDataError reach it.
        if (loadView != null && loadView.visibility == View.VISIBLE) {
            (loadImage.drawable as AnimationDrawable).stop()
            loadView.visibility = View.GONE
        }
    }


    private fun starBanner(banner: Banner, agentAd: ArrayList<AdItemBean>) {
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        // Image paths are collected in the same order as agentAd, so a clicked banner index maps
        // directly back to its ad.
        val pathList = ArrayList<String?>()
        agentAd.forEach {
            pathList.add(it.img)
        }
        banner.setImages(pathList)
        banner.setDelayTime(3000)
        banner.setImageLoader(object : ImageLoader() {
            override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
                // Only loads when the page view has no drawable yet, so a page already showing an
                // image is not reloaded.
                if (imageView?.drawable == null && path != null) {
                    ImageViewBind.setImage(context, imageView, path as String, imageOption = "round")
                }
            }
        })
        banner.start()
        banner.setOffscreenPageLimit(1)
        RxView.setOnBannerItemClickListeners(RxView.OnBannerItemClickFace {
            AppRoute.adJump(agentAd[it])
        }, banner)
    }

    override fun initInvite(manager: GridLayoutManager, adapter: GoodItemAdapter) {
        inviteList?.layoutManager = manager
        inviteList?.adapter = adapter
    }

    /**
     * The tapped position goes to the presenter, whose share result comes back through setShare.
     */
    override fun onItemClick(position: Int) {
        showLoadDialog()
        mPresenter?.getShare(position)
    }


    override fun setShare(data: ShareBean) {
        closeLoadDialog()
        val bean = SharePicBean()
        bean.pic = data.pic
        // The dialog is built once with the first bean; later shares reuse it and pass the new
        // picture through update. Its callback reopens the loading dialog.
        if (inviteDialog == null) {
            inviteDialog = InviteDialog(context!!, activity, bean) {
                showLoadDialog()
            }
        }
        if (isRun) {
            inviteDialog?.let {
                it.show()
                it.update(bean)
            }
        }
    }

    /**
     * Created lazily and reused; it is not shown once the fragment is destroyed.
     */
    private fun showLoadDialog() {
        if (loadDialog == null) {
            loadDialog = LoadingDialog(context)
        }
        if (isRun)
            loadDialog?.show()
    }

    private fun closeLoadDialog() {
        if (loadDialog != null && loadDialog!!.isShowing) {
            loadDialog!!.dismiss()
        }
    }

    override fun setDarenShare(data: ShareBean) {
        showDarenShareDialog(data)
    }

    override fun onDestroy() {
        super.onDestroy()
        isRun = false
        // Lets the presenter drop the broadcast it registered, so it does not call back into this
        // fragment after it is destroyed.
        mPresenter?.unreceivedBrocast()
    }

    private fun showDarenShareDialog(data: ShareBean) {
        // Built once with the first share data and reused; each later call refreshes it with
        // update after show.
        if (darenShareDialog == null) {
            darenShareDialog = DarenShareDialog(context!!, activity, data) {
                showLoadDialog()
            }
        }
        if (isRun)
            darenShareDialog?.let { it.show();it.update(data) }
    }

}
