/*
 * Runs a feedback screen where the user adds up to six photos, which are then uploaded before the
 * feedback text is submitted. initView must run first, because it builds the adapter and places an
 * "add" placeholder as the last entry of picList. Captured or picked photos are kept twice: as
 * bitmaps for upload and as PicBean entries for display, inserted just before the placeholder.
 * savePic uploads every bitmap, collects the returned urls into picString, and calls feedback once
 * all uploads have answered.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.DrawablePicRecycleAdapter
import com.ixsato.tangguo.bean.PicBean
import com.ixsato.tangguo.contract.FeedbackContract
import com.ixsato.tangguo.dialog.PhotoDialog
import com.ixsato.tangguo.face.OnItemPicClickFace
import com.ixsato.tangguo.face.PhotoFace
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.MineModel
import com.ixsato.tangguo.model.UploadImgModel
import com.ixsato.tangguo.utils.PhotoUtil
import com.ixsato.tangguo.utils.SaveBitmapToFile
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Describe:意见反馈
 */
class FeedbackPresenter(var context:Context,var mView: FeedbackContract.FeedbackViewI,private val photoUtil:PhotoUtil):
        BasePresenter<FeedbackContract.FeedbackViewI>(), FeedbackContract.FeedBackPresenterI,OnItemPicClickFace, PhotoFace {

    private lateinit var manager: LinearLayoutManager
    /**
     * Photo entries come first and the single add-icon placeholder always stays last, so index
     * picList.size-1 is the placeholder.
     */
    private  val picList =ArrayList<PicBean>()
    private var adapter:DrawablePicRecycleAdapter?=null
    private lateinit var photoDialog:PhotoDialog
    /**
     * Index i here matches index i of the photo entries in picList, because both lists grow in the
     * same order.
     */
    private var bitmaps = ArrayList<Bitmap>()//拍照或相册照片
    private var sumbitList = ArrayList<String>()//上传之后的url
    private var picString = ""

    fun initView() {
        //初始化
       manager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        //图片列表view
        val picHelper = LinearLayoutHelper()
        picHelper.paddingRight = DisplayUtils.dp2px(context,8f)
        adapter=   DrawablePicRecycleAdapter(picList,DisplayUtils.dp2px(context,78f), picHelper, context,this)
        mView.initRecyclerView(manager , adapter!! )
        getData()
    }

    private fun getData() {
        val picBean = PicBean()
        picBean.resId=R.mipmap.icon_feedback_add
        picList.add(picBean)
        adapter?.update(picList)
    }
    override fun onItemClick(position: Int) {
        // A size of 6 means five photos plus the placeholder, so a sixth photo may still be added;
        // at size 7 further clicks do nothing.
        if (picList.size <= 6 && position==picList.size-1) {
           showPhotoDialog()
        }
    }

    override fun onDeleteItemClick(position: Int) {
        // Relies on bitmaps sharing picList's photo indices, so the same position removes the
        // matching bitmap.
        if(bitmaps.size>0) {
            bitmaps.removeAt(position)
        }
        picList.removeAt(position)
        adapter?.update(picList)
    }

    //拍照
    override fun takePhoto() {
        photoUtil.takePhoto(1)
    }
    //相册
    override fun cellPhoto() {
        photoUtil.callPhoto(2)
    }

    fun takePhotos(){
        if(photoUtil.takePhoto != null) {
            bitmaps.add(photoUtil.takePhoto)
            val picBean = PicBean()
            picBean.bitmap = photoUtil.takePhoto
            // Inserting at size-1 keeps the placeholder last: [photo, add] becomes [photo, new,
            // add].
            picList.add(picList.size - 1, picBean)
            adapter?.update(picList)
        }
    }
    //添加最新一个相册照片
    fun cellPhotos(data:Intent){
        if(photoUtil.getCallPhoto(data)!=null) {
            bitmaps.add(photoUtil.getCallPhoto(data))
            val picBean = PicBean()
            // The list shows the image path, while the upload uses the bitmap added just above.
            picBean.img = photoUtil.handleImageOnKitKat(data)
            picList.add(picList.size - 1, picBean)
            adapter?.update(picList)
        }
    }


    //调出拍照对话框
    private fun showPhotoDialog() {
        photoDialog = PhotoDialog(context,this)
        // The dialog is created on every call but shown only while isRun() returns true.
        if (isRun()){
            photoDialog.show()
        }
    }

    //上传图片
    fun savePic(content:String){
        // Cleared so urls from an earlier attempt are not sent again.
        picString=""
       if(bitmaps.size>0){
           val total = bitmaps.size
           var done = 0
           for (i in 0 until bitmaps.size){
               //把图片保存为文件
               val file = SaveBitmapToFile(context).saveBitmapFeedback(bitmaps[i]) ?: run {
                   //提示图片上传失败
                   mView.showError("图片上传失败！请重试")
                   // Returning exits savePic, so bitmaps after this one are neither saved nor
                   // uploaded.
                   return
               }
               val requestFile =
                       RequestBody.create(MediaType.parse("image/jpeg"), file)
               val body = MultipartBody.Part.createFormData(
                       "image",file.name, requestFile)
               val uploadImgModel = UploadImgModel()
               // Each bitmap is uploaded separately, and urls are appended in the order the
               // responses arrive, not in bitmap order.
               uploadImgModel.uploadImages(body,object :SimpleObserver<String>(this,compositeDisposable){
                   override fun onNext(data: String) {
                       super.onNext(data)
                       picString+=data+";"
                       sumbitList.add(data)
                       // Submission is started once every upload has returned its url.
                       done++
                       if(done==total){
                       feedback(content)
                       }
                   }

                   // On error done is not increased, so done never reaches total and feedback is
                   // not called for this round.
                   override fun onError(e: Throwable) {
                       super.onError(e)
                       mView.showError("图片上传失败！请重试")
                   }
               })
           }
       } else {
           // With no photos the text is sent at once with an empty picString.
           feedback(content)
       }
    }
    //意见反馈接口
    fun feedback(context:String){
        // Drops the trailing ";", so "a;b;" becomes "a;b"; an empty string is left as it is.
        if (picString.isNotEmpty()) {
            picString = picString.substring(0,picString.length-1)
        }
        // Here the parameter context holds the feedback text and shadows the Context field;
        // picString carries the urls joined by ";".
        MineModel().feedback(context,picString)
               .compose(SimpleDataTransformer(bindToLifecycle()))
               .subscribe(object :SimpleObserver<ArrayList<String>>(this,compositeDisposable){
                   override fun onNext(data: ArrayList<String>) {
                       super.onNext(data)
                       mView.showError("提交成功")
                       mView.submitFinish()
                   }

                   override fun onError(e: Throwable) {
                       super.onError(e)
                       mView.loadDataError()
                   }
               })
    }

}
