/*
 * ARouter injector for OrderActivity. inject casts the target and copies the intent's "goPage" int
 * extra into goPage, keeping the field's current value when the extra is absent;
 * OrderActivity.initialize triggers it.
 */
package com.ixsato.tangguo.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this class by the name "<target>$$ARouter$$Autowired"
class `OrderActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as OrderActivity
        substitute.goPage = substitute.intent.getIntExtra("goPage", substitute.goPage)
    }
}
