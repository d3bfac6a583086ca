/*
 * Shows a confirm-order screen, lets the user pick a pay type and a coupon, and submits the order
 * through ConfirmOrderPresenter. initialize() reads the routed strings and the "bean" price extra.
 * When tId is empty it draws the item from those values and request() asks the presenter for
 * prices by the bean id. Otherwise it asks the presenter for coupon info by tId. The presenter
 * reports back through bindData, getCouponMoney and hintCoupon, which all read the shared bean.
 * Views are looked up once through getCachedView and kept in viewCache6.
 */
package com.ixsato.tangguo.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseTitleBarActivity;
import com.obrivia.mvp.framelibrary.ui.widget.TitleHeaderBar;
import com.ixsato.tangguo.bean.EquityInfoVideoBean;
import com.ixsato.tangguo.bean.TovInfoBean;
import com.ixsato.tangguo.common.CommonDataManager;
import com.ixsato.tangguo.contract.ConfirmOrderContract;
import com.ixsato.tangguo.presenter.ConfirmOrderPresenter;
import com.ixsato.tangguo.ui.adapter.PayTypeAdapter;
import com.ixsato.tangguo.utils.ImageViewBind;
import com.ixsato.tangguo.utils.MathUtils;
import com.ixsato.tangguo.utils.RxView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

import javax.inject.Inject;

import kotlin.jvm.JvmField;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 确认订单页面
 */
@Route(path = "/sweet/ConfirmOrderActivity")
@SuppressLint("SetTextI18n")
public final class ConfirmOrderActivity extends BaseTitleBarActivity implements ConfirmOrderContract.COrderView, RxView.Action1 {

    /**
     * Set by ARouter injection in initialize() from the "icon" extra, which is the image drawn by
     * bindPriceInfo.
     */
    @Autowired
    @JvmField
    @NotNull
    public String icon = "";
    @Autowired
    @JvmField
    @NotNull
    public String name = "";
    /**
     * Nullable because a missing extra injects null, so onClick sends "" in its place.
     */
    @Autowired
    @JvmField
    @Nullable
    public String account = "";
    /**
     * Picks the data path: empty or null means local price binding plus a price request, anything
     * else means a coupon-info request.
     */
    @Autowired
    @JvmField
    @Nullable
    public String tId = "";
    @Inject
    @NotNull
    public ConfirmOrderPresenter mPresenter;
    public PayTypeAdapter payTypeAdapter;
    /**
     * Maps a view id (boxed Integer) to the View found for it, created lazily by getCachedView.
     */
    public HashMap viewCache6;
    /**
     * Starts true and gates whether tapping rlCoupon opens the presenter's coupon list.
     */
    public boolean isCoupon = true;
    /**
     * Price data for the order; its promotion price is the base that the pay totals are computed
     * from and is overwritten by bindData.
     */
    public EquityInfoVideoBean.PriceBean bean = new EquityInfoVideoBean.PriceBean();

    @Override
    public int getLayoutId() {
        // Sets the title bar colour as a side effect before the layout id is handed back.
        setTitleBarColor(R.color.white, true);
        return R.layout.activity_confirm_order;
    }

    public final void setMPresenter(@NotNull ConfirmOrderPresenter presenter) {
        // Rejects a null presenter with an exception before assigning it.
        Intrinsics.checkParameterIsNotNull(presenter, "<set-?>");
        this.mPresenter = presenter;
    }

    /**
     * 初始化Rv, 初始化一系列ui
     */
    @Override
    public void initialize() {
        // Must run before anything reads icon, name, account or tId, because it fills them from
        // the intent extras.
        ARouter.getInstance().inject(this);
        // 第二个参数使用默认值
        setTitle("确认订单");
        Serializable serializable = getIntent().getSerializableExtra("bean");
        // Any missing or differently typed "bean" extra falls back to an empty PriceBean, so later
        // getters always have an object.
        if (!(serializable instanceof EquityInfoVideoBean.PriceBean)) {
            serializable = null;
        }
        bean = (EquityInfoVideoBean.PriceBean) serializable;
        if (bean == null) {
            bean = new EquityInfoVideoBean.PriceBean();
        }
        //设置recycler的布局管理器，禁止纵向滚动
        LinearLayoutManager payTypeLayout = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        RecyclerView payTypeRecycler = (RecyclerView) getCachedView(R.id.payTypeRecycler);
        payTypeRecycler.setLayoutManager(payTypeLayout);
        payTypeAdapter = new PayTypeAdapter(this);
        payTypeRecycler.setAdapter(payTypeAdapter);
        payTypeAdapter.setDatas(CommonDataManager.Companion.getConfig().getPayBase());
        // With no tId the screen is drawn at once from the intent values, and request() then
        // fetches prices by bean id.
        if (TextUtils.isEmpty(tId)) {
            bindPriceInfo();
        } else {
            mPresenter.requestCouponInfo(tId);
        }
    }

