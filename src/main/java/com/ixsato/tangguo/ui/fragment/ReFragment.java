package com.ixsato.tangguo.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseTitleBarFragment;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.bean.enums.EventTypes;
import com.ixsato.tangguo.bean.local.StringEvent;
import com.ixsato.tangguo.ui.adapter.PayTypeAdapter;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.common.CommonDataManager;
import com.ixsato.tangguo.contract.ReContract;
import com.ixsato.tangguo.presenter.RePresenter;
import com.ixsato.tangguo.utils.CashierInputFilter;
import com.ixsato.tangguo.utils.RxView;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint("SetTextI18n")
@Metadata(bv = {1, 0, 3}, d1 = {"\u0000P\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\r\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0007\u0018\u00002\u00020\u00012\u00020\u00022\u00020\u00032\u00020\u0004B\u0005\u00a2\u0006\u0002\u0010\u0005J\u0012\u0010\u0010\u001a\u00020\u00112\b\u0010\u0012\u001a\u0004\u0018\u00010\u0013H\u0016J*\u0010\u0014\u001a\u00020\u00112\b\u0010\u0012\u001a\u0004\u0018\u00010\u00152\u0006\u0010\u0016\u001a\u00020\u000f2\u0006\u0010\u0017\u001a\u00020\u000f2\u0006\u0010\u0018\u001a\u00020\u000fH\u0016J\b\u0010\u0019\u001a\u00020\u0011H\u0002J\b\u0010\u001a\u001a\u00020\u000fH\u0016J\b\u0010\u001b\u001a\u00020\u0011H\u0016J\b\u0010\u001c\u001a\u00020\u0004H\u0002J\u0010\u0010\u001d\u001a\u00020\u00112\u0006\u0010\u001e\u001a\u00020\u001fH\u0016J\b\u0010 \u001a\u00020\u0011H\u0016J*\u0010!\u001a\u00020\u00112\b\u0010\u0012\u001a\u0004\u0018\u00010\u00152\u0006\u0010\u0016\u001a\u00020\u000f2\u0006\u0010\"\u001a\u00020\u000f2\u0006\u0010\u0017\u001a\u00020\u000fH\u0016J\u0010\u0010#\u001a\u00020\u00112\u0006\u0010$\u001a\u00020%H\u0007J\b\u0010&\u001a\u00020\u0011H\u0016J\b\u0010\'\u001a\u00020\u0011H\u0016J\b\u0010(\u001a\u00020\u0011H\u0002R\u001e\u0010\u0006\u001a\u00020\u00078\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\b\u0010\t\"\u0004\b\n\u0010\u000bR\u000e\u0010\f\u001a\u00020\rX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u000fX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006)"}, d2 = {"Lcom/ixsato/tangguo/ui/fragment/ReFragment;", "Lcom/ixsato/tangguo/base/BaseTitleBarFragment;", "Lcom/ixsato/tangguo/utils/RxView$Action1;", "Lcom/ixsato/tangguo/contract/ReContract$ReViewI;", "Landroid/text/TextWatcher;", "()V", "mPresenter", "Lcom/ixsato/tangguo/presenter/RePresenter;", "getMPresenter", "()Lcom/ixsato/tangguo/presenter/RePresenter;", "setMPresenter", "(Lcom/ixsato/tangguo/presenter/RePresenter;)V", "payTypeAdapter", "Lcom/ixsato/tangguo/ui/adapter/PayTypeAdapter;", "type", "", "afterTextChanged", "", "s", "Landroid/text/Editable;", "beforeTextChanged", "", "start", "count", "after", "changeCountMoney", "getLayoutView", "initialize", "moneyChangeLis", "onClick", "view", "Landroid/view/View;", "onDestroy", "onTextChanged", "before", "payResult", "event", "Lcom/ixsato/tangguo/bean/local/StringEvent;", "request", "setEvent", "showGetMoney", "app_serverAppRelease"}, k = 1, mv = {1, 1, 15})
public final class ReFragment extends BaseTitleBarFragment implements RxView.Action1, ReContract.ReViewI, TextWatcher {

    @Inject
    @NotNull
    public RePresenter mPresenter;
    public PayTypeAdapter payTypeAdapter;
    public HashMap viewCache;

    public int type = 1;

