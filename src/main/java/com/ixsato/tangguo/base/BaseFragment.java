/*
 * Ties a screen to its presenters, to dependency injection and to connectivity changes. On attach
 * the fragment injects itself with Dagger. The first onViewCreated binds and attaches the
 * MultiPresenter, then calls initializeViews, setEvent and request, and registers a connectivity
 * broadcast receiver. Connectivity events come from that receiver or from NetWorkHandler messages;
 * they pass through onNetWorkChange into handleNetwork, which calls request again once an earlier
 * event has been seen. onDestroy detaches and destroys the presenters and unregisters the
 * receiver, while handleLoading and check drive LoadingUtil's loading indicator, bound to this
 * fragment's lifecycle.
 */
package com.ixsato.tangguo.base;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.ixsato.tangguo.bean.local.Network;
import com.ixsato.tangguo.common.ext.HandlerExt;
import com.ixsato.tangguo.contract.Contract;
import com.ixsato.tangguo.face.NetChangeFace;
import com.ixsato.tangguo.http.utils.NetWorkChangReceiver;
import com.ixsato.tangguo.utils.LoadingUtil;
import com.ixsato.tangguo.utils.PresenterUtil;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.AndroidSupportInjection;
import dagger.android.support.HasSupportFragmentInjector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses must implement getLayoutView and request. The root view is inflated once and returned
 * again if the view is recreated.
 */
public abstract class BaseFragment extends Fragment implements IBaseFragment, Contract.View, HasSupportFragmentInjector, NetChangeFace {
    public View rootView;
    /**
     * Cleared on the first onResume. From then on, every onResume calls initialize.
     */
    public boolean canRequest = true;
    /**
     * Written by setDataIn, setMDataIn and onEnter; all three set the same field.
     */
    public Object mDataIn;
    /**
     * Makes the setup in onViewCreated run only for this instance's first view.
     */
    public boolean isInit = true;
    /**
     * Created in registerNetWorkReceiver and unregistered in onDestroy.
     */
    public NetWorkChangReceiver netWorkChangeReceiver;
    @Nullable
    public final Object getMDataIn() {
        return mDataIn;
    }

    /**
     * Built in the constructor. Transformers from bindToLifecycle tie loading work to this
     * fragment's lifecycle.
     */
    public final LifecycleProvider<Lifecycle.Event> provider;
    public MultiPresenter multiPresenter = new MultiPresenter();

    /**
     * Turns messages into connectivity results: what equal to 0 means connected, and any other
     * value means disconnected.
     */
    public final NetWorkHandler handle = new NetWorkHandler();

    @NotNull
    public final DispatchingAndroidInjector<Fragment> getSupportFragmentInjector() {
        DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector = this.supportFragmentInjector;
        // Throws UninitializedPropertyAccessException if injection has not yet run, which happens
        // in onAttach.
        if (dispatchingAndroidInjector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("supportFragmentInjector");
        }
        return dispatchingAndroidInjector;
    }

    public final void setSupportFragmentInjector(@NotNull DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector) {
        Intrinsics.checkParameterIsNotNull(dispatchingAndroidInjector, "<set-?>");
        this.supportFragmentInjector = dispatchingAndroidInjector;
    }

    /**
     * False until the first connectivity event. handleNetwork uses it so that the first event
     * never triggers a request.
     */
    public boolean mFirstResume;


    @Inject
    public DispatchingAndroidInjector<Fragment> supportFragmentInjector;

    @NotNull
    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {

        DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector = this.supportFragmentInjector;
        if (dispatchingAndroidInjector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("supportFragmentInjector");
        }
        return dispatchingAndroidInjector;
    }

    /**
     * Called once from onViewCreated. By default it forwards to initialize, which onResume also
     * calls on later resumes.
     */
    public void initializeViews() {
        initialize();
    }

    public void setEvent() {

    }

    @Override
    public void initialize() {
    }


    public BaseFragment() {
        // Created in the constructor so the provider exists before any lifecycle callback.
        LifecycleProvider<Lifecycle.Event> provider = AndroidLifecycle.createLifecycleProvider(this);
        Intrinsics.checkExpressionValueIsNotNull(provider, "AndroidLifecycle.createLifecycleProvider(this)");
        this.provider = provider;
    }

    @Override
    public void setDataIn(@Nullable Object mDataIn) {
        this.mDataIn = mDataIn;
    }

    /** The data the screen is opened with. */
    public void onEnter(@Nullable Object data) {
        // Goes through setDataIn so that a subclass override of it also receives the entry data.
        setDataIn(data);
    }

    public final void setMDataIn(@Nullable Object mDataIn) {
        this.mDataIn = mDataIn;
    }

    @NotNull
    public MultiPresenter getMultiPresenter() {
        return multiPresenter;
    }

    public void setMultiPresenter(@NotNull MultiPresenter multiPresenter) {
        this.multiPresenter = multiPresenter;
    }

