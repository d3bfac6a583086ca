/*
 * Sets VideoActivity's pathUrl from the launching intent's "pathUrl" string extra. It is left null
 * when the extra is absent, which initialize checks before playing.
 */
package com.ixsato.tangguo.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VideoActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as VideoActivity
        substitute.pathUrl = substitute.intent.getStringExtra("pathUrl")
    }
}
