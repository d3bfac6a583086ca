/*
 * Routing screen that sends the user on according to the routeType read from its launch intent. In
 * initialize, softId, bindPhone and setPwd route at once; every other type routes only for a user
 * with a nonzero uid and otherwise opens login and closes. The view callbacks verifyAlibc,
 * showTuiA and showTuiANC each start a different ad flow, and each flow finishes this activity on
 * failure or close. An EventBus subscriber re-routes after login and closes on a web-finish event
 * only while showTuiA's web page is open. onDestroy releases whichever ad objects exist and the
 * loading dialog.
 */
package com.ixsato.tangguo.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseActivity;
import com.ixsato.tangguo.bean.TuiAAdBean;
import com.ixsato.tangguo.bean.enums.EventTypes;
import com.ixsato.tangguo.bean.local.StringEvent;
import com.google.gson.Gson;
import com.lechuan.midunovel.nativead.Ad;
import com.lechuan.midunovel.nativead.AdCallBack;
import com.lechuan.midunovel.view.FoxCustomerTm;
import com.lechuan.midunovel.view.FoxNsTmListener;

import com.ixsato.tangguo.common.CommonDataManager;
import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.contract.AppRouteContract;
import com.ixsato.tangguo.di.scope.FragmentScope;
import com.ixsato.tangguo.presenter.AppRoutePresenter;
import com.ixsato.tangguo.presenter.GoPresenter;
import com.ixsato.tangguo.dialog.LoadingDialog;
import com.ixsato.tangguo.utils.Util;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.JvmField;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 页面路由
 */
@FragmentScope
@Route(path = "/sweet/AppRouteActivity")
public final class AppRouteActivity extends BaseActivity implements AppRouteContract.AppRouteViewI {

    @Inject
    @NotNull
    public AppRoutePresenter appRoutePresenter;
    @Inject
    @NotNull
    public GoPresenter goPresenter;

    /**
     * Starts empty, but injection may set it to null. The comparisons in initialize call equals on
     * the literal, so a null value simply falls to the login-checked branch.
     */
    @Autowired
    @JvmField
    @NotNull
    public String routeType = "";

    @Override
    public int getFragmentContainerId() {
        return R.id.flContainer;
    }

    @Override
    public int getLayoutId() {
        return R.layout.container;
    }

    @Override
    public void request() {

    }

    @Override
    public void initialize() {
        // Injection must precede the routeType checks below. Registration lets loginSuccess
        // receive events until onDestroy unregisters.
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);

