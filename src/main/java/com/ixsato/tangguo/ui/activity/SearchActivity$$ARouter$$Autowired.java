/*
 * Copies the "keyword" and "type" intent extras into a SearchActivity's fields when inject is
 * called on it.
 */
package com.ixsato.tangguo.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 为 {@link SearchActivity} 提供注入功能
 */
public class SearchActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a SearchActivity, or the cast throws ClassCastException.
        SearchActivity substitute = (SearchActivity) target;
        substitute.keyword = substitute.getIntent().getStringExtra("keyword");
        // If the extra is absent, the field keeps its current value as the default.
        substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    }
}
