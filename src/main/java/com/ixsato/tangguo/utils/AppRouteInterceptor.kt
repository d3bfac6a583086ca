package com.ixsato.tangguo.utils

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.tangguo.common.CommonDataManager

/**
 * Reads a route's extras: 1 marks a screen for logged-in users, which without a user (uid 0)
 * opens the login screen instead. Other routes pass.
 */
class AppRouteInterceptor : IInterceptor {
    private val needLogin = 1

    override fun init(context: Context) {
    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        if (postcard.extra == needLogin && CommonDataManager.uid == 0) {
            ARouter.getInstance().build("/tangguo/login").navigation()
            callback.onInterrupt(RuntimeException("${postcard.path} needs a logged-in user"))
        } else {
            callback.onContinue(postcard)
        }
    }
}
