/*
 * Fills VideoReportActivity.iid from the "iid" string extra of its intent and keeps the current
 * value when the extra is absent; inject casts its argument to that activity.
 */
package com.ixsato.tangguo.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VideoReportActivity$$ARouter$$Autowired`: ISyringe
{
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {

        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as VideoReportActivity

        substitute.iid = substitute.intent.getStringExtra("iid") ?: substitute.iid

    }
}
