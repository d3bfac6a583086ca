/*
 * Sets LoginActivity's type field from the launching intent's "type" string extra. A missing extra
 * turns the "" default into null, which hasPermission treats the same as empty.
 */
package com.ixsato.tangguo.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name.
class `LoginActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (`object` as LoginActivity).type =
                `object`.intent.getStringExtra("type")
    }
}
