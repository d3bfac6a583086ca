package com.ixsato.tangguo.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.ixsato.tangguo.bean.PullReceivedBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.push.UmReceiveService
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.entity.UMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.Stack

/**
 * The application: sets up ARouter with the generated route tables, receives push messages, and
 * keeps the stacks of open main screens (mainStack) and web pages (stack) that push and the JS
 * bridge act on.
 */
class TGApplication : Application() {
    val mainStack = Stack<Activity>()
    /** The open web pages; pop() gives null when none is open, as the JS bridge expects. */
    val stack = object : Stack<Activity>() {
        override fun pop(): Activity? = if (isEmpty()) null else super.pop()
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerRouteTables()
        ARouter.init(this)
        PushAgent.getInstance(this).messageHandler = pushHandler
    }

    /**
     * A custom push message: its payload (a PullReceivedBean as JSON) is kept under its msg_id,
     * UmReceiveService shows it as a notification, and the Mine tab shows its new-message dot.
     */
    private val pushHandler = object : UmengMessageHandler() {
        override fun dealWithCustomMessage(context: Context, msg: UMessage) {
            val pull = Gson().fromJson(msg.custom, PullReceivedBean::class.java) ?: return
            pull.msg_id = msg.msg_id
            CommonDataManager.msg = msg
            CommonDataManager.receivedList[msg.msg_id] = pull
            CommonDataManager.haveNew = true
            startService(Intent(context, UmReceiveService::class.java).putExtra("msg_id", msg.msg_id))
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.ixsato.android.pullReceive").putExtra("flag", "1"))
        }
    }

    /**
     * What ARouter's Gradle plugin would inject into LogisticsCenter.loadRouterMap(): one
     * register(className) per generated table, so that ARouter.init finds them whether or not
     * it can scan the APK's dex files.
     */
    private fun registerRouteTables() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        ROUTE_TABLES.forEach { register.invoke(null, it) }
    }

    companion object {
        lateinit var instance: TGApplication

        /** The WeChat SDK's API of this app (WeChat login). */
        val wxApi: IWXAPI by lazy { WXAPIFactory.createWXAPI(instance, null) }

        private val ROUTE_TABLES = listOf(
            "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$app",
            "com.alibaba.android.arouter.routes.ARouter\$\$Interceptors\$\$app",
            "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi"
        )
    }
}
