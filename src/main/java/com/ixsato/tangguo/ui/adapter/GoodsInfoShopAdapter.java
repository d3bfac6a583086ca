/*
 * Binds the shop block of a goods detail page into a one-item vlayout section: seller logo and
 * name, three scores with trend arrows, a platform logo, a remark that can be copied by long
 * press, and a star rating. Every view reads the goodInfo field, not the empty GoodsInfoBean
 * passed to setData. The detail and feedback buttons reach onClick through RxView. onClick either
 * opens the shop detail route carrying goodInfo or asks the presenter for feedback. For several
 * platforms both buttons are hidden.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.GoodsInfoBean;
import com.ixsato.tangguo.bean.enums.GoodsSite;
import com.ixsato.tangguo.presenter.GoodsDetailPresenter;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.ui.widget.StarBar;
import com.ixsato.tangguo.utils.ClipboardUtils;
import com.ixsato.tangguo.utils.ImageLoader2;
import com.ixsato.tangguo.utils.RxView;

import kotlin.Unit;

public final class GoodsInfoShopAdapter extends BaseDelegateAdapter<GoodsInfoBean> implements RxView.Action1 {
    public GoodsInfoBean goodInfo;
    public GoodsDetailPresenter mPresenter;

    public GoodsInfoShopAdapter(Context context, GoodsInfoBean goodInfo, GoodsDetailPresenter mPresenter) {
        super(context);
        this.goodInfo = goodInfo;
        this.mPresenter = mPresenter;
        setData(new GoodsInfoBean());
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tvDetail) {
            // The record is passed to the route as a Serializable extra under the key "good".
            ARouter.getInstance().build("/sweet/shopDetailActivity").withSerializable("good", goodInfo).navigation();
        } else if (id == R.id.tvFeedback) {
            mPresenter.onFeedbackClick();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_goods_info_shop;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(BaseDelegateAdapter.ViewHolder holder, int position) {
        ImageView ivLogo = (ImageView) holder.getView(R.id.ivGoodsShopIcon);
        ImageView ivGoodsShopDescribeTrend = (ImageView) holder.getView(R.id.ivGoodsShopDescribeTrend);
        ImageView ivGoodsShopServerTrend = (ImageView) holder.getView(R.id.ivGoodsShopServerTrend);
        ImageView ivGoodsShopLogisticsTrend = (ImageView) holder.getView(R.id.ivGoodsShopLogisticsTrend);
        ImageView ivLogoShop = (ImageView) holder.getView(R.id.ivGoodsShopLogo);

        TextView tvGoodShopName = (TextView) holder.getView(R.id.tvGoodShopName);
        TextView tvGoodsShopDescribe = (TextView) holder.getView(R.id.tvGoodsShopDescribe);
        TextView tvGoodsShopServer = (TextView) holder.getView(R.id.tvGoodsShopServer);
        TextView tvGoodsShopLogistics = (TextView) holder.getView(R.id.tvGoodsShopLogistics);
        TextView tvGoodShopMode = (TextView) holder.getView(R.id.tvGoodShopMode);
        TextView tvDetail = (TextView) holder.getView(R.id.tvDetail);
        TextView tvConsult = (TextView) holder.getView(R.id.tvFeedback);
        RelativeLayout rlRemark = (RelativeLayout) holder.getView(R.id.rlRemark);
        StarBar shopSign = (StarBar) holder.getView(R.id.shopSign);

        ImageLoader2.load$default(ImageLoader2.INSTANCE, getContext(), ivLogo, goodInfo.getSeller_logo(), "", null, 0, 48, null);

        tvGoodShopName.setText(goodInfo.getNick());

        tvGoodsShopDescribe.setText("宝贝描述：" + goodInfo.getDescribe_score());
        // A highgap of -1, 0 or 1 selects the low, flat or high arrow. Any other value leaves the
        // arrow view with whatever image it already had. The service and logistics rows below use
        // the same mapping.
        if (goodInfo.getDescribe_highgap() == -1) {
            ivGoodsShopDescribeTrend.setImageResource(R.mipmap.low);
        } else if (goodInfo.getDescribe_highgap() == 0) {
            ivGoodsShopDescribeTrend.setImageResource(R.mipmap.flat);
        } else if (goodInfo.getDescribe_highgap() == 1) {
            ivGoodsShopDescribeTrend.setImageResource(R.mipmap.high);
        }

        tvGoodsShopServer.setText("卖家服务：" + goodInfo.getService_score());
        if (goodInfo.getService_highgap() == -1) {
            ivGoodsShopServerTrend.setImageResource(R.mipmap.low);
        } else if (goodInfo.getService_highgap() == 0) {
            ivGoodsShopServerTrend.setImageResource(R.mipmap.flat);
        } else if (goodInfo.getService_highgap() == 1) {
            ivGoodsShopServerTrend.setImageResource(R.mipmap.high);
        }

        tvGoodsShopLogistics.setText("物流服务：" + goodInfo.getLogistics_score());
        if (goodInfo.getLogistics_highgap() == -1) {
            ivGoodsShopLogisticsTrend.setImageResource(R.mipmap.low);
        } else if (goodInfo.getLogistics_highgap() == 0) {
            ivGoodsShopLogisticsTrend.setImageResource(R.mipmap.flat);
        } else if (goodInfo.getLogistics_highgap() == 1) {
            ivGoodsShopLogisticsTrend.setImageResource(R.mipmap.high);
        }

        // Tmall, Taobao and any unknown site keep both buttons, and an unknown site falls back to
        // the Taobao logo. PDD, JD, VIP, SN and self-support hide both buttons. Nothing in this
        // method makes the buttons visible again once hidden.
        int site = goodInfo.getSite();
        if (site == GoodsSite.TM_GOODS.getType()) {
            ivLogoShop.setImageResource(R.mipmap.img_shopstore_tianmao_logo);
        } else if (site == GoodsSite.TB_GOODS.getType()) {
            ivLogoShop.setImageResource(R.mipmap.img_shopstore_taobao_logo);
        } else if (site == GoodsSite.PDD_GOODS.getType()) {
            ivLogoShop.setImageResource(R.mipmap.img_shopstore_pdd);
            tvDetail.setVisibility(View.GONE);
            tvConsult.setVisibility(View.GONE);
        } else if (site == GoodsSite.JD_GOODS.getType()) {
            ivLogoShop.setImageResource(R.mipmap.img_shopstore_jd);
            tvDetail.setVisibility(View.GONE);
            tvConsult.setVisibility(View.GONE);
        } else if (site == GoodsSite.VIP_GOODS.getType()) {
            ivLogoShop.setImageResource(R.mipmap.img_shopstore_wph);
            tvDetail.setVisibility(View.GONE);
            tvConsult.setVisibility(View.GONE);
        } else if (site == GoodsSite.SN_GOODS.getType()) {
            ivLogoShop.setImageResource(R.mipmap.img_shopstore_sn);
            tvDetail.setVisibility(View.GONE);
            tvConsult.setVisibility(View.GONE);
        } else if (site == GoodsSite.SELF_SUPPORT.getType()) {
            ivLogoShop.setImageResource(R.mipmap.img_shopstore_self);
            tvConsult.setVisibility(View.GONE);
            tvDetail.setVisibility(View.GONE);
        } else {
            ivLogoShop.setImageResource(R.mipmap.img_shopstore_taobao_logo);
        }

        final String remark = goodInfo.getRemark();

        // An empty remark hides the whole remark row, and the row is never set visible here. A
        // non-empty remark is written into the mode text view.
        if (remark.isEmpty()) {
            rlRemark.setVisibility(View.GONE);
        } else {
            tvGoodShopMode.setText(remark);
        }

        // long press copies the remark to the clipboard
        tvGoodShopMode.setOnLongClickListener(v -> {
            // The listener captures this bind's remark. The toast shows only when the callback
            // reports that the copy succeeded, and returning Unit satisfies the Kotlin callback's
            // return type.
            ClipboardUtils.copy$default(ClipboardUtils.INSTANCE, getContext(), remark, false, copied -> {
                if (copied) {
                    Toast.makeText(getContext(), "复制成功", Toast.LENGTH_LONG).show();
                }
                return Unit.INSTANCE;
            }, 4, null);
            // Returning true consumes the long press, so the view's ordinary click is not
            // triggered after it.
            return true;
        });

        shopSign.setIntegerMark(true);

        shopSign.setStarMark(goodInfo.getSeller_score());

        // Both buttons are registered even when the site branch above has hidden them, so onClick
        // only receives their taps while they are visible.
        RxView.click(this, tvDetail, tvConsult);
    }
}
