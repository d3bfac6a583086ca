/*
 * Binds one goods row per GoodsInfoBean: its image, title, current price and struck-through
 * original price, a sales progress bar and a reward line that depends on the user's role. The role
 * comes from CommonDataManager's user info and decides both the reward text and the limit label.
 * Taps on the share icon, the buy label or the whole row all reach one click action, which either
 * shows a toast or jumps to the goods through AppRoute.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.GoodsInfoBean;
import com.ixsato.tangguo.utils.AdapterItemType;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.common.CommonDataManager;
import com.ixsato.tangguo.common.helper.ToastHelper;
import com.ixsato.tangguo.utils.RxView;
import com.ixsato.tangguo.utils.Util;
import com.ixsato.tangguo.utils.ImageViewBind;

import org.jetbrains.annotations.NotNull;

public final class UvMorePushItemAdapter extends BaseDelegateAdapter<GoodsInfoBean> {

    @NotNull
    public Context context;


    public UvMorePushItemAdapter(@NotNull Context context) {
        super(context);
        this.context = context;
    }

    public final void setContext(@NotNull Context context) {
        this.context = context;
    }

    @NotNull
    public final Context getContext() {
        return context;
    }

    @Override
    public int getItemViewType(int position) {
        return AdapterItemType.UvMorePushItemAdapter.ordinal();
    }

    @Override
    @NotNull
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        LinearLayout layout = (LinearLayout) holder.getView(R.id.llRobItem);
        ImageView imageView = (ImageView) holder.getView(R.id.ivGoods);
        TextView tvLimit = (TextView) holder.getView(R.id.tvLitmit);
        TextView tvGrowth = (TextView) holder.getView(R.id.tvGrowth);
        ImageView ivShare = (ImageView)holder.getView(R.id.ivShare);
        TextView tvRobBuy = (TextView) holder.getView(R.id.tvRobBuy);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvPrice = (TextView) holder.getView(R.id.tvPrice);
        TextView tvPriceOld = (TextView) holder.getView(R.id.tvPriceOld);
        TextView tvSmallTitle = (TextView) holder.getView(R.id.tvSmallTitle);
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progress);
        TextView textView = (TextView) holder.getView(R.id.tvRobProgress);

        final GoodsInfoBean goods = getDatas().get(position);

        ImageViewBind.Companion.setImage(context, imageView, goods.getLevel_img(), null, "corner", 10);
        // Set first as a default; the role branch below overwrites it in both cases.
        tvLimit.setText("限时特惠直升");
        // Roles above 1 see the commission, so a superior_money of 5 gives "赚5元" along with the
        // invite label; role 1 or lower sees "成长值+" followed by the growth value, along with the
        // limited-offer label.
        if (CommonDataManager.Companion.getUserInfo().getRole() > 1) {
            tvGrowth.setText("赚" + goods.getSuperior_money() + "元");
            if(tvLimit!=null) {
                tvLimit.setText("邀请好友购买");
            }
        }else{
            tvGrowth.setText("成长值+" + goods.getGrowup());
            if(tvLimit!=null) {
                tvLimit.setText("限时特惠直升");
            }
        }
        tvTitle.setText(goods.getTitle());
        tvPrice.setText(goods.getEndprice() + "");
        // 已抢购数量占限量的百分比
        int progress = goods.getLimit() == 0 ? 0 : (int) ((float) goods.getVolume() / goods.getLimit() * 100);
        // Only the number and the percent sign sit inside the red font tag, and the whole string
        // is passed to Util.formatHtml before it is shown.
        String s = "已抢购<font color='#ff0034'>"+progress+"%</font>";
        progressBar.setProgress(progress);
        textView.setText(Util.INSTANCE.formatHtml(s));
        tvPriceOld.setText("原价" + goods.getPrice()+"");
        // Adds strike-through to the view's paint flags, marking the original price.
        tvPriceOld.setPaintFlags(tvPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvSmallTitle.setText(goods.getSmall_title());

        // The buy label and the whole row both lead to goodsJump for the bound goods, while the
        // share icon only shows a toast; views are matched by equality against the three passed
        // in.
        RxView.setOnClickListeners(new RxView.Action1() {
            @Override
            public void onClick(View view) {
                if (view.equals(ivShare)) {
                    ToastHelper.INSTANCE.show(UvMorePushItemAdapter.this.getContext(), "分享");
                } else if (view.equals(tvRobBuy) || view.equals(layout)) {
                    AppRoute.Companion.goodsJump(goods);
                }
            }
        }, ivShare, tvRobBuy, layout);

    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_uv_more_push_item;
    }

}
