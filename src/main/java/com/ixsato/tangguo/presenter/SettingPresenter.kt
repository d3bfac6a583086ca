/*
 * Runs a settings screen: it clears the saved-image cache and shows the new size, lets the user
 * shoot or pick an avatar and uploads it, binds or unbinds WeChat, and checks Alibc login. Results
 * go back to the screen through mView. Successful server replies also overwrite
 * CommonDataManager.userInfo, the user record the app shares. Capturing a photo takes two steps:
 * takePhoto or cellPhoto starts the capture through photoUtil, and takePhotoes or cellPhotos later
 * read the image back and upload it. Unbinding WeChat runs through a CommonDialog whose cancel
 * callback, not its ok callback, sends the unbind request.
 */
package com.ixsato.tangguo.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.SettingContract
import com.ixsato.tangguo.dialog.AlibcLoginDialog
import com.ixsato.tangguo.dialog.CommonDialog
import com.ixsato.tangguo.dialog.PhotoDialog
import com.ixsato.tangguo.face.DialogClickFace
import com.ixsato.tangguo.face.PhotoFace
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.SettingModel
import com.ixsato.tangguo.model.UploadImgModel
import com.ixsato.tangguo.utils.FileSizeUtil
import com.ixsato.tangguo.utils.PhotoUtil
import com.ixsato.tangguo.utils.SaveBitmapToFile
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import java.io.File

class SettingPresenter(
    private var mView: SettingContract.SettingViewI,
    private val context: Context,
    private val photoUtil: PhotoUtil,
    private val activity: Activity
) : BasePresenter<SettingContract.SettingViewI>(),
    SettingContract.SettingPresenterI, PhotoFace, DialogClickFace {
    /**
     * Created only in bindWeixins, and only when the user already has a union_id; until then it
     * stays null.
     */
    private var commDialog: CommonDialog? = null
    /**
     * Built at construction with the same activity and view, but shown only by alibcLogin when
     * Alibc reports a logged-in session.
     */
    private val alibcDialog = AlibcLoginDialog(context, activity, mView)
    private val model = SettingModel()
    /**
     * Deletes the SaveBitmapToFile.path directory. Only when deleteFile returns true is the path
     * measured again (unit argument 3) and the size shown with " M" appended. When it returns
     * false, the view is not updated.
     */
    fun cleanCache() {
        val fileCache =
            FileSizeUtil.deleteFile(File(SaveBitmapToFile.path))
        if (fileCache) {
            val fileOrFilesSize =
                FileSizeUtil.getFileOrFilesSize(SaveBitmapToFile.path, 3)
            mView.fileSize(fileOrFilesSize.toString() + " M")
        }
    }


    fun updateAvatar() {
        PhotoDialog(context, this).show()
    }

    /**
     * PhotoFace callbacks. updateAvatar hands this presenter to PhotoDialog as their receiver.
     * Camera passes 1 to photoUtil and gallery passes 2.
     */
    override fun takePhoto() {
        photoUtil.takePhoto(1)
    }

    override fun cellPhoto() {
        photoUtil.callPhoto(2)
    }

    /**
     * Reads photoUtil.takePhoto twice. If it is null, nothing is uploaded and no error is shown.
     */
    fun takePhotoes() {
        if (photoUtil.takePhoto != null) {
            val takePhoto = photoUtil.takePhoto
            uploadHeadImg(takePhoto!!)
        }
    }

    /**
     * getCallPhoto(data) is called twice with the same intent: once to test for null and once to
     * use the result.
     */
    fun cellPhotos(data: Intent) {
        if (photoUtil.getCallPhoto(data) != null) {
            val bitmap = photoUtil.getCallPhoto(data)!!
            uploadHeadImg(bitmap)
        }
    }


    /**
     * Writes the bitmap to a file first, because the upload takes a File. If saving yields null,
     * an error is shown and no request is made.
     */
    private fun uploadHeadImg(bitmap: Bitmap) {

        val saveBitmapToFile = SaveBitmapToFile(context)
        val file = saveBitmapToFile.saveBitmaps(bitmap)
        if (file == null) {
            showError("上传失败，请重试")
            return
        }
        val uploadImgModel = UploadImgModel();
        // This observer shares compositeDisposable and receives the returned image string. Unlike
        // the other requests, it is not wrapped in SimpleDataTransformer.
        uploadImgModel.uploadUserHeader(file, object : SimpleObserver<String>(this, compositeDisposable) {
            override fun onNext(data: String) {
                super.onNext(data)
                // If userInfo is null, user stays null and null is written back, but the view
                // still gets the new header.
                val user = CommonDataManager.userInfo
                user?.headimg = data
                CommonDataManager.userInfo = user
                mView.updateHeader(data)
            }
        })

    }

    /**
     *  绑定微信，已绑定时弹出解绑确认框
     */
    fun bindWeixins(activity: Activity, listeren: UMAuthListener) {

        // Does nothing when no user info is stored. With no union_id it starts WeChat
        // authorization, and the listener's result is expected to reach bindWeixin. Otherwise it
        // asks for confirmation before unbinding.
        val userInfo = CommonDataManager.userInfo
        if (userInfo != null) {
           if(userInfo.union_id == null){
            UMShareAPI.get(context).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, listeren)
           }else{
               val desc = context.getString(R.string.weixinDesc)
               val cancel = context.getString(R.string.weixinCancel)
               val ok = context.getString(R.string.weixinOk)
               commDialog = CommonDialog(context,desc,cancel,ok,this,0)
               commDialog!!.show()
           }
        }
    }

    /**
     * Ok makes no request, so the binding stays as it is.
     */
    override fun clickOk() {
    }

    /**
     * Cancel sends the unbind request. The returned user replaces the shared record, and the view
     * shows WeChat as unbound.
     */
    override fun clickCancel() {
        model.untyingWx().compose(SimpleDataTransformer(bindToLifecycle()))
            .subscribe(object :SimpleObserver<UserInfoBean>(this,compositeDisposable){
                override fun onNext(data: UserInfoBean) {
                    super.onNext(data)
                    CommonDataManager.userInfo = data
                    mView.updateWx(false)
                }
            })
    }

    /**
     * Sends the authorization data to bindWX. The returned user replaces the shared record, and
     * the view shows WeChat as bound.
     */
    fun bindWeixin(data: String) {
        model.bindWX(data).compose(SimpleDataTransformer(bindToLifecycle()))
            .subscribe(object : SimpleObserver<UserInfoBean>(this, compositeDisposable) {
                override fun onNext(data: UserInfoBean) {
                    super.onNext(data)
                    CommonDataManager.userInfo = data
                    mView.updateWx(true)
                }
            })
    }

    /**
     * Shows alibcDialog when already logged in. Otherwise the view is asked to start the login.
     */
    fun alibcLogin() {
        val alibcLogin = AlibcLogin.getInstance()
        if(alibcLogin.isLogin){
            alibcDialog.show()
        }else{
            mView.loginAlibc()
        }
    }
}
