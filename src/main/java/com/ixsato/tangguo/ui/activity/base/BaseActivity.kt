/*
 * Adds Umeng hooks to the framework base activity: push app start is reported on create, and
 * analytics sessions are opened and closed in onResume and onPause.
 */
package com.ixsato.tangguo.ui.activity.base

import android.os.Bundle
import com.umeng.analytics.MobclickAgent
import com.umeng.message.PushAgent

abstract class BaseActivity : com.obrivia.mvp.framelibrary.ui.activity.BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PushAgent.getInstance(this).onAppStart()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }
}
