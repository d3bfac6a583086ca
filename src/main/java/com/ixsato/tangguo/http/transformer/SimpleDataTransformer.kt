/*
 * Unwraps a LoadResultBean response stream into its data payload and turns every unsuccessful
 * envelope into a BaseException error. Success means code 200 with non-null data. The
 * not-logged-in, e-commerce-auth and remaining codes each map to their own error, and the
 * not-logged-in case also opens the login route. The upstream is subscribed on the io scheduler
 * and results arrive on the Android main thread. An optional lifecycle transformer is applied
 * last, so it binds the unwrapped stream.
 */
package com.ixsato.tangguo.http.transformer

import android.annotation.SuppressLint
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.tangguo.bean.LoadResultBean
import com.obrivia.mvp.framelibrary.http.exception.BaseException
import com.trello.rxlifecycle2.LifecycleTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 网络数据请求的包装类
 *
 */
class SimpleDataTransformer<T>(private var lifecycle: LifecycleTransformer<T>?) :
    ObservableTransformer<LoadResultBean<T>, T> {

    @SuppressLint("LogNotTimber")
    override fun apply(upstream: Observable<LoadResultBean<T>>): ObservableSource<T> {

        val observable = upstream
            .flatMap { resultData ->
                if (resultData.code == 200) {
                    //正常的请求
                    Observable.create<T> { emitter ->
                        try {
                            // Code 200 with data emits exactly one item and then completes. Code
                            // 200 with null data becomes an API_ERROR carrying the server message.
                            val data = resultData.data
                            if (data != null) {
                                emitter.onNext(data)
                                Log.e("resultData", "code=" + resultData.code)
                            } else {
                                emitter.onError(
                                    BaseException(
                                        BaseException.API_ERROR,
                                        resultData.message
                                    )
                                )
                            }

                        } catch (e: Exception) {
                            emitter.onError(e)
                        }

                        emitter.onComplete()
                    }

                } else if (resultData.code == BaseException.NOLOGIN) {//未登录
                    // Navigation runs as a side effect each time such an envelope arrives, before
                    // the error reaches the subscriber. That BaseException carries an empty
                    // message.
                    ARouter.getInstance().build("/tangguo/login")
                        .navigation()
                    Observable.error(
                        BaseException(
                            BaseException.NOLOGIN,
                            ""
                        )
                    )
                } else if (resultData.code == BaseException.ALIBC_AUTH_ERROR) {//电商授权异常
                    Observable.error(
                        BaseException(
                            BaseException.ALIBC_AUTH_ERROR,
                            resultData.message
                        )
                    )
                } else {//服务器异常
                    // Any other code, including unknown ones, is reported as API_ERROR with the
                    // server message, so the original code is not kept.
                    Observable.error(
                        BaseException(
                            BaseException.API_ERROR,
                            resultData.message
                        )
                    )
                }
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

        if (lifecycle != null) {
            // This is applied after observeOn, so the lifecycle cut-off acts on the delivered T
            // items. With null, the stream runs until it ends on its own.
            return observable.compose(lifecycle!!)
        }
        return observable
    }

}