        goPresenter.attach(this);
        // These three types skip the login check. Any other type needs user info with a nonzero
        // uid.
        if ("softId".equals(routeType) || "bindPhone".equals(routeType) || "setPwd".equals(routeType)) {

            this.appRoutePresenter.route(routeType);


        } else {

            if (CommonDataManager.Companion.getUserInfo() != null
                    && CommonDataManager.Companion.getUserInfo().getUid() != 0) {
                this.appRoutePresenter.route(routeType);
            } else {
                // No logged-in user: open the login screen and close this one instead of routing.
                ARouter.getInstance().build("/sweet/LoginActivity").navigation();
                AppRouteActivity.this.finish();
            }
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void loginSuccess(@NotNull StringEvent event) {
        // A login event repeats routing with the same stored routeType.
        if (event.getType() == EventTypes.login) {
            appRoutePresenter.route(routeType);
        } else if (event.getType() == EventTypes.WEB_FINISH) {
            // webOpened is true only between showTuiA calling go and go's callback, so WEB_FINISH
            // closes this screen only during that window.
            if (webOpened) {
                AppRouteActivity.this.finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Each ad object exists only if its flow ran, hence the null checks before destroy.
        if (foxCustomerTm != null) {
            foxCustomerTm.destroy();
        }
        if (ad != null) {
            ad.destroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Calling getLoading here builds the dialog if it was never used, just to check isShowing.
        if (this.getLoading().isShowing()) {
            getLoading().dismiss();
        }

    }

    /**
     * Built on first access through getLoading, with this activity as its context.
     */
    public final Lazy loading$delegate = LazyKt.lazy(new Function0<LoadingDialog>() {
        @NotNull
        @Override
        public final LoadingDialog invoke() {
            return new LoadingDialog(AppRouteActivity.this);
        }
    });


    public FoxCustomerTm foxCustomerTm;
    public Ad ad;
    public boolean webOpened;

    @Override
    public boolean onKeyDown(int keyCode, @Nullable KeyEvent event) {
        // While the showTuiANC ad exists it sees the back key first. Default handling runs only if
        // the ad does not consume it.
        if (ad != null) {
            return ad.onKeyBack(keyCode, event) || super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private final LoadingDialog getLoading() {
        Lazy delegate = this.loading$delegate;
        return (LoadingDialog) delegate.getValue();
    }

    /**
     * Requests a custom ad for the current uid and reports exposure. On receipt it opens the ad's
     * activity page; a null payload, a missing URL or a failed load shows an error and finishes.
     */
    @Override
    public void verifyAlibc() {

        foxCustomerTm = new FoxCustomerTm(this);
        foxCustomerTm.setAdListener(new FoxNsTmListener() {

            @Override
            public void onReceiveAd(@Nullable String data) {
                if (data == null) {
                    showError("广告加载失败，请重试");
                    finish();
                    return;
                }
                // Gson parses the callback payload. An empty activity URL is treated the same as a
                // failed load.
                TuiAAdBean tuiAAdBean = new Gson().fromJson(data, TuiAAdBean.class);
                if (TextUtils.isEmpty(tuiAAdBean.getActivityUrl())) {
                    showError("广告加载失败，请重试");
                    finish();
                    return;
                }

                // The click is reported before the ad page is opened.
                foxCustomerTm.adClicked();
                foxCustomerTm.openFoxActivity(tuiAAdBean.getActivityUrl());
            }

            @Override
            public void onFailedToReceiveAd() {
                showError("广告加载失败，请重试");
                finish();
            }

            @Override
            public void onAdActivityClose(@Nullable String data) {
                // Closing the ad page clears the clipboard, with the shared AdCloseListener as its
                // result callback, then ends this screen.
                Util.INSTANCE.cleanClipboard(AppRouteActivity.this, AdCloseListener.INSTANCE);
                finish();
            }
        });
        // The uid is sent as a string to identify the user to the ad request. This line reads user
        // info without a null check, so it relies on a logged-in user.
        foxCustomerTm.loadAd(352554, String.valueOf(CommonDataManager.Companion.getUserInfo().getUid()));
        foxCustomerTm.adExposed();
    }


    @Override
    public void showTuiA() {
        // Set before go starts so a WEB_FINISH event arriving meanwhile closes the screen. The
        // callback clears the flag, then reloads routing when go reports success and finishes
        // otherwise.
        webOpened = true;
        goPresenter.go(true, new Function1<Boolean, Unit>() {
            @Override
            public final Unit invoke(Boolean success) {
                webOpened = false;
                if (success) {
                    appRoutePresenter.reload();
                } else {
                    AppRouteActivity.this.finish();
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void showTuiANC() {
        // The dialog stays up until onActivityShow dismisses it. If loading fails, nothing
        // dismisses it here; onDestroy does when the screen is closed.
        getLoading().show();
        int uid = CommonDataManager.Companion.getUserInfo().getUid();

        // Each ad instance gets the user's uid plus a fresh random UUID.
        ad = new Ad("YOUR_APP_KEY", "YOUR_SLOT_ID",
                String.valueOf(uid),
                UUID.randomUUID().toString());
        if (ad != null) {
            // Init registers the callbacks. Only onActivityShow, which hides the dialog, and
            // onActivityClose, which finishes, act; the rest ignore their events.
            ad.init(this, null, 2, new AdCallBack() {
                //在广告成功加载时回调
                @Override
                public void onReceiveAd() {
                }

                //广告加载失败的时候回调
                @Override
                public void onFailedToReceiveAd() {
                }

                //活动页面展示时回调
                @Override
                public void onActivityShow() {
                    getLoading().dismiss();
                }

                @Override
                public void onRewardShow() {
                }

                @Override
                public void onPrizeShow() {
                }

                @Override
                public void onPrizeClose() {
                }

                //用户关闭活动页面回调
                @Override
                public void onActivityClose() {
                    finish();
                }

                @Override
                public void onRewardClose() {
                }
            });
        }

        if (ad != null) {
            // Loading is requested only after init, so the callbacks are in place for its results.
            ad.loadAd(this, false);
        }

    }

    /**
     * Accessors for the injected presenters, used by the dependency injector or by callers.
     */
    @NotNull
    public final GoPresenter getGoPresenter() {
        return this.goPresenter;
    }

    public final void setGoPresenter(@NotNull GoPresenter goPresenter) {
        this.goPresenter = goPresenter;
    }

    @NotNull
    public final AppRoutePresenter getAppRoutePresenter() {
        return this.appRoutePresenter;
    }

    public final void setAppRoutePresenter(@NotNull AppRoutePresenter appRoutePresenter) {
        this.appRoutePresenter = appRoutePresenter;
    }
}
