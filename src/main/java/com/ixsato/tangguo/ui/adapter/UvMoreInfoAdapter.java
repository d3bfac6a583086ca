/*
 * Fills one "more info" card from each UpgradeBean: the user's avatar and growth progress, a
 * flipping strip of equity entries, a grid of top images and the first recommended goods item.
 * onBindViewHolder reads the bean at its position from getDatas(), puts its base, top and choose
 * lists into the views it looks up by id, and attaches click analytics to the upgrade label and
 * the content layout. The avatar and the growth value come from AppConfig's user info, not from
 * the bean, so both show the current user at bind time.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.GoodsInfoBean;
import com.ixsato.tangguo.bean.UpgradeBean;
import com.ixsato.tangguo.bean.enums.AdapterItemType;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.ui.widget.EquityLayout;
import com.ixsato.tangguo.ui.widget.NoScrollGridView;
import com.ixsato.tangguo.ui.widget.TextProgress;

import app.common.core.manager.Analytics;
import app.common.core.manager.AppConfig;
import app.common.core.ui.adapter.UvMoreInfoImgAdapter;
import app.common.core.util.ClickHelper;
import app.common.core.util.HtmlHelper;
import app.common.core.util.ImageLoader2;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class UvMoreInfoAdapter extends BaseDelegateAdapter<UpgradeBean> {

    @NotNull
    public Context context;

    /**
     * Replaced with a new UvMoreInfoImgAdapter on each bind whose top list is not empty; otherwise
     * it keeps its last value.
     */
    public UvMoreInfoImgAdapter topAdapter;

    public UvMoreInfoAdapter(@NotNull Context context) {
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
        return AdapterItemType.UvMoreInfoAdapter.ordinal();
    }

    @Override
    @NotNull
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NotNull final ViewHolder holder, int position) {

        ImageView headView = (ImageView) holder.getView(R.id.ivHead);
        TextView growthDescView = (TextView) holder.getView(R.id.tvGrowthDesc);
        TextProgress progress = (TextProgress) holder.getView(R.id.textProgress);
        final TextView upgradeView = (TextView) holder.getView(R.id.tvUpgrade);
        ViewFlipper flipper = (ViewFlipper) holder.getView(R.id.vfLipper);
        NoScrollGridView gv_more = (NoScrollGridView) holder.getView(R.id.gridView);
        ImageView imageView = (ImageView) holder.getView(R.id.ivGoods);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvPrice = (TextView) holder.getView(R.id.tvPrice);
        final LinearLayout layout = (LinearLayout) holder.getView(R.id.llUVContent);

        UpgradeBean bean = getDatas().get(position);
        // 末位参数使用默认值
        ImageLoader2.load$default(ImageLoader2.INSTANCE, context, headView, AppConfig.Companion.getUserInfo().getHeadimg(), "circleCrop", null, 0, 32, null);
        growthDescView.setText(HtmlHelper.INSTANCE.fromHtml(bean.getBase().getTitle()));


        flipper.setInAnimation(context, R.anim.flipper_into);
        flipper.setOutAnimation(context, R.anim.flipper_out);

        // Clearing first keeps a rebound holder from stacking a second set of EquityLayout
        // children on top of the old ones; with an empty equity list the flipper is left with no
        // children.
        flipper.removeAllViews();
        ArrayList<UpgradeBean.Equity> equity = bean.getBase().getEquity();
        if (equity.size() > 0) {
            for (int i = 0, len = equity.size(); i < len; i++) {
                final UpgradeBean.Equity equity1 = equity.get(i);
                flipper.addView(new EquityLayout(context, equity1));
            }
        }
        // Each child stays shown for 3000 ms before the in and out animations swap it for the next
        // one.
        flipper.setFlipInterval(3000);
        flipper.startFlipping();

        // With a maximum of 100, the base progress value is read on a 0 to 100 scale, so 45 fills
        // 45% of the bar.
        progress.setMaxValue(100);
        progress.setValueAnimation(bean.getBase().getProgress());
        progress.setText("当前成长值：" + AppConfig.Companion.getUserInfo().getGrowup());


        // Only a non-empty top list gets a new grid adapter.
        if (bean.getTop().size() > 0) {
            topAdapter = new UvMoreInfoImgAdapter(context, bean.getTop());
            gv_more.setAdapter(topAdapter);
        }

        // 推荐商品
        final ArrayList<GoodsInfoBean> choose = bean.getChoose();
        // Only the first entry of choose is shown; if choose is empty, the goods image, title and
        // price views keep whatever they held before.
        if (choose.size() > 0) {
            final GoodsInfoBean goods = choose.get(0);
            ImageLoader2.load$default(ImageLoader2.INSTANCE, context, imageView, goods.getPic(), "round", null, 0, 32, null);
            tvTitle.setText(goods.getTitle());
            tvPrice.setText(String.valueOf(goods.getEndprice()));

        }

        // One callback serves both views and tells them apart by equality; the empty check before
        // choose.get(0) keeps a tap on the layout from throwing when there is no recommended
        // goods.
        ClickHelper.bind(new ClickHelper.ClickCallback() {
            @Override
            public void onClick(View view) {
                if (view.equals(upgradeView)) {
                    Analytics.INSTANCE.onEvent("upVip");
                } else if (view.equals(layout) && !choose.isEmpty()) {
                    Analytics.INSTANCE.onGoodsClick(choose.get(0));
                }
            }
        }, upgradeView, layout);
    }

    /**
     * Names the layout that holds the ids looked up in onBindViewHolder, such as ivHead, vfLipper
     * and llUVContent.
     */
    @Override
    public int getLayoutId2() {
        return R.layout.adapter_uv_more_info;
    }

}
