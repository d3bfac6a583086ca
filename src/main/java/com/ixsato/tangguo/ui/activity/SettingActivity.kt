/*
 * Settings screen where the signed-in user edits profile fields, links WeChat and Taobao accounts,
 * clears the cache and logs out. Row clicks go through onClick, either to SettingPresenter, to
 * GoAlibcPresenter, or to AppRoute.jumpToMineExtend with a string key. onResume calls
 * refreshShowData, which rebuilds the labels and the WeChat route key from
 * CommonDataManager.userInfo. Presenter results come back through the view callbacks updateHeader,
 * updateTb, updateWx and fileSize. WeChat authorization results arrive through the UMAuthListener
 * methods.
 */
package com.ixsato.tangguo.ui.activity

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.text.TextUtils
import android.view.View
import com.ali.auth.third.ui.context.CallbackContext
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.SettingContract
import com.ixsato.tangguo.dialog.CommonDialog
import com.ixsato.tangguo.face.DialogClickFace
import com.ixsato.tangguo.presenter.GoAlibcPresenter
import com.ixsato.tangguo.presenter.SettingPresenter
import com.ixsato.tangguo.ui.activity.base.BaseTitleBarActivity
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.PhotoUtil
import com.ixsato.tangguo.utils.PushUtils
import com.ixsato.tangguo.utils.RxView
import com.google.gson.Gson
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.utils.DisplayUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_setting.*

@Route(path = "/tangguo/setting")
class SettingActivity : BaseTitleBarActivity(), SettingContract.SettingViewI, RxView.Action1, UMAuthListener, DialogClickFace {

    // Built with the activity itself and handed to SettingPresenter in initialize, which uses it
    // for the avatar update.
    private val photoUtil = PhotoUtil(this)
    private lateinit var mPresent: SettingPresenter//Presenter

    private lateinit var goAlibcPresenter: GoAlibcPresenter


    // Kept so clickCancel can dismiss the dialog. Each tvExit click replaces it with a new dialog.
    private var commonDialog: CommonDialog? = null

    // Route key for rlSetWeiXin. refreshShowData() sets it to "updateWeixin" when a WeChat account
    // is stored, otherwise "weixin".
    private var type = "weixin"


    override fun createPresenter(presenter: MultiPresenter) {
        // Reads both lateinit presenters, so it must run after initialize has assigned them;
        // otherwise Kotlin throws UninitializedPropertyAccessException.
        presenter.bind(mPresent, goAlibcPresenter)
    }

    override fun initialize() {
        setTitle("设置")
        mPresent = SettingPresenter(this, this, photoUtil, this)
        goAlibcPresenter = GoAlibcPresenter(this, false)
        // The WeChat row is filled by refreshShowData, which onResume runs after this.
    }

