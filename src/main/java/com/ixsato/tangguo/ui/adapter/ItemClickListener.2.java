package com.ixsato.tangguo.ui.adapter;

import android.view.View;

import com.ixsato.tangguo.bean.AdItemBean;

import core.shared.app.manager.Analytics;
import core.shared.app.util.RxView;

public final class ItemClickListener implements RxView.Action1 {
  public final AdItemBean bean;

  @Override
  public final void onClick(View view) {
    Analytics.Companion.handleAdClick(this.bean);
  }

  public ItemClickListener(AdItemBean adItemBean) {
    this.bean = adItemBean;
  }
}
