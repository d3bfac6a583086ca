package com.ixsato.tangguo.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;
import com.ixsato.tangguo.utils.KeyBoardUtils;
import com.ixsato.tangguo.utils.RxView;

import java.util.HashMap;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * 订单搜索
 */
@Metadata(bv = {1, 0, 3}, d1 = {"\0X\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\r\n\0\n\u0002\u0010\b\n\u0002\b\u0006\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\t\u0018\u00002\u00020\u00012\u00020\u00022\u00020\u00032\u00020\u00042\u00020\u0005B\u0005\u00a2\u0006\u0002\u0010\u0006J\u0012\u0010\r\u001a\u00020\u000e2\b\u0010\u000f\u001a\u0004\u0018\u00010\u0010H\u0016J*\u0010\u0011\u001a\u00020\u000e2\b\u0010\u000f\u001a\u0004\u0018\u00010\u00122\u0006\u0010\u0013\u001a\u00020\u00142\u0006\u0010\u0015\u001a\u00020\u00142\u0006\u0010\u0016\u001a\u00020\u0014H\u0016J\b\u0010\u0017\u001a\u00020\u0014H\u0016J\b\u0010\u0018\u001a\u00020\u000eH\u0016J\u0010\u0010\u0019\u001a\u00020\u000e2\u0006\u0010\u001a\u001a\u00020\u001bH\u0002J\b\u0010\u001c\u001a\u00020\u000eH\u0016J\u0010\u0010\u001d\u001a\u00020\u000e2\u0006\u0010\u001e\u001a\u00020\u001fH\u0016J$\u0010 \u001a\u00020\u001b2\b\u0010\u000f\u001a\u0004\u0018\u00010!2\u0006\u0010\u0013\u001a\u00020\u00142\b\u0010\u0015\u001a\u0004\u0018\u00010\"H\u0016J*\u0010#\u001a\u00020\u000e2\b\u0010\u000f\u001a\u0004\u0018\u00010\u00122\u0006\u0010\u0013\u001a\u00020\u00142\u0006\u0010\u0015\u001a\u00020\u00142\u0006\u0010\u0016\u001a\u00020\u0014H\u0016J\b\u0010$\u001a\u00020\u000eH\u0016J\u0018\u0010%\u001a\u00020\u000e2\u0006\u0010&\u001a\u00020\u001b2\u0006\u0010\'\u001a\u00020\u001bH\u0016J\u0018\u0010(\u001a\u00020\u000e2\u0006\u0010)\u001a\u00020\u001b2\u0006\u0010\'\u001a\u00020\u001bH\u0016J\b\u0010*\u001a\u00020\u000eH\u0016R\u001e\u0010\u0007\u001a\u00020\b8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\t\u0010\n\"\u0004\b\u000b\u0010\f\u00a8\u0006+"}, d2 = {"Lcom/ixsato/tangguo/ui/fragment/SOsFragment;", "Lcom/ixsato/tangguo/base/BaseBarFragment;", "Lcom/ixsato/tangguo/utils/RxView$Action1;", "Landroid/text/TextWatcher;", "Landroid/widget/TextView$OnEditorActionListener;", "Lcom/ixsato/tangguo/contract/SelfOrderContract$SelfOrderItemViewI;", "()V", "mPresenter", "Lcom/ixsato/tangguo/presenter/SoItemPresenter;", "getMPresenter", "()Lcom/ixsato/tangguo/presenter/SoItemPresenter;", "setMPresenter", "(Lcom/ixsato/tangguo/presenter/SoItemPresenter;)V", "afterTextChanged", "", "p0", "Landroid/text/Editable;", "beforeTextChanged", "", "p1", "", "p2", "p3", "getLayoutView", "initialize", "noData", "isData", "", "noMoreData", "onClick", "view", "Landroid/view/View;", "onEditorAction", "Landroid/widget/TextView;", "Landroid/view/KeyEvent;", "onTextChanged", "request", "requestDataError", "isRequestError", "isRefresh", "requestFinish", "requestSuccess", "setEvent", "app_serverAppRelease"}, k = 1, mv = {1, 1, 15})
public final class SOsFragment extends com.ixsato.tangguo.base.BaseBarFragment implements com.ixsato.tangguo.utils.RxView.Action1, android.text.TextWatcher, android.widget.TextView.OnEditorActionListener, com.ixsato.tangguo.contract.SelfOrderContract.SelfOrderItemViewI {
    @javax.inject.Inject
    @org.jetbrains.annotations.NotNull
    public com.ixsato.tangguo.presenter.SoItemPresenter mPresenter;
    public java.util.HashMap mViewCache;
    
    @java.lang.Override
    public int getLayoutView() {
        setBarColor(R.color.white, true);
        return R.layout.fragment_self_os;
    }
    
    @org.jetbrains.annotations.NotNull
    public final com.ixsato.tangguo.presenter.SoItemPresenter getMPresenter() {
        return mPresenter;
    }
    
    public final void setMPresenter(@org.jetbrains.annotations.NotNull
    com.ixsato.tangguo.presenter.SoItemPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }
    
