/*
 * Sets ShortVideoActivity's iid from the launching intent's "iid" string extra when ARouter's
 * inject is called on the activity, as done at the start of initialize.
 */
package com.ixsato.tangguo.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ShortVideoActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ShortVideoActivity
        substitute.iid = substitute.intent.getStringExtra("iid")
    }
}
