/*
 * Uploads files through Retrofit's callback API instead of Observables and turns each result into
 * SimpleObserver calls. All three methods handle results the same way. A transport failure goes to
 * onError, a body whose code is 200 sends its data string to onNext, and anything else becomes a
 * BaseException with API_ERROR. These methods never call onComplete on the observer.
 */
package com.ixsato.tangguo.model

import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.http.HttpConfig
import com.obrivia.mvp.framelibrary.http.exception.BaseException
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 上传图片
 */
class UploadImgModel {
    /**
     * 上传用户头像
     */
    fun uploadUserHeader(file: File, observer: SimpleObserver<String>) {
        // The file is always labelled image/jpeg whatever its real format, and it is sent as the
        // form field image under its own file name.
        var requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file)
        val body = MultipartBody.Part.createFormData("image", file.name, requestFile)
        HttpConfig.apiFace.uploadHeader(body).enqueue(object : Callback<LoadResultBean<String>> {
            override fun onFailure(call: Call<LoadResultBean<String>>?, t: Throwable?) {
                // If Retrofit passes a null Throwable, the observer is not notified at all.
                t?.let {
                    observer.onError(it)
                }
            }

            override fun onResponse(call: Call<LoadResultBean<String>>?, response: Response<LoadResultBean<String>>?) {
                val loadResultBean = response?.body()
                // A null body and any code other than 200 both go to the error branch. A null data
                // on success becomes an empty string.
                if (loadResultBean != null && loadResultBean.code == 200) {
                    observer.onNext(loadResultBean.data ?: "")
                } else {
                    // When the body is null, loadResultBean?.message is null, and null + ""
                    // produces the text "null" as the message.
                    observer.onError(BaseException(BaseException.API_ERROR, loadResultBean?.message + ""))
                }
            }

        })
    }

    /**
     * 上传图片
     */
    fun uploadImages(body: MultipartBody.Part, observer: SimpleObserver<String>) {
        // Handles results like uploadUserHeader, but the caller builds the multipart part.
        HttpConfig.apiFace.uploadImages(body).enqueue(object : Callback<LoadResultBean<String>> {
            override fun onFailure(call: Call<LoadResultBean<String>>?, t: Throwable?) {
                t?.let {
                    observer.onError(it)
                }
            }

            override fun onResponse(call: Call<LoadResultBean<String>>?, response: Response<LoadResultBean<String>>?) {
                val loadResultBean = response?.body()
                if (loadResultBean != null && loadResultBean.code == 200) {
                    observer.onNext(loadResultBean.data ?: "")
                } else {
                    observer.onError(BaseException(BaseException.API_ERROR, loadResultBean?.message + ""))
                }
            }

        })
    }

    /**
     * 上传视频
     */
    fun uploadVideo(body: MultipartBody.Part,observer: SimpleObserver<String>){
        // Same result handling for video, using a part the caller has prepared.
        HttpConfig.apiFace.uploadVideo(body).enqueue(object : Callback<LoadResultBean<String>> {
            override fun onFailure(call: Call<LoadResultBean<String>>?, t: Throwable?) {
                t?.let {
                    observer.onError(it)
                }
            }

            override fun onResponse(call: Call<LoadResultBean<String>>?, response: Response<LoadResultBean<String>>?) {
                val loadResultBean = response?.body()
                if (loadResultBean != null && loadResultBean.code == 200) {
                    observer.onNext(loadResultBean.data ?: "")
                } else {
                    observer.onError(BaseException(BaseException.API_ERROR, loadResultBean?.message + ""))
                }
            }

        })
    }
}