    @Override
    public void setEvent() {
        super.setEvent();
        RxView.setOnClickListeners(this, (RelativeLayout) getCachedView(R.id.rlCoupon), (TextView) getCachedView(R.id.tvSurePay),
                ((TitleHeaderBar) getCachedView(R.id.titleHeaderBar)).getLeftLinear());
    }

    @NotNull
    public final ConfirmOrderPresenter getMPresenter() {
        return mPresenter;
    }

    @Override
    public void getCouponMoney(@NotNull String couponMoney) {
        Intrinsics.checkParameterIsNotNull(couponMoney, "couponMoney");
        // An empty amount or exactly "0" counts as no coupon, while every other string, such as
        // "0.00", is shown as a coupon amount.
        if (!TextUtils.isEmpty(couponMoney) && !Intrinsics.areEqual(couponMoney, "0")) {
            TextView tvCoupon = (TextView) getCachedView(R.id.tvCoupon);
            if (tvCoupon != null) {
                tvCoupon.setText(couponMoney + "元优惠券");
            }
        } else {
            TextView tvCoupon = (TextView) getCachedView(R.id.tvCoupon);
            if (tvCoupon != null) {
                tvCoupon.setText("未选择优惠券");
            }
        }
        TextView tvCoupones = (TextView) getCachedView(R.id.tvCoupones);
        if (tvCoupones != null) {
            tvCoupones.setText("-¥" + couponMoney);
        }
        // The amount due is the promotion price minus the coupon. For example, promotion price 30
        // and coupon "5" give a BigDecimal of value 25 for both the pay text and the button.
        String moneyText = MathUtils.INSTANCE.subtract(String.valueOf(bean.getPromotion_price()), couponMoney).toString();
        TextView tvPay = (TextView) getCachedView(R.id.tvPay);
        if (tvPay != null) {
            tvPay.setText(moneyText);
        }
        TextView tvSurePay = (TextView) getCachedView(R.id.tvSurePay);
        if (tvSurePay != null) {
            tvSurePay.setText("确认支付¥" + moneyText);
        }
    }

    @Override
    public void hintCoupon() {
        // Used when no coupon applies: swaps the coupon label for the no-coupon label and shows
        // the full promotion price as the amount due.
        TextView tvNoCoupon = (TextView) getCachedView(R.id.tvNoCoupon);
        if (tvNoCoupon != null) {
            tvNoCoupon.setVisibility(View.VISIBLE);
        }
        TextView tvCoupon = (TextView) getCachedView(R.id.tvCoupon);
        if (tvCoupon != null) {
            tvCoupon.setVisibility(View.GONE);
        }
        TextView tvPay = (TextView) getCachedView(R.id.tvPay);
        if (tvPay != null) {
            tvPay.setText(String.valueOf(bean.getPromotion_price()));
        }
        TextView tvSurePay = (TextView) getCachedView(R.id.tvSurePay);
        if (tvSurePay != null) {
            tvSurePay.setText("确认支付¥" + bean.getPromotion_price());
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the presenter instead of the default finish.
        mPresenter.goBack();
    }

    @Override
    public void onClick(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Matches the clicked view against the cached views that setEvent registered with RxView.
        if (Intrinsics.areEqual(view, ((TitleHeaderBar) getCachedView(R.id.titleHeaderBar)).getLeftLinear())) {
            mPresenter.goBack();
        } else if (Intrinsics.areEqual(view, (RelativeLayout) getCachedView(R.id.rlCoupon))) {
            if (isCoupon) {
                mPresenter.showCouponList();
            }
        } else if (Intrinsics.areEqual(view, (TextView) getCachedView(R.id.tvSurePay))) {
            // 去支付
            mPresenter.submitOrder(
                    String.valueOf(bean.getId()),
                    account != null ?account : "",
                    payTypeAdapter.getPayId(),
                    tId != null ? tId : "");
        }
    }

    @Override
    public void request() {
        // Price lookup happens only on the no-tId path, and the presenter's reply arrives in
        // bindData.
        if (TextUtils.isEmpty(tId)) {
            mPresenter.requestPriceByTid(bean.getId());
        }
    }

    @Override
    public void clearViewCache() {
        // Empties the map but keeps it, so the next lookup calls findViewById again.
        if (this.viewCache6 != null) {
            this.viewCache6.clear();
        }
    }

    @Override
    public View getCachedView(int id) {
        if (this.viewCache6 == null) {
            this.viewCache6 = new HashMap();
        }

        // On a miss the found view is cached. A null result is stored too, but because a stored
        // null also reads as a miss, the lookup is retried next time.
        View view = (View) this.viewCache6.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache6.put(id, view);
        }

        return view;
    }

