package com.ixsato.tangguo.app

import android.app.Activity
import android.app.Application
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import java.util.Stack

/**
 * The application: sets up ARouter with the generated route tables and keeps the stacks of
 * open main screens (mainStack) and web pages (stack) that push and the JS bridge act on.
 */
class TGApplication : Application() {
    val mainStack = Stack<Activity>()
    val stack = Stack<Activity>()

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerRouteTables()
        ARouter.init(this)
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

        private val ROUTE_TABLES = listOf(
            "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi"
        )
    }
}
