/*
 * Copies WebActivity's routed intent extras into its fields when ARouter.inject runs.
 */
package com.ixsato.tangguo.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WebActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as WebActivity
    // String extras overwrite the field outright, while boolean and int extras keep the field's
    // current value when missing.
    substitute.url = substitute.intent.getStringExtra("url")
    substitute.mTitle = substitute.intent.getStringExtra("mTitle")
    substitute.isAppUrl = substitute.intent.getBooleanExtra("isAppUrl", substitute.isAppUrl)
    substitute.share = substitute.intent.getBooleanExtra("share", substitute.share)
    substitute.orderId = substitute.intent.getIntExtra("orderId", substitute.orderId)
  }
}
