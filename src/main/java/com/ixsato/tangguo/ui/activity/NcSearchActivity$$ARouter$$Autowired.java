/*
 * When ARouter injects an NcSearchActivity, this class copies the launching intent's "keyword"
 * string extra into the activity's keyword field and looks up ARouter's SerializationService.
 */
package com.ixsato.tangguo.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NcSearchActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NcSearchActivity substitute = (NcSearchActivity)target;
    substitute.keyword = substitute.getIntent().getStringExtra("keyword");
  }
}
