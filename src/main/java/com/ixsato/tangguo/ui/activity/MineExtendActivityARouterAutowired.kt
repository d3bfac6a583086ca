/*
 * Performs ARouter injection for MineExtendActivity. inject casts the target and copies its
 * intent's "type" string extra into the type field. That field becomes null when the extra is
 * absent.
 */
package com.ixsato.tangguo.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MineExtendActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other object.
        val substitute = `object` as MineExtendActivity
        substitute.type = substitute.intent.getStringExtra("type")
    }
}
