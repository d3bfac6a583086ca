/*
 * An XActivity base that gives the framework's Contract.View callbacks simple defaults. Errors and
 * toasts appear as short toasts, and back runs onBackPressed. check shows the loading, and
 * handleLoading dismisses it; both are tied to this activity's lifecycle through provider.
 * onCreate sets the layout and runs the set-up hooks in order. getCachedView memoises findViewById
 * by id until clearViewCache.
 */
package com.ixsato.tangguo.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.ixsato.tangguo.common.ext.HandlerExt;
import com.ixsato.tangguo.contract.Contract;
import com.ixsato.tangguo.utils.LoadingUtil;
import com.obrivia.mvp.framelibrary.ui.activity.XActivity;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base activity of the com.ixsato.tangguo.base screens: the layout of getLayoutId(), then once
 * initialize, initView, setEvent and request; request runs again when the network comes back. It is the
 * Contract.View of its presenters, and fragments go into getFragmentContainerId().
 */
public abstract class BaseActivity extends XActivity implements Contract.View {
    /**
     * Gives bindToLifecycle transformers, so loading work is disposed along with this activity's
     * lifecycle.
     */
    private final LifecycleProvider<Lifecycle.Event> provider = AndroidLifecycle.createLifecycleProvider(this);
    private final HashMap<Integer, View> viewCache = new HashMap<>();
    private boolean loaded;

    public abstract int getLayoutId();

    public abstract void initialize();

    public abstract void request();

    /** Sets the views up, after initialize. */
    public void initView() {
    }

    public void setEvent() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initialize();
        initView();
        setEvent();
        request();
        // Set last, so a network callback during set-up does not trigger a second request.
        loaded = true;
    }

    @Override
    public int getFragmentContainerId() {
        return 0;
    }

    @NotNull
    @Override
    public String getCloseWarning() {
        return "";
    }

    @Override
    public void onNetWorkChange(boolean isConnected) {
        if (loaded && isConnected) request();
    }

    /** A view of the layout, looked up once. */
    public View getCachedView(int id) {
        View view = viewCache.get(id);
        // A null from findViewById is cached as well, but get then returns null again, so that id
        // is looked up afresh next time.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void setDataIn(@Nullable Object mDataIn) {
    }

    @Override
    public void requestFinish(boolean hasRequestSuc, boolean canRequest) {
    }

    @Override
    public void requestDataError(boolean isLoadMore, boolean hasRequest) {
    }

    @Override
    public void showError(@Nullable String msg) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(@Nullable String msg) {
        showError(msg);
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackWithData(@Nullable Object dataIn) {
    }

    @Override
    public void handleLoading(@NotNull Function0<Unit> handler) {
        // A handler that is the same object HandlerExt makes from Unit only closes the loading;
        // any other runs after the loading is dismissed.
        if (handler == HandlerExt.toHandler(Unit.INSTANCE)) {
            LoadingUtil.INSTANCE.dismissLoading();
        } else {
            LoadingUtil.INSTANCE.dismissLoadingThen(provider.bindToLifecycle(), handler);
        }
    }

    @Override
    public void check() {
        // Shows the loading, which handleLoading later closes.
        LoadingUtil.INSTANCE.showLoading(this, provider.bindToLifecycle());
    }
}
