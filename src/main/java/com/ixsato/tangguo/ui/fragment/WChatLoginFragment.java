/*
 * Shows the WeChat login screen. Tapping llWChatLogin runs WeChatLoginClickListener through
 * RxView, which sends the authorization request. The SendAuth.Resp answer arrives as an EventBus
 * event in wChatSuccess, which stores the code and calls presenter.login. The fragment registers
 * with EventBus in initializeViews and unregisters in onDestroy, so it receives events only
 * between those two calls.
 */
package com.ixsato.tangguo.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseFragment;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import com.ixsato.tangguo.common.CommonDataManager;
import com.ixsato.tangguo.presenter.WChatLoginPresenter;
import com.ixsato.tangguo.utils.RxView;
import com.ixsato.tangguo.utils.Util;

import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WChatLoginFragment extends BaseFragment {
    @Inject
    @NotNull
    public WChatLoginPresenter presenter;
    public HashMap viewCache;

    @NotNull
    public final WChatLoginPresenter getPresenter() {
        return this.presenter;
    }

    public final void setPresenter(@NotNull WChatLoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    @Override
    public int getLayoutView() {
        return R.layout.fragment_wchat_login;
    }

    @Override
    public void initializeViews() {
        // Registration must come before the login tap, or the authorization response posted later
        // would have no subscriber here.
        EventBus.getDefault().register(this);
        Util clipboardUtils = Util.INSTANCE;
        TextView textView = (TextView) _$_findCachedViewById(R.id.tvPrivacy);
        // The notice is passed as HTML markup with two anchors through Util.formatHtml, not as
        // plain text.
        textView.setText(clipboardUtils.formatHtml("登录即代表同意<a href=https://docs.example/article/detail?aid=22>《用户协议》</a>和<a href=https://docs.example/article/detail?aid=24>《隐私政策》</a>"));
    }

    @Override
    public void setEvent() {
        super.setEvent();
        RxView.setOnClickListeners(WeChatLoginClickListener.INSTANCE, (LinearLayout) _$_findCachedViewById(R.id.llWChatLogin));
    }

    @Override
    public void request() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initializeViews, so that a destroyed fragment no longer
        // receives responses.
        EventBus.getDefault().unregister(this);
    }

    // Receives the WeChat authorization response posted on the event bus
    @Subscribe
    public final void wChatSuccess(@Nullable SendAuth.Resp resp) {
        if (resp != null) {
            CharSequence charSequence = resp.code;
            // Only a non-empty code continues; a null response or a null or empty code ends in the
            // error message below.
            if (!(charSequence == null || charSequence.length() == 0)) {
                CommonDataManager.Companion appConfig = CommonDataManager.Companion;
                String code = resp.code;
                if (code == null) {
                    code = "";
                }
                // The code is stored in CommonDataManager and then used for the login call.
                appConfig.setWxData(code);
                this.presenter.login(code);
                return;
            }
        }
        // Shown for a null response or a missing code; login is not attempted.
        showError("授权失败，请重试");
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