    @Override
    public void onAttach(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Injection runs before super.onAttach, so injected fields are already set for the rest of
        // the lifecycle.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing rootView keeps the views set up by the one-time code in onViewCreated when the
        // view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutView(), container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenters are detached from this view before they are destroyed.
        getMultiPresenter().detachView();
        getMultiPresenter().destroy();

        if (netWorkChangeReceiver != null) {
            Context context = getContext();
            if (context != null) {
                context.unregisterReceiver(netWorkChangeReceiver);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getContext() != null) {
            // Clears Glide's in-memory image cache each time this fragment's view goes away.
            Glide.get(getContext()).clearMemory();
        }

        clearFindViewByIdCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears canRequest, because initializeViews has just called
        // initialize by default. Each later resume calls initialize again.
        if (!canRequest) {
            initialize();
        }
        if (canRequest) {
            canRequest = false;
        }
    }


    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {

        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Once isInit is false, a recreated view skips binding, attaching, request and receiver
        // registration, since the reused rootView already carries that setup.
        if (isInit == true) {
            isInit = false;
        } else {
            return;
        }

        // Presenters are bound and attached before initializeViews, setEvent and request run.
        PresenterUtil.Companion.bind(this, getMultiPresenter());
        getMultiPresenter().attachView(this);
        initializeViews();
        setEvent();
        request();
        registerNetWorkReceiver();
    }

    @Override
    public abstract void request();

    @Override
    public void requestFinish(boolean hasRequestSuc, boolean canRequest) {


    }

    @Override
    public void requestDataError(boolean isLoadMore, boolean hasRequest) {

    }

    /** The list has no more pages. */
    public void noMoreData() {

    }

    public void requestSuccess(boolean success, boolean isRefresh) {

    }

    @Override
    public void showError(@Nullable String msg) {
        // Shown as a long toast; a null message shows nothing.
        if (!(msg == null)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        }


    }

    public void showToast(@Nullable String msg) {
        // Shown as a short toast only when there is a message and the fragment has a context.
        if (msg != null && getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps view ids to views for findCachedViewById in this class. It is created on first lookup.
     */
    public HashMap _$_findViewCache;

    public void clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // With no view there is nothing to search, so null is returned and nothing is cached.
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        view = view2.findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), view);
        return view;
    }

    /**
     * Layout resource that onCreateView inflates as the fragment's content.
     */
    public abstract int getLayoutView();

    @Override
    public boolean processBackPressed() {
        return false;
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onBackWithData(@Nullable Object dataIn) {

    }


    private void registerNetWorkReceiver() {

        // Returning early here means repeated calls never create or register a second receiver.
        if (netWorkChangeReceiver != null) {
            return;
        }
        netWorkChangeReceiver = new NetWorkChangReceiver(this);
        //广播过滤器
        IntentFilter intentfilter = new IntentFilter();
        // This is the platform connectivity-change broadcast action.
        intentfilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        if (getContext() != null) {
            getContext().registerReceiver(netWorkChangeReceiver, intentfilter);  //注册网络监听广播
        }
    }

    @Override
    public void netWorkChange(boolean isConnected) {
        onNetWorkChange(isConnected);
    }

    @Override
    public void onNetWorkChange(boolean hasNet) {
        handleNetwork(new Network(hasNet));
    }

    public final void handleNetwork(@NotNull Network network) {
        Intrinsics.checkParameterIsNotNull(network, "network");
        // Example: the first event, whether connected or not, only sets mFirstResume. A later
        // event with the network available calls request; a later event without it does nothing.
        if (mFirstResume && network.getHasNetwork()) {
            request();   //如果已加载过Fragment，且网络变为可用，则调用请求接口方法
        } else {
            mFirstResume = true;
        }
    }


    @Override
    public void handleLoading(@NotNull Function0<Unit> handler) {
        Intrinsics.checkParameterIsNotNull(handler, "handler");
        // hashCodes are compared: a handler whose hash matches HandlerExt.toHandler(Unit.INSTANCE)
        // just dismisses the loading indicator. Any other handler goes to dismissLoadingThen
        // together with a transformer bound to this fragment's lifecycle.
        if (handler.hashCode() == HandlerExt.toHandler(Unit.INSTANCE).hashCode()) {
            LoadingUtil.INSTANCE.dismissLoading();
        } else {
            LoadingUtil loadingUtil = LoadingUtil.INSTANCE;
            LifecycleTransformer transformer = this.provider.bindToLifecycle();
            Intrinsics.checkExpressionValueIsNotNull(transformer, "provider.bindToLifecycle()");
            loadingUtil.dismissLoadingThen(transformer, handler);
        }
    }

    @Override
    public void check() {

        LoadingUtil loadingUtil = LoadingUtil.INSTANCE;
        Context context = getContext();
        LifecycleTransformer transformer = this.provider.bindToLifecycle();
        Intrinsics.checkExpressionValueIsNotNull(transformer, "provider.bindToLifecycle()");
        // Shows the loading indicator with this fragment's context, tied to its lifecycle through
        // the provider's transformer.
        loadingUtil.showLoading(context, transformer);
    }

    /**
     * An inner class, so it can call the enclosing fragment's handleNetwork.
     */
    class NetWorkHandler extends Handler {

        @Override
        public void handleMessage(@Nullable Message msg) {
            super.handleMessage(msg);
            // A null message gives null and counts as no network. The only connected case is what
            // equal to 0.
            Integer valueOf = msg != null ? Integer.valueOf(msg.what) : null;
            if (valueOf == null || valueOf.intValue() != 0) {
                handleNetwork(new Network(false));
            } else {
                handleNetwork(new Network(true));
            }
        }
    }
}
