/*
 * Binds goods list rows for a vlayout delegate adapter. Each row takes one of three forms chosen
 * by the item's site value: an ad image, a gold-coin pig card, or a full goods card with title,
 * prices, coupon or discount, sales count, rebate and an optional rank badge. The layout resource
 * can be swapped at run time through changeLayout, and that choice also picks the image corner
 * style and which pig image list is used. After the form-specific part, non-ad rows get the store
 * name and one shared click handler that tells the item, gold and store views apart.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.bean.GoodsInfoBean;
import com.ixsato.tangguo.bean.enums.AdapterItemType;
import com.ixsato.tangguo.bean.enums.GoodsSite;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.ui.widget.DrawText;
import com.ixsato.tangguo.ui.widget.RankingView;

import com.shop.app.common.Analytics;
import com.shop.app.common.ConfigManager;
import com.shop.app.model.ApiModel;
import com.shop.app.utils.ClipboardUtils;
import com.shop.app.utils.CouponPriceUtils;
import com.shop.app.utils.ImageLoader2;
import com.shop.app.utils.NumberFormatter;
import com.shop.app.utils.RxView;
import com.shop.app.utils.RxView.Action1;
import com.shop.app.utils.SiteIconUtils;
import com.shop.app.utils.ViewDelay;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

public final class GoodItemAdapter extends BaseDelegateAdapter<GoodsInfoBean> {
    /**
     * When true, goods cards get the white rounded background; when false, the background is left
     * as it is.
     */
    private boolean isShow;
    /**
     * Enables the rank badge: medal images for the first three positions and a numbered label
     * after that.
     */
    private boolean isRanking;
    private LayoutHelper mHelper;
    private Context context;
    private ApiModel apiModel;
    /**
     * Resource ids of pig images, refilled from ConfigManager each time a pig row is bound.
     */
    private ArrayList<Integer> pigList;
    /**
     * Last random index and image id picked for a pig row; the chosen id is also written into the
     * item itself.
     */
    private int radom=0;
    private int goldImg=0;
    /**
     * Layout resource returned by getLayoutId, changed through changeLayout.
     */
    private int layoutId;

    public final int getGoldImg() {
        return this.goldImg;
    }

    public final void setGoldImg(int i) {
        this.goldImg = i;
    }

    /**
     * Every row reports one view type whatever its form, so ad, pig and goods rows share holders,
     * and each bind must reset the visibility of the other forms' views.
     */
    @Override
    public int getItemViewType(int position) {
        return AdapterItemType.GoodItemAdapter.ordinal();
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mHelper;
    }

    // Applies the default values for the arguments whose bit is set in mask
    public GoodItemAdapter(Context context, LayoutHelper mHelper, ApiModel apiModel, boolean isShow, boolean isRanking,
            int layoutId, int mask, DefaultConstructorMarker marker) {
        // For example, mask 0x30 keeps apiModel and isShow as passed but uses false for isRanking
        // and R.layout.goods_item_holder for the layout. Bits 1 and 2 are not read, so context and
        // mHelper are always taken as passed.
        this(context, mHelper, (mask & 4) != 0 ? null : apiModel, (mask & 8) != 0 ? false : isShow,
                (mask & 0x10) != 0 ? false : isRanking, (mask & 0x20) != 0 ? R.layout.goods_item_holder : layoutId);
    }

    public GoodItemAdapter(@NotNull Context context, @NotNull LayoutHelper mHelper, @Nullable ApiModel apiModel, boolean isShow,
            boolean isRanking, int layoutId) {
        super(context);
        this.context = context;
        this.mHelper = mHelper;
        this.apiModel = apiModel;
        this.isShow = isShow;
        this.isRanking = isRanking;
        this.layoutId = layoutId;
        // Starts empty; the pig branch replaces it before reading from it.
        this.pigList= new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, final int position) {
        /**
         * 商品图片
         */
        final ImageView ivGoodImg = (ImageView) holder.getView(R.id.ivGoodImg);
        /**
         * 商品标题
         */
        final TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        final TextView tvEndprice = (TextView) holder.getView(R.id.tv_endprice);
        /**
         * 商品原价
         */
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);

        TextView tvCoupon = (TextView) holder.getView(R.id.tv_coupon);

        LinearLayout llCoupon = (LinearLayout) holder.getView(R.id.ll_coupon);

        TextView tvBug = (TextView) holder.getView(R.id.tvBug);

        LinearLayout llDiscount = (LinearLayout) holder.getView(R.id.llDiscount);

        TextView tvDiscount = (TextView) holder.getView(R.id.tvDiscount);

        ImageView ivZkLogo = (ImageView) holder.getView(R.id.ivZkLogo);

        TextView tvReturn = (TextView) holder.getView(R.id.tvReturn);

        RelativeLayout rlCardlayout = (RelativeLayout) holder.getView(R.id.rlCardlayout);
        LinearLayout llItemLayout = (LinearLayout) holder.getView(R.id.llItemLayout);
        RelativeLayout rlRankLayout = (RelativeLayout) holder.getView(R.id.rlRankLayout);
        ImageView rankImg = (ImageView) holder.getView(R.id.rankImg);
        RelativeLayout rlRankText = (RelativeLayout) holder.getView(R.id.rlRankText);
        LinearLayout llPig = (LinearLayout) holder.getView(R.id.llPig);
        ImageView ivPig = (ImageView) holder.getView(R.id.ivPig);
        TextView tvPigDesc = (TextView) holder.getView(R.id.tvPigDesc);
        LinearLayout llGetGold = (LinearLayout) holder.getView(R.id.llGetGold);
        ImageView ivGold = (ImageView) holder.getView(R.id.ivGold);
        //广告图片
        ImageView ivAdImg = (ImageView) holder.getView(R.id.ivAD);

        TextView tvQuanStyle = (TextView) holder.getView(R.id.tvQuanStyle);
        TextView tvMoneyStyle = (TextView) holder.getView(R.id.tvMoneyStyle);
        TextView tvStore = (TextView) holder.getView(R.id.tvStore);
        ImageView iv_store = (ImageView) holder.getView(R.id.ivStore);
        LinearLayout llShop = (LinearLayout) holder.getView(R.id.llShop);
        LinearLayout llInfo = (LinearLayout) holder.getView(R.id.llInfo);

        GoodsInfoBean mGoodsInfoBean =  getMDatas().get(position);

        // Site 998 selects the ad form: only the ad image is shown, and the method returns before
        // the store and click setup below, so ad rows get only the AdClickListener.
        if(mGoodsInfoBean.getSite() == 998) {
            // 广告
            llItemLayout.setVisibility(View.GONE);
            llPig.setVisibility(View.GONE);
            ivAdImg.setVisibility(View.VISIBLE);
            ImageLoader2.load(ImageLoader2.INSTANCE, context, ivAdImg, mGoodsInfoBean.getPic(), "round", null, 0, 48, null);
            RxView.setClickListener(new AdClickListener(mGoodsInfoBean), ivAdImg);
            return;
        } else if(mGoodsInfoBean.getSite() == 999) {
            // 金币猪
            llPig.setVisibility(View.VISIBLE);
            llItemLayout.setVisibility(View.GONE);
            ivAdImg.setVisibility(View.GONE);
            tvPigDesc.setText(mGoodsInfoBean.getRemark());
            // The holder layout uses ConfigManager's holder pig list, and any other layout uses
            // the general one.
            this.pigList = layoutId == R.layout.goods_item_holder ? ConfigManager.PigConfig.INSTANCE.getHolderPigs():ConfigManager.PigConfig.INSTANCE.getPigs();
            // A goldImg of 0 means no image has been chosen yet, and the pick is stored on the
            // item so rebinding the same position shows the same pig. With 4 images and
            // Math.random() at 0.6, the index is (int) 2.4 = 2.
            if(mGoodsInfoBean.getGoldImg() == 0) {
                radom = (int)(Math.random() * pigList.size());
                goldImg = pigList.get(radom);
                getMDatas().get(position).setGoldImg(goldImg);
            }
            ImageLoader2.load(ImageLoader2.INSTANCE, context, ivPig, "", null, "fitCenter", 0, mGoodsInfoBean.getGoldImg(), null, 160, null);

           // Passes the gold icon to ViewDelay.disable with 5000 ms; a null view is skipped.
           showGoldCoinAnimation(ivGold);
        } else {
            // 商品
            llItemLayout.setVisibility(View.VISIBLE);
            llPig.setVisibility(View.GONE);
            ivAdImg.setVisibility(View.GONE);
            // 获得是两张图的宽度
            // 宽度-边距-之间的间隔 / 2
            int layoutParam = ClipboardUtils.INSTANCE.getScreenWidth(context) /  2  - 27;

            // The division is done in integers first: a 1080 px wide screen gives 1080 / 2 - 27 =
            // 513 px, which becomes the image height.
            ivGoodImg.getLayoutParams().height = layoutParam ;
            // The holder layout loads the picture with the corner style, and other layouts use
            // round.
            if(layoutId == R.layout.goods_item_holder) {
                ImageLoader2.load(ImageLoader2.INSTANCE, context, ivGoodImg, mGoodsInfoBean.getPic(), "corner", null, 0, 48, null);
            } else {
                ImageLoader2.load(ImageLoader2.INSTANCE, context, ivGoodImg, mGoodsInfoBean.getPic(), "round", null, 0, 48, null);
            }

            // The title starts with two spaces: the site icon span covers the first character, and
            // the second is left as a gap before the title.
            SpannableString spannableString = new SpannableString("  " + mGoodsInfoBean.getTitle());
            spannableString.setSpan(SiteIconUtils.getSiteIcon(SiteIconUtils.INSTANCE, getMContext(), mGoodsInfoBean.getSite(), tvTitle.getLineHeight(), false, 8, null), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spannableString, TextView.BufferType.SPANNABLE);
            /** 设置券后价格*/
            tvEndprice.setText(String.valueOf(mGoodsInfoBean.getEndprice()));
            /**  如果券后价格大于10000,那么原价不显示*/
            if (mGoodsInfoBean.getEndprice() > 10000) {
                // INVISIBLE rather than GONE keeps the original price's space in the row.
                tvPrice.setVisibility(View.INVISIBLE);
            } else {
                tvPrice.setVisibility(View.VISIBLE);
            }
            /** 设置原价格*/
            tvPrice.setText("¥"+mGoodsInfoBean.getPrice());
            /** 设置删除线*/
            tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            /** 设置优惠券*/
            if (mGoodsInfoBean.getCoupon_money().length() > 0 &&
                    Double.parseDouble(mGoodsInfoBean.getCoupon_money()) > 0) {
                // Reached only when coupon_money is non-empty and parses above zero. The length
                // check runs first, so an empty string is never parsed, and a value like "0.00"
                // takes the no-coupon branch. With a coupon, VIP and SN goods hide the sales count
                // and other sites show it; the discount row stays hidden either way.
                llCoupon.setVisibility(View.VISIBLE);
                tvCoupon.setText(mGoodsInfoBean.getCoupon_money()+"元");
                if (mGoodsInfoBean.getSite() == GoodsSite.VIP_GOODS.getType() || mGoodsInfoBean.getSite() == GoodsSite.SN_GOODS.getType()) {
                    llDiscount.setVisibility(View.GONE);
                    tvBug.setVisibility(View.GONE);
                } else {
                    llDiscount.setVisibility(View.GONE);
                    tvBug.setVisibility(View.VISIBLE);
                }
            } else {

                // Without a coupon, VIP and SN goods show a discount badge when discount is
                // neither empty nor "0", so "8.5" renders as "8.5折". Other sites show the sales
                // count instead.
                llCoupon.setVisibility(View.GONE);
                if (mGoodsInfoBean.getSite() == GoodsSite.VIP_GOODS.getType() || mGoodsInfoBean.getSite() == GoodsSite.SN_GOODS.getType()) {
                    ivZkLogo.setImageResource(R.mipmap.icon_vip_zk);
                    tvDiscount.setTextColor(ClipboardUtils.INSTANCE.getColor(context,R.color.yellow_4c));
                    tvBug.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(mGoodsInfoBean.getDiscount()) && !Intrinsics.areEqual(mGoodsInfoBean.getDiscount(),"0")) {
                        llDiscount.setVisibility(View.VISIBLE);
                        tvDiscount.setText(mGoodsInfoBean.getDiscount() +"折");
                    } else {
                        llDiscount.setVisibility(View.GONE);
                    }
                } else {
                    llDiscount.setVisibility(View.GONE);
                    tvBug.setVisibility(View.VISIBLE);
                }
            }

            // Both coupon branches above set tvBug to GONE for VIP and SN goods, so these sites
            // hide the shop and info rows; every other site shows both.
            if (mGoodsInfoBean.getSite() == GoodsSite.VIP_GOODS.getType() || mGoodsInfoBean.getSite() == GoodsSite.SN_GOODS.getType()) {
                if (tvBug.getVisibility() == View.GONE) {
                    llShop.setVisibility(View.GONE);
                    llInfo.setVisibility(View.GONE);
                } else {
                    llInfo.setVisibility(View.VISIBLE);
                }
            } else {
                llShop.setVisibility(View.VISIBLE);
                llInfo.setVisibility(View.VISIBLE);
            }

            // The sales text is set even when tvBug is hidden.
            tvBug.setText(NumberFormatter.INSTANCE.formatVolume(mGoodsInfoBean.getVolume()) + "人已购");


            // The rebate label appears only when CouponPriceUtils returns something other than
            // "0"; the same value is requested again for the text.
            if (!Intrinsics.areEqual(CouponPriceUtils.getCouponPrice(CouponPriceUtils.INSTANCE, mGoodsInfoBean, false, 2, null), "0")) {
                tvReturn.setText("返¥"+ CouponPriceUtils.getCouponPrice(CouponPriceUtils.INSTANCE, mGoodsInfoBean, false, 2, null));
                tvReturn.setVisibility(View.VISIBLE);
            } else {
                tvReturn.setVisibility(View.GONE);
            }

            if(isShow) {
                rlCardlayout.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_white_f2_c7));
            }

            // A recycled holder keeps its old children, so the rank container is cleared before a
            // fresh RankingView and DrawText are added.
            rlRankText.removeAllViews();
            rlRankText.addView(new RankingView(context));
            DrawText drawText = new DrawText(context);
            drawText.setTextSize((float)11);
            drawText.setTextColor(Color.WHITE);
            drawText.setWidth(72);
            drawText.setGravity(Gravity.CENTER);
            drawText.setDegrees(315);
            rlRankText.addView(drawText);

            // With isRanking false, the whole rank area is GONE and neither branch below runs.
            rlRankLayout.setVisibility(isRanking?View.VISIBLE:View.GONE);
            // Positions 0 to 2 get medal images; from 3 on, the DrawText shows the one-based rank,
            // so position 4 reads "   5   ".
            if(position < 3 && isRanking) {

                switch(position) {
                    case 0:
                        rankImg.setImageResource(R.mipmap.img_rank_list_one);
                        break;
                    case 1:
                        rankImg.setImageResource(R.mipmap.img_rank_list_two);
                        break;
                    case 2:
                        rankImg.setImageResource(R.mipmap.img_rank_list_three);
                        break;
                }

                rlRankText.setVisibility(View.GONE);
                rankImg.setVisibility(View.VISIBLE);
            }else if(position >= 3 && isRanking){
                drawText.setText("   " + (position + 1)  + "   ");
                rlRankText.setVisibility(View.VISIBLE);
                rankImg.setVisibility(View.GONE);
            }
        }

       // Runs for goods and pig rows; an empty or null nick hides both store views.
       final String nick = mGoodsInfoBean.getNick();
        if (!TextUtils.isEmpty(nick)) {
            tvStore.setVisibility(View.VISIBLE);
            iv_store.setVisibility(View.VISIBLE);
            tvStore.setText(nick);
        } else {
            tvStore.setVisibility(View.GONE);
            iv_store.setVisibility(View.GONE);
    }
        // Final copies captured by the anonymous listener below.
        final LinearLayout itemLayoutCopy = llItemLayout;
        final GoodsInfoBean goodsInfoCopy = mGoodsInfoBean;
        final TextView storeViewCopy = tvStore;
        /** 点击事件*/
        Action1 onClickListen = new Action1() {
            @Override
            public final void onClick(View it) {
                // One handler serves three views and branches on which view was clicked. Item
                // clicks are tracked through Analytics, gold clicks call getGoldCoin with the
                // bound position, and store clicks open the shop detail route only for TB and TM
                // goods, passing the item as the "good" extra.
                if (Intrinsics.areEqual(it, itemLayoutCopy)) {
                    Analytics.INSTANCE.trackGoodsClick(goodsInfoCopy);



                } else if (Intrinsics.areEqual(it, llGetGold)) {
                    getGoldCoin(position);

                } else if (Intrinsics.areEqual(it, storeViewCopy)) {
                    if (goodsInfoCopy.getSite() == GoodsSite.TB_GOODS.getType() || goodsInfoCopy.getSite() == GoodsSite.TM_GOODS.getType()) {
                        ARouter.getInstance().build("/sweet/shopDetailActivity").withSerializable("good", goodsInfoCopy).navigation();
                    }
                }

            }
        };


        // Registered on pig rows and goods rows alike, including views hidden in the current form.
        RxView.setClickListener(onClickListen, llItemLayout, llGetGold, tvStore);

    }

    /**
     * notifyDataSetChanged makes every row bind again, and there the layoutId checks pick the
     * image style and the pig list.
     */
    public void changeLayout(int newLayoutId) {
        layoutId = newLayoutId;
        this.notifyDataSetChanged();
    }



    private void getGoldCoin(int position) {
    }

    private void showGoldCoinAnimation(ImageView imageview){
        if (imageview != null) {
            ViewDelay.INSTANCE.disable(imageview, 5000L);
        }
    }

    /**
     * Holds the ad row's goods item; on click it builds an AdItemBean from it and reports it
     * through Analytics.
     */
    private static final class AdClickListener implements Action1 {
        private final GoodsInfoBean goodsInfo;

        AdClickListener(GoodsInfoBean goodsInfoBean) {
            this.goodsInfo = goodsInfoBean;
        }

        @Override
        public final void onClick(View v) {
            AdItemBean adItemBean = new AdItemBean(null, null, null, null,
                    null, null, 0, 0, null, null,
                    null, false, false, null, null, null,
                    null, null, null, false, false,
                    null, null, null, false, false, 67108863, null);
            // Goods fields are mapped onto ad fields: id becomes ad_id, remark becomes data and
            // title becomes type. A volume or time_volume of exactly 1 sets generate or equity,
            // and any other value gives false.
            adItemBean.setAd_id(String.valueOf(this.goodsInfo.getId()));
            adItemBean.setData(this.goodsInfo.getRemark());
            adItemBean.setType(this.goodsInfo.getTitle());
            adItemBean.setGenerate(this.goodsInfo.getVolume() == 1);
            adItemBean.setEquity(this.goodsInfo.getTime_volume() == 1);
            Analytics.INSTANCE.trackAdClick(adItemBean);
        }
    }
}
