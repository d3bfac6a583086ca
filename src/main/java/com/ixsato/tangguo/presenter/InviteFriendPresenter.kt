/*
 * Loads the invite-friend pictures for a banner and requests a string for a chosen picture. On
 * construction it pushes the cached user's invite code to the view if there is one. initDataResult
 * fetches the picture list, and setBanner turns a non-empty list into URLs plus a holder creator
 * for the view's banner. invitePic sends the chosen picture id with the tag "invite" and passes a
 * non-empty result to the view.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import android.text.TextUtils

import com.ixsato.tangguo.banner.BannerViewHolder
import com.ixsato.tangguo.banner.MZHolderCreator
import com.ixsato.tangguo.bean.PicBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.InviteFriendContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.MineModel
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class InviteFriendPresenter(private var mView: InviteFriendContract.InviteFriendViewI,
                            private var context: Context?
                            ) : BasePresenter<InviteFriendContract.InviteFriendViewI>(), InviteFriendContract.InviteFriendPresentI {
    private var model = MineModel()
    init {
        val userInfo = CommonDataManager.userInfo
        // A missing user or empty code leaves the view's invite code untouched.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.invite_code)) {
            mView.inviteCode(userInfo.invite_code)
        }
    }
    fun initDataResult() {
        model.invite()
                .compose(SimpleDataTransformer<ArrayList<PicBean>>(bindToLifecycle()))
                .subscribe(object : SimpleObserver<ArrayList<PicBean>>(this, compositeDisposable) {
                    override fun onNext(data: ArrayList<PicBean>) {
                        super.onNext(data)
                        // An empty list skips setBanner, so loadFinishData is never called for it.
                        if (data.size > 0) {
                            setBanner(data)
                        }
                    }
                })
    }

    private fun setBanner(data: ArrayList<PicBean>) {
        // The lambda reads context only when the banner invokes it, so building it before the null
        // check below does not throw.
        val viewHolderCreator = MZHolderCreator<BannerViewHolder> {
            BannerViewHolder(context!!)
        }
        // With no context the view is not told loading finished.
        if (context == null) return
        mView.loadFinishData(true)
        // Holds each PicBean's pic in list order, so index i in bannerList and data refers to the
        // same picture.
        val bannerList = ArrayList<String>()
        (0 until data.size)
                .mapTo(bannerList) { data[it].pic }
        mView.setBanner(data, bannerList, viewHolderCreator)
    }

    fun invitePic(pic_id: Int) {
        model.invitepic(pic_id,"invite")
                .compose(SimpleDataTransformer<String>(bindToLifecycle()))
                .subscribe(object : SimpleObserver<String>(this, compositeDisposable) {
                    override fun onNext(data: String) {
                        super.onNext(data)
                        // An empty result is dropped silently.
                        if (!TextUtils.isEmpty(data)) {
                            mView.getPicUrl(data)
                        }
                    }
                })
    }
}