    @java.lang.Override
    public void initialize() {
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.recyclerView);
        if (recyclerView != null) {
            Context context = getContext();
            if (context == null) {
                Intrinsics.throwNpe();
            }
            recyclerView.addAdapter(mPresenter.getAdapter(context));
        }
    }
    
    @java.lang.Override
    public void setEvent() {
        super.setEvent();
        RxView.setOnClickListeners(this, (LinearLayout) findCachedViewById(R.id.searchBack), (TextView) findCachedViewById(R.id.tvSearch));
        EditText edOrder = (EditText) findCachedViewById(R.id.edOrder);
        if (edOrder != null) {
            edOrder.addTextChangedListener(this);
        }
        EditText edOrder1 = (EditText) findCachedViewById(R.id.edOrder);
        if (edOrder1 != null) {
            edOrder1.setOnEditorActionListener(this);
        }
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.setOnRefreshListener(it -> {
                EditText orderText = (EditText) findCachedViewById(R.id.edOrder);
                TextUtils.isEmpty(String.valueOf(orderText != null ? orderText.getText() : null));
                return Unit.INSTANCE;
            });
        }
        MyRecyclerView recyclerView1 = (MyRecyclerView) findCachedViewById(R.id.recyclerView);
        if (recyclerView1 != null) {
            recyclerView1.setOnLoadMoreListener(NoOpLoadMoreListener.INSTANCE);
        }
    }
    
    @java.lang.Override
    public void request() {
    }
    
    @java.lang.Override
    public void onClick(@org.jetbrains.annotations.NotNull
    android.view.View view) {
        if (Intrinsics.areEqual(view, (LinearLayout) findCachedViewById(R.id.searchBack))) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        } else if (Intrinsics.areEqual(view, (TextView) findCachedViewById(R.id.tvSearch))) {
            KeyBoardUtils.INSTANCE.closeKeyboard(getActivity());
            TextView tvSearch = (TextView) findCachedViewById(R.id.tvSearch);
            if (Intrinsics.areEqual(tvSearch.getText().toString(), "\u53d6\u6d88")) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            } else {
                EditText edOrder = (EditText) findCachedViewById(R.id.edOrder);
                if (TextUtils.isEmpty(String.valueOf(edOrder != null ? edOrder.getText() : null))) {
                    showToast("\u8bf7\u8f93\u5165\u8ba2\u5355\u53f7\u6216\u5546\u54c1\u6807\u9898");
                }
            }
        }
    }
    
    @java.lang.Override
    public void beforeTextChanged(@org.jetbrains.annotations.Nullable
    java.lang.CharSequence p0, int p1, int p2, int p3) {
    }
    
    @java.lang.Override
    public void onTextChanged(@org.jetbrains.annotations.Nullable
    java.lang.CharSequence p0, int p1, int p2, int p3) {
    }
    
    @java.lang.Override
    public boolean onEditorAction(@org.jetbrains.annotations.Nullable
    android.widget.TextView p0, int p1, @org.jetbrains.annotations.Nullable
    android.view.KeyEvent p2) {
        KeyBoardUtils.INSTANCE.closeKeyboard(getActivity());
        EditText edOrder = (EditText) findCachedViewById(R.id.edOrder);
        if (TextUtils.isEmpty(String.valueOf(edOrder != null ? edOrder.getText() : null))) {
            showToast("\u8bf7\u8f93\u5165\u8ba2\u5355\u53f7\u6216\u5546\u54c1\u6807\u9898");
        }
        return true;
    }
    
    @java.lang.Override
    public void afterTextChanged(@org.jetbrains.annotations.Nullable
    android.text.Editable p0) {
        EditText edOrder = (EditText) findCachedViewById(R.id.edOrder);
        if (!TextUtils.isEmpty(edOrder.getText().toString())) {
            TextView tvSearch = (TextView) findCachedViewById(R.id.tvSearch);
            if (tvSearch != null) {
                tvSearch.setText("\u641c\u7d22");
            }
        } else {
            TextView tvSearch = (TextView) findCachedViewById(R.id.tvSearch);
            if (tvSearch != null) {
                tvSearch.setText("\u53d6\u6d88");
            }
        }
    }
    
    @java.lang.Override
    public void requestFinish(boolean requestSuccess, boolean isRefresh) {
        super.requestFinish(requestSuccess, isRefresh);
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.loadFinish(isRefresh);
        }
        if (requestSuccess && isRefresh) {
            noData(false);
            MyRecyclerView recyclerView1 = (MyRecyclerView) findCachedViewById(R.id.recyclerView);
            if (recyclerView1 != null) {
                recyclerView1.scrollToPosition(0, 0);
            }
        }
    }
    
    @java.lang.Override
    public void requestDataError(boolean isRequestError, boolean isRefresh) {
        super.requestDataError(isRequestError, isRefresh);
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.loadFinish(isRefresh);
        }
        if (!isRequestError && isRefresh) {
            noData(true);
        }
    }
    
    @java.lang.Override
    public void noMoreData() {
        super.noMoreData();
        MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.setUnLoadMore(true);
        }
    }
    
    // Shows the empty placeholder instead of the list, or the list instead of the placeholder.
    private final void noData(boolean isData) {
        if (isData) {
            LinearLayout llNoData = (LinearLayout) findCachedViewById(R.id.llNoData);
            if (llNoData != null) {
                llNoData.setVisibility(View.VISIBLE);
            }
            MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.recyclerView);
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            LinearLayout llNoData = (LinearLayout) findCachedViewById(R.id.llNoData);
            if (llNoData != null) {
                llNoData.setVisibility(View.GONE);
            }
            MyRecyclerView recyclerView = (MyRecyclerView) findCachedViewById(R.id.recyclerView);
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    @java.lang.Override
    public void clearFindViewByIdCache() {
        HashMap cache = this.mViewCache;
        if (cache != null) {
            cache.clear();
        }
    }
    
    @java.lang.Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }
    
    // Looks up a view of the fragment's root by id and keeps it for later calls.
    @java.lang.Override
    public View findCachedViewById(int id) {
        if (mViewCache == null) {
            mViewCache = new HashMap<>();
        }
        View view = (View) mViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            mViewCache.put(id, view);
        }
        return view;
    }
    
    public SOsFragment() {
        super();
    }
}
