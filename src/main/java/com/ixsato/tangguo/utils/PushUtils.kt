/*
 * Wraps Umeng PushAgent: registerPush registers the device and, once registration succeeds, binds
 * the current uid as an alias of type "yxvip"; deleteAlias removes that binding. Both read
 * CommonDataManager.uid when they run, so deleteAlias must be called while uid still holds the
 * logged-in value.
 */
package com.ixsato.tangguo.utils

import android.content.Context
import android.util.Log

import com.ixsato.tangguo.common.CommonDataManager
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.umeng.message.UTrack

/**
 * 用于友盟消息推送的统一方法
 */
class PushUtils {

    /**
     * 注册友盟推送，成功后为已登录的 uid 绑定别名
     */
    fun registerPush(context: Context) {
        val mPushAgent = PushAgent.getInstance(context)
        mPushAgent?.register(object : IUmengRegisterCallback {
            override fun onSuccess(deviceToken: String?) {
                Log.e("deviceToken", deviceToken)
                // A uid of 0 skips binding, and binding happens only inside this success callback,
                // so a later login is not bound by this call.
                if (CommonDataManager.uid != 0)
                    // The alias is the uid in decimal, e.g. 1024 becomes "1024".
                    mPushAgent.addAlias(CommonDataManager.uid.toString() + "", "yxvip",
                            object : UTrack.ICallBack {
                                override fun onMessage(b: Boolean, s: String?) {
                                    Log.e("推送uid绑定", s.toString() + "")
                                }
                            })
            }

            // Registration failures are ignored and no alias is bound.
            override fun onFailure(s: String?, s1: String?) {

            }
        })
    }

    /**
     * 解除当前 uid 的推送别名绑定
     */
    fun deleteAlias(context: Context) {
        val mPushAgent = PushAgent.getInstance(context)
        mPushAgent.deleteAlias(CommonDataManager.uid.toString() + "", "yxvip",
                object : UTrack.ICallBack {
                    override fun onMessage(b: Boolean, s: String?) {
                        Log.e("推送uid解除绑定", s.toString() + "")
                    }
                })
    }

}