    @NotNull
    public final RePresenter getMPresenter() {
        RePresenter rePresenter = this.mPresenter;
        if (rePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        return rePresenter;
    }

    public final void setMPresenter(@NotNull RePresenter rePresenter) {
        Intrinsics.checkParameterIsNotNull(rePresenter, "<set-?>");
        this.mPresenter = rePresenter;
    }

    @Override
    public void request() {
    }

    @Override
    public int getLayoutView() {
        setBarDrawable(R.drawable.gradient_bg_black_1e1e1e, false);
        return R.layout.fragment_re;
    }

    @Override
    public void initialize() {
        setTitle("口令红包", R.color.white);
        getTitleBar().getLeftImageView().setImageResource(R.mipmap.ic_title_bar_back_white);
        EventBus.getDefault().register(this);
        CashierInputFilter[] filters = {new CashierInputFilter()};
        EditText editText = (EditText) findCachedView(R.id.etTMoney);
        if (editText != null) {
            editText.setFilters(filters);
        }
        Context context = getContext();
        // The pay type list does not scroll on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.payTypeRecycler);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "payTypeRecycler");
        recyclerView.setLayoutManager(layoutManager);
        Context requiredContext = getContext();
        if (requiredContext == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(requiredContext, "context!!");
        this.payTypeAdapter = new PayTypeAdapter(requiredContext);
        RecyclerView adapterRecycler = (RecyclerView) findCachedView(R.id.payTypeRecycler);
        Intrinsics.checkExpressionValueIsNotNull(adapterRecycler, "payTypeRecycler");
        PayTypeAdapter payTypeAdapter = this.payTypeAdapter;
        if (payTypeAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("payTypeAdapter");
        }
        adapterRecycler.setAdapter(payTypeAdapter);
        BaseDelegateAdapter delegateAdapter = this.payTypeAdapter;
        if (delegateAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("payTypeAdapter");
        }
        delegateAdapter.setDatas(CommonDataManager.Companion.getConfig().getPayBase());
    }

    @Override
    public void setEvent() {
        super.setEvent();
        RxView.setOnClickListeners(this, (TextView) findCachedView(R.id.tvGetStyle), (TextView) findCachedView(R.id.tvPaymethod), (TextView) findCachedView(R.id.tvPutMoney));
        ((EditText) findCachedView(R.id.etEp)).addTextChangedListener(this);
        ((EditText) findCachedView(R.id.etTMoney)).addTextChangedListener(createMoneyWatcher());
        ((EditText) findCachedView(R.id.etReNum)).addTextChangedListener(createMoneyWatcher());
    }

    private final TextWatcher createMoneyWatcher() {
        return new TextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable editable) {
                changeCountMoney();
            }

            @Override
            public void beforeTextChanged(@Nullable CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(@Nullable CharSequence charSequence, int start, int before, int count) {
            }
        };
    }

    @Override
    public void onClick(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        if (Intrinsics.areEqual(view, (TextView) findCachedView(R.id.tvGetStyle))) {
            this.type = this.type == 1 ? 2 : 1;
            refreshGetStyle();
        } else if (!Intrinsics.areEqual(view, (TextView) findCachedView(R.id.tvPaymethod))
                && Intrinsics.areEqual(view, (TextView) findCachedView(R.id.tvPutMoney))) {
            EditText editText = (EditText) findCachedView(R.id.etTMoney);
            Intrinsics.checkExpressionValueIsNotNull(editText, "etTMoney");
            CharSequence text = editText.getText();
            if (text == null || text.length() == 0) {
                showToast("请输入金额");
                return;
            }
            EditText countEdit = (EditText) findCachedView(R.id.etReNum);
            Intrinsics.checkExpressionValueIsNotNull(countEdit, "etReNum");
            CharSequence text2 = countEdit.getText();
            if (text2 == null || text2.length() == 0) {
                showToast("请输入红包个数");
                return;
            }
            EditText editText2 = (EditText) findCachedView(R.id.etEp);
            Intrinsics.checkExpressionValueIsNotNull(editText2, "etEp");
            CharSequence text3 = editText2.getText();
            if (text3 == null || text3.length() == 0) {
                showToast("请输入口令");
                return;
            }
            if (this.type == 1) {
                TextView textView = (TextView) findCachedView(R.id.tvMoney);
                Intrinsics.checkExpressionValueIsNotNull(textView, "tvMoney");
                text = textView.getText();
            }
            String token = text.toString();
            RePresenter rePresenter = this.mPresenter;
            if (rePresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            }
            String count = text2.toString();
            int currentType = this.type;
            String password = text3.toString();
            PayTypeAdapter payTypeAdapter = this.payTypeAdapter;
            if (payTypeAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("payTypeAdapter");
            }
            rePresenter.pay(count, token, currentType, password, payTypeAdapter.getPayId());
        }
    }

    private final void changeCountMoney() {
        EditText editText = (EditText) findCachedView(R.id.etTMoney);
        Intrinsics.checkExpressionValueIsNotNull(editText, "etTMoney");
        Editable text = editText.getText();
        if (text == null || text.length() == 0) {
            TextView textView = (TextView) findCachedView(R.id.tvMoney);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvMoney");
            textView.setText("0.00");
            return;
        }
        if (this.type == 1) {
            TextView textView = (TextView) findCachedView(R.id.tvMoney);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvMoney");
            textView.setText(text);
        } else {
            EditText countEdit = (EditText) findCachedView(R.id.etReNum);
            Intrinsics.checkExpressionValueIsNotNull(countEdit, "etReNum");
            Editable text2 = countEdit.getText();
            String count = text2 == null || text2.length() == 0 ? "1" : text2.toString();
            TextView textView = (TextView) findCachedView(R.id.tvMoney);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvMoney");
            textView.setText(String.valueOf(new BigDecimal(text.toString()).multiply(new BigDecimal(count))));
        }
    }

    @Override
    public void afterTextChanged(@Nullable Editable editable) {
        if (!TextUtils.isEmpty(editable)) {
            TextView textView = (TextView) findCachedView(R.id.tvEpNum);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvEpNum");
            StringBuilder stringBuilder = new StringBuilder();
            if (editable == null) {
                Intrinsics.throwNpe();
            }
            stringBuilder.append(editable.length());
            stringBuilder.append("/15");
            textView.setText(stringBuilder.toString());
        } else {
            TextView textView = (TextView) findCachedView(R.id.tvEpNum);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvEpNum");
            textView.setText("0/15");
        }
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence charSequence, int start, int before, int count) {
    }

    private final void refreshGetStyle() {
        String str = "tvDesc";
        if (this.type == 2) {
            TextView descView = (TextView) findCachedView(R.id.tvDesc);
            Intrinsics.checkExpressionValueIsNotNull(descView, str);
            descView.setText("单个金额");
            TextView spellView = (TextView) findCachedView(R.id.tvSpell);
            if (spellView != null) {
                spellView.setVisibility(View.GONE);
            }
            TextView styleView = (TextView) findCachedView(R.id.tvGetStyle);
            if (styleView != null) {
                styleView.setText("改为拼手气红包");
            }
            TextView styleDescView = (TextView) findCachedView(R.id.tvGetStyleDesc);
            if (styleDescView != null) {
                styleDescView.setText("当前为普通红包，");
            }
        } else {
            TextView descView = (TextView) findCachedView(R.id.tvDesc);
            Intrinsics.checkExpressionValueIsNotNull(descView, str);
            descView.setText("总金额");
            TextView spellView = (TextView) findCachedView(R.id.tvSpell);
            if (spellView != null) {
                spellView.setVisibility(View.VISIBLE);
            }
            TextView styleView = (TextView) findCachedView(R.id.tvGetStyle);
            if (styleView != null) {
                styleView.setText("改为固定金额");
            }
            TextView styleDescView = (TextView) findCachedView(R.id.tvGetStyleDesc);
            if (styleDescView != null) {
                styleDescView.setText("每人领到的金额随机，");
            }
        }
        changeCountMoney();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void payResult(@NotNull StringEvent stringEvent) {
        Intrinsics.checkParameterIsNotNull(stringEvent, "event");
        if (stringEvent.getType() == EventTypes.RED_CODE_PAY_RESULT) {
            if (Intrinsics.areEqual(stringEvent.getData(), "0")) {
                showToast(stringEvent.getMsg());
                return;
            }
            AdItemBean adItemBean = new AdItemBean();
            adItemBean.setType("reShare");
            adItemBean.setData(stringEvent.getData1());
            AppRoute.Companion.adJump(adItemBean);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        view = rootView.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), view);
        return view;
    }
}
