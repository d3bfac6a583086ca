package com.ixsato.tangguo.ui.adapter;

import android.view.View;

import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.bean.InviteBean;
import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.utils.RxView;

/**
 * Click action for one invite row. It reports the row's id under type "inviteTheme" through
 * AppRoute.adJump.
 */
public final class InviteClickListener implements RxView.Action1 {

    public final InviteBean.InviteItemBean bean;

    public InviteClickListener(InviteBean.InviteItemBean bean) {
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        AdItemBean itemBean=new AdItemBean();
        itemBean.setType("inviteTheme");
        itemBean.setData(this.bean.getId());

        AppRoute.Companion.adJump(itemBean);
    }
}
