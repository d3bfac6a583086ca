package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.CurrencyCenterBean;
import com.ixsato.tangguo.bean.SignBean;
import com.ixsato.tangguo.utils.AdapterItemType;
import com.ixsato.tangguo.presenter.CurrencyCenterPresenter;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.ui.customview.NoScrollGridView;
import com.ixsato.tangguo.utils.Util;
import com.obrivia.mvp.framelibrary.utils.DisplayUtils;
import com.ixsato.tangguo.utils.RxView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0H\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010!\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0015\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\u0007J\u0010\u0010\u0010\u001a\u00020\u000f2\u0006\u0010\u0011\u001a\u00020\u000fH\u0016J\b\u0010\u0012\u001a\u00020\u000fH\u0016J\u0018\u0010\u0013\u001a\u00020\u00142\u0006\u0010\u0015\u001a\u00020\u00162\u0006\u0010\u0011\u001a\u00020\u000fH\u0016J&\u0010\u0013\u001a\u00020\u00142\u0006\u0010\u0015\u001a\u00020\u00162\u0006\u0010\u0011\u001a\u00020\u000f2\f\u0010\u0017\u001a\b\u0012\u0004\u0012\u00020\u00190\u0018H\u0016J\b\u0010\u001a\u001a\u00020\u001bH\u0016R\u0010\u0010\b\u001a\u0004\u0018\u00010\tX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u000b\"\u0004\b\f\u0010\rR\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u000fX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u001c", d2 = {"Lcom/ixsato/tangguo/ui/adapter/CcSignAdapter;",
        "Lcom/ixsato/tangguo/ui/adapter/base/BaseDelegateAdapter;", "Lcom/ixsato/tangguo/bean/CurrencyCenterBean;",
        "context", "Landroid/content/Context;", "mPresenter", "Lcom/ixsato/tangguo/presenter/CurrencyCenterPresenter;",
        "(Landroid/content/Context;Lcom/ixsato/tangguo/presenter/CurrencyCenterPresenter;)V", "adapter",
        "Lcom/ixsato/tangguo/ui/adapter/CcSignItemAdapter;", "getContext", "()Landroid/content/Context;", "setContext",
        "(Landroid/content/Context;)V", "tag", "", "getItemViewType", "position", "getLayoutId", "onBindViewHolder", "",
        "holder", "Lcom/ixsato/tangguo/ui/adapter/base/BaseDelegateAdapter$ViewHolder;", "payloads", "", "",
        "onCreateLayoutHelper", "Lcom/alibaba/android/vlayout/LayoutHelper;", "app_serverAppRelease"}, k = 1, mv = {1,
        1, 15})
public final class CcSignAdapter extends BaseDelegateAdapter<CurrencyCenterBean> {
   public CcSignItemAdapter adapter;
   @NotNull
   public Context context;
   public final CurrencyCenterPresenter presenter;
   public int state;

   public CcSignAdapter(@NotNull Context context, @NotNull CurrencyCenterPresenter mPresenter) {
      super(context);
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(mPresenter, "mPresenter");
      this.context = context;
      this.presenter = mPresenter;
      this.state = 1;
   }

   @NotNull
   public final Context getContext() {
      return this.context;
   }

   @Override
   public int getItemViewType(int position) {
      return AdapterItemType.CcSignAdapter.ordinal();
   }

   @Override
   public int getLayoutId() {
      return R.layout.adapter_cc_sign;
   }

   @Override
   @NotNull
   public LayoutHelper onCreateLayoutHelper() {
      return (LayoutHelper)(new LinearLayoutHelper());
   }

   public final void setContext(@NotNull Context context) {
      Intrinsics.checkParameterIsNotNull(context, "<set-?>");
      this.context = context;
   }

   @Override
   public void onBindViewHolder(@NotNull BaseDelegateAdapter.ViewHolder holder, final int position, @NotNull List<Object> payloads) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      Intrinsics.checkParameterIsNotNull(payloads, "payloads");
      super.onBindViewHolder(holder, position, payloads);
      // A "sign" payload only switches the Sunday item to its received look
      if(payloads.size() > 0 && Intrinsics.areEqual(payloads.get(0), "sign")) {
         LinearLayout llSunday = (LinearLayout)holder.getView(R.id.llSunday);
         TextView tvSunday = (TextView)holder.getView(R.id.tvSunday);
         llSunday.setBackground(Util.INSTANCE.getResDrawable(this.context, R.drawable.bg_gray_c1c1c1_c5));
         tvSunday.setTextColor(Util.INSTANCE.getResColor(this.context, R.color.white));
      }

   }

   @Override
   public void onBindViewHolder(@NotNull BaseDelegateAdapter.ViewHolder holder, final int position) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      CcSignItemAdapter adapter;
      NoScrollGridView gridView = (NoScrollGridView)holder.getView(2131231612);
      LinearLayout llSunday = (LinearLayout)holder.getView(R.id.llSunday);
      TextView tvSunday = (TextView)holder.getView(R.id.tvSunday);
      if(this.state == 2) {
         return;
      }

      this.state = 1;
      final ArrayList mList = ((CurrencyCenterBean)this.getMDatas().get(position)).getSignList();
      this.adapter = new CcSignItemAdapter(this.getMContext(), this.presenter);
      gridView.setAdapter(this.adapter);
      adapter = this.adapter;
      if(adapter != null) {
         adapter.setData(mList);
      }

      // The Sunday item is half of the screen width less 36dp
      int width = (Util.INSTANCE.getScreenWidth(this.context) - DisplayUtils.dp2px(this.context, 36.0F)) / 2;
      ViewGroup.LayoutParams layoutParams = llSunday.getLayoutParams();
      layoutParams.width = width;
      Object last = mList.get(mList.size() - 1);
      Intrinsics.checkExpressionValueIsNotNull(last, "list[list.size - 1]");
      final SignBean sign = (SignBean)last;
      if(sign.getReceive() == 1) {
         llSunday.setBackground(Util.INSTANCE.getResDrawable(this.context, R.drawable.bg_gray_c1c1c1_c5));
         tvSunday.setTextColor(Util.INSTANCE.getResColor(this.context, R.color.white));
      } else {
         llSunday.setBackground(Util.INSTANCE.getResDrawable(this.context, R.drawable.gradient_bg_yellow_fbeece_c5));
         tvSunday.setTextColor(Util.INSTANCE.getResColor(this.context, R.color.black));
      }

      tvSunday.setText((CharSequence)sign.getTitle());
      RxView.setOnClickListeners(new RxView.Action1() {
         @Override
         public final void onClick(View it) {
            if(sign.getToday() == 1) {
               CcSignAdapter.this.presenter.sign(mList.size() - 1);
            }

         }
      }, llSunday);
   }
}
