/*
 * ARouter injector for AppRouteActivity: inject looks up the serialization service, then copies
 * the launching intent's "type" string extra into routeType.
 */
package com.ixsato.tangguo.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AppRouteActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AppRouteActivity substitute = (AppRouteActivity)target;
        // When the intent has no "type" extra, getStringExtra gives null, replacing the empty
        // default.
        substitute.routeType = substitute.getIntent().getStringExtra("type");
    }
}
