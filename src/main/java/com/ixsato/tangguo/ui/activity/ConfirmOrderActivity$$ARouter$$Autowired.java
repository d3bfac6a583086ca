/*
 * Fills the routed fields of a ConfirmOrderActivity from its launch intent when ARouter injects
 * that activity. Each of the four keys copies one string extra, and a key absent from the intent
 * leaves null in its field, replacing the field's "" default.
 */
package com.ixsato.tangguo.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ConfirmOrderActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ConfirmOrderActivity substitute = (ConfirmOrderActivity)target;
    substitute.icon = substitute.getIntent().getStringExtra("icon");
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.account = substitute.getIntent().getStringExtra("account");
    substitute.tId = substitute.getIntent().getStringExtra("tId");
  }
}