    override fun getLayoutId(): Int {
        // Sets the title bar colour as a side effect of supplying the layout id.
        setBarViewBGColor(R.color.white, true)
        return R.layout.activity_setting
    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this, rlAvatar, rlUserName, rlUpdatePhone
                , rlUpdateApay, rlSetWeiXin, rlTb, rlWeiXin, rlUpdatePass, rlCleanCache, tvExit)
    }

    // Matches by reference against the synthetic views registered in setEvent. A view matching no
    // branch does nothing.
    override fun onClick(view: View) {
        when {
            view === rlAvatar -> mPresent.updateAvatar()

            view === rlUserName -> AppRoute.jumpToMineExtend("nickName")

            view === rlUpdatePhone -> AppRoute.jumpToMineExtend("phone")

            view === rlUpdateApay -> AppRoute.jumpToMineExtend("updateAlipay")

            // Uses the key from the last refreshShowData, so a stored WeChat account opens the
            // "updateWeixin" page and no account opens "weixin".
            view === rlSetWeiXin -> AppRoute.jumpToMineExtend(type)

            view === rlTb -> mPresent.alibcLogin()

            // The activity is passed twice, as the context and as the UMAuthListener, so the
            // result comes back to onComplete, onCancel or onError below.
            view === rlWeiXin -> mPresent.bindWeixins(this, this)

            view === rlUpdatePass -> AppRoute.jumpToMineExtend("password")

            view === rlCleanCache -> mPresent.cleanCache()

            view === tvExit -> {
                commonDialog = CommonDialog(this, "确定退出吗", "取消", "确定"
                        , this, DisplayUtils.dp2px(this, 250f))
                commonDialog?.show()
            }
        }
    }

    override fun clickCancel() {
        commonDialog?.dismiss()
    }

    override fun clickOk() {
        // Logout resets the shared user state first: the push alias, an empty UserInfoBean, uid 0
        // and reLogin set to true. It then opens the main route with loginOut=true and sends the
        // local LoginStatusChange broadcast to other receivers.
        PushUtils().deleteAlias(this)
        CommonDataManager.userInfo = UserInfoBean()
        // 清空缓存信息
        CommonDataManager.uid = 0
        CommonDataManager.haveNew = false
        CommonDataManager.reLogin = true
        CommonDataManager.alibcCartData = null
        ARouter.getInstance()
                .build("/tangguo/main")
                .withBoolean("loginOut", true)
                .navigation()
        val intent = Intent("com.ixsato.android.LoginStatusChange")
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    override fun onResume() {
        super.onResume()
        refreshShowData()
    }

    //刷新相关数据数据
    private fun refreshShowData() {
        // If userInfo is null, the safe call yields null and the label is cleared.
        tvUserName.text = CommonDataManager.userInfo?.nickname
        val userInfo = CommonDataManager.userInfo
        if (userInfo != null && !TextUtils.isEmpty(userInfo.wx_account)) {
            tvWeixin?.text = "微信号"
            tvSetWeixin?.text = userInfo.wx_account
            type = "updateWeixin"
        } else {
            tvWeixin?.text = "设置微信号"
            tvSetWeixin?.text = "去设置"
            type = "weixin"
        }
        //头像
        ImageViewBind.setImage(this, ivAvatar, CommonDataManager.userInfo?.headimg
                ?: "", imageOption = "circleCrop")
        //刷新绑定数据
        if ((CommonDataManager.userInfo?.union_id
                ?: null) != null) tvWx.text = "已授权"
        else tvWx.text = "去授权"

        // The session nick is read only when AlibcLogin reports a login, so no session is touched
        // while logged out.
        if (AlibcLogin.getInstance().isLogin) tvTBNickName.text = AlibcLogin.getInstance().session.nick
        else tvTBNickName.text = "去授权"

    }


    override fun fileSize(size: String) {
        // Called by the presenter once clearing is done. It shows a fixed success message through
        // showError.
        showError("清除成功")
    }

    //授权成功的回调
    override fun onComplete(platform: SHARE_MEDIA?, action: Int, map: Map<String, String>?) {
        // Gson serializes the authorization map into JSON for bindWeixin. A null map becomes the
        // JSON text "null".
        val json = Gson().toJson(map)
        mPresent.bindWeixin(json)
    }

    //授权取消的回调
    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
        showError("取消授权")
    }

    //授权错误的回调
    override fun onError(platform: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
        showError(throwable!!.message)
    }

    override fun onStart(platform: SHARE_MEDIA?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes 1 (camera) and 2 (album) go to the presenter. Code 2 with null data is
        // ignored. Every other code is passed to CallbackContext so the Alibaba auth SDK gets its
        // own results.
        when (requestCode) {
            1 //调用相机
            -> mPresent.takePhotoes()
            2 // 从相册中选图片
            -> if (data != null) mPresent.cellPhotos(data)
            else -> CallbackContext.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun updateHeader(imageUrl: String) {
        ImageViewBind.setImage(this, ivAvatar, imageUrl, imageOption = "circleCrop")
        showError("上传成功！")
    }

    //阿里百川登录的回调
    override fun loginAlibc() {
        // The label is updated only when the login succeeds. A failed login leaves it unchanged.
        goAlibcPresenter.loginAlibc { isLogin, _ ->
            if (isLogin) {
                updateTb(AlibcLogin.getInstance().session.nick)
            }
        }
    }

    override fun updateTb(nickName: String?) {
        // A null nick resets the label to the "去授权" prompt.
        if (nickName == null) {
            tvTBNickName.text = "去授权"
        } else {
            tvTBNickName.text = nickName
        }
    }

    override fun updateWx(isBind: Boolean) {
        if (isBind) {
            tvWx.text = "已授权"
        } else {
            tvWx.text = "去授权"
        }
    }


}