    @Override
    public void bindData(@NotNull TovInfoBean bean) {
        Intrinsics.checkParameterIsNotNull(bean, "bean");
        // Copies the fetched promotion price into the shared bean so that getCouponMoney and
        // hintCoupon total against it.
        this.bean.setPromotion_price(bean.getPromotion_price());
        ImageViewBind.Companion.setImage(this, (ImageView) getCachedView(R.id.ivImg), bean.getC_img(), null, "circleCrop", 8);
        TextView tvTitle = (TextView) getCachedView(R.id.tvTitle);
        if (tvTitle != null) {
            // The title joins class_title, c_title and title with no separator.
            tvTitle.setText(bean.getClass_title() + bean.getC_title() + bean.getTitle());
        }
        TextView tvPgPrice = (TextView) getCachedView(R.id.tvPgPrice);
        if (tvPgPrice != null) {
            tvPgPrice.setText(String.valueOf(bean.getPromotion_price()));
        }
        TextView tvDiscount = (TextView) getCachedView(R.id.tvDiscount);
        // An empty tips string hides the discount label, and any other value shows it as the text.
        if (bean.getTips().length() == 0) {
            tvDiscount.setVisibility(View.GONE);
        } else {
            tvDiscount.setVisibility(View.VISIBLE);
            if (tvDiscount != null) {
                tvDiscount.setText(bean.getTips());
            }
        }
        TextView tvOPrice = (TextView) getCachedView(R.id.tvOPrice);
        if (tvOPrice != null) {
            tvOPrice.setText("官方价¥" + bean.getPrice());
        }
        if (tvOPrice != null) {
            // Strikes through the official price; the other paint flags are kept.
            tvOPrice.setPaintFlags(tvOPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        TextView tvSpecification = (TextView) getCachedView(R.id.tvSpecification);
        if (tvSpecification != null) {
            tvSpecification.setText(bean.getC_title() + bean.getTitle());
        }
        TextView tvPq = (TextView) getCachedView(R.id.tvPq);
        if (tvPq != null) {
            // The quantity text is always fixed at "1".
            tvPq.setText("1");
        }
        TextView tvOp = (TextView) getCachedView(R.id.tvOp);
        if (tvOp != null) {
            tvOp.setText("¥" + bean.getPrice());
        }
        // The discount line is the official price string minus the promotion price, computed in
        // BigDecimal by MathUtils.
        BigDecimal scale = MathUtils.INSTANCE.subtract(bean.getPrice(), String.valueOf(bean.getPromotion_price()));
        TextView tvPandaZk = (TextView) getCachedView(R.id.tvPandaZk);
        if (tvPandaZk != null) {
            tvPandaZk.setText("-¥" + scale);
        }
    }

    /**
     * 绑定数据
     */
    private void bindPriceInfo() {
        // Draws the item from the intent's icon and name plus the "bean" extra, with no server
        // data.
        ImageViewBind.Companion.setImage(this, (ImageView) getCachedView(R.id.ivImg), icon, null, "circleCrop", 8);
        TextView tvTitle = (TextView) getCachedView(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(name + bean.getC_title() + bean.getTitle());
        }
        TextView tvPgPrice = (TextView) getCachedView(R.id.tvPgPrice);
        if (tvPgPrice != null) {
            tvPgPrice.setText(String.valueOf(bean.getPromotion_price()));
        }
        TextView tvDiscount = (TextView) getCachedView(R.id.tvDiscount);
        if (bean.getTips().length() == 0) {
            tvDiscount.setVisibility(View.GONE);
        } else {
            tvDiscount.setVisibility(View.VISIBLE);
            if (tvDiscount != null) {
                tvDiscount.setText(bean.getTips());
            }
        }
        TextView tvOPrice = (TextView) getCachedView(R.id.tvOPrice);
        if (tvOPrice != null) {
            tvOPrice.setText("官方价¥" + bean.getPrice());
        }
        if (tvOPrice != null) {
            // Strike-through is applied the same way as in bindData.
            tvOPrice.setPaintFlags(tvOPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        TextView tvSpecification = (TextView) getCachedView(R.id.tvSpecification);
        if (tvSpecification != null) {
            tvSpecification.setText(bean.getC_title() + bean.getTitle());
        }
        TextView tvPq = (TextView) getCachedView(R.id.tvPq);
        if (tvPq != null) {
            tvPq.setText("1");
        }
        TextView tvOp = (TextView) getCachedView(R.id.tvOp);
        if (tvOp != null) {
            tvOp.setText("¥" + bean.getPrice());
        }
        // The difference is taken in double and then rounded to two places half-up. For example,
        // 39.9 − 29.9 comes out just under 10 as a double and is shown as "10.00".
        BigDecimal scale = new BigDecimal(bean.getPrice() - bean.getPromotion_price()).setScale(2, BigDecimal.ROUND_HALF_UP);
        TextView tvPandaZk = (TextView) getCachedView(R.id.tvPandaZk);
        if (tvPandaZk != null) {
            tvPandaZk.setText("-¥" + scale);
        }
    }
}
