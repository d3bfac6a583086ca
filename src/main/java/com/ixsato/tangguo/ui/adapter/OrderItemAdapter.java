/*
 * Shows a list of order cards inside a vlayout linear section, with a light gray section
 * background and a divider height of 20 between items. onBindViewHolder reads the OrderBean at the
 * position from getMDatas(). The numeric status decides which timestamp is shown and what colour
 * the status tag gets. The card is labelled own/shared or team, the title gets a site icon in
 * front of it, and the price, commission, free-order note and optional subsidy breakdown are
 * filled in. Tapping the card opens the order detail route with the bean and the constructor's
 * data string. Tapping the title or order number copies that text.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.OrderBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import com.ixsato.tangguo.common.AppConfig;
import com.ixsato.tangguo.common.Analytics;
import com.ixsato.tangguo.utils.ClickUtils;
import com.ixsato.tangguo.utils.ClipboardUtils;
import com.ixsato.tangguo.utils.CouponPriceUtils;
import com.ixsato.tangguo.utils.DateUtils;
import com.ixsato.tangguo.utils.DrawableSpan;
import com.ixsato.tangguo.utils.ImageLoader2;
import com.ixsato.tangguo.utils.SiteIconUtils;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class OrderItemAdapter extends BaseDelegateAdapter<OrderBean> {
    /**
     * Passed unchanged as the "data" extra to the detail screen whenever a card is tapped.
     */
    public final String data;
    public CountDownTimer countDownTimer;

    public OrderItemAdapter(@NotNull Context context, @NotNull String data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_order_item;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // The background colour covers the whole section, and the divider height sets the gap
        // between consecutive order cards.
        linearLayoutHelper.setBgColor(Color.parseColor("#f1f1f1"));
        linearLayoutHelper.setDividerHeight(20);
        return linearLayoutHelper;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull final ViewHolder holder, final int position) {
        final TextView time = holder.getView(R.id.tvTime);
        final TextView tvId = holder.getView(R.id.tvId);
        final TextView tvTitle = holder.getView(R.id.tvTitle);
        final TextView tvTag = holder.getView(R.id.tvTag);
        final TextView tvPrice = holder.getView(R.id.tvPrice);
        final TextView tvCommission = holder.getView(R.id.tvCommission);
        final ImageView ivImage = holder.getView(R.id.image);
        final LinearLayout itemLayout = holder.getView(R.id.llItem);
        final TextView tv_order_type = holder.getView(R.id.tvOrderType);
        final TextView free = holder.getView(R.id.tvFree);
        final LinearLayout llCommission = holder.getView(R.id.llCommission);
        final TextView tvCommission_sub = holder.getView(R.id.tvCommission_sub);

        // Each card binds to the bean at its adapter position, so the list in getMDatas() must
        // already hold at least position + 1 orders.
        final OrderBean order = getMDatas().get(position);
        tvId.setText("订单编号：" + order.getTrade_id());
        // Status 2 shows the earning time labelled as settlement, and 3 or 4 show the after-sale
        // time. Every other status, including 0, 1, 5 and -1, shows the creation time. All three
        // use the same minute-precision format.
        if (order.getStatus() == 2) {
            time.setText("结算：" + DateUtils.formatTime(order.getEarning_time(), "yyyy-MM-dd HH:mm"));
        } else if (order.getStatus() == 3 || order.getStatus() == 4) {
            time.setText("维权：" + DateUtils.formatTime(order.getSaleafter_time(), "yyyy-MM-dd HH:mm"));

        } else {
            time.setText("创建：" + DateUtils.formatTime(order.getCreate_time(), "yyyy-MM-dd HH:mm"));
        }
        // Tag colours are 0 black, 1 and 2 green, 3 and 4 yellow, -1 grey and 5 red. Any other
        // status sets no colour, so a recycled view keeps the colour from its previous binding.
        switch (order.getStatus()) {
            case 0:
                tvTag.setTextColor(ClipboardUtils.INSTANCE.getColor(getMContext(), R.color.black));
                break;
            case 1:
                tvTag.setTextColor(ClipboardUtils.INSTANCE.getColor(getMContext(), R.color.green_00b004));

                break;
            case 2:
                tvTag.setTextColor(ClipboardUtils.INSTANCE.getColor(getMContext(), R.color.green_00b004));
                break;
            case 3:
            case 4:
                tvTag.setTextColor(ClipboardUtils.INSTANCE.getColor(getMContext(), R.color.yellow_f57900));
                break;
            case -1:
                tvTag.setTextColor(ClipboardUtils.INSTANCE.getColor(getMContext(), R.color.text_999));
                break;
            case 5:
                tvTag.setTextColor(ClipboardUtils.INSTANCE.getColor(getMContext(), R.color.red));
                break;
        }
        tvTag.setText(order.getStatus_name());

        // is_team 0 gets the yellow own/share style and 1 gets the blue team style. Other values
        // change neither text nor style, leaving whatever the recycled view last showed.
        switch (order.is_team()) {
            case 0:
                tv_order_type.setText("自购/分享");
                tv_order_type.setBackgroundResource(R.drawable.frame_yellow_c99036_c7);
                tv_order_type.setTextColor(Color.parseColor("#c99036"));
                break;
            case 1:
                tv_order_type.setText("团队订单");
                tv_order_type.setBackgroundResource(R.drawable.frame_blue_0da8f9_c7);
                tv_order_type.setTextColor(Color.parseColor("#0da8f9"));
                break;
        }

        // The leading spaces leave room for the site icon span
        final SpannableString ss = new SpannableString("  " + order.getTitle());

        // The icon is picked by the order's site and sized to a square one title line high, so it
        // sits inline with the first line of text.
        Drawable d = ContextCompat.getDrawable(getMContext(), SiteIconUtils.INSTANCE.getSiteIcon(order.getSite()));
        if (d != null) {
            d.setBounds(0, 0, tvTitle.getLineHeight(), tvTitle.getLineHeight());
        }
        // The span covers only the first of the two leading spaces, and the second space stays as
        // a gap between the icon and the title text.
        ss.setSpan(new DrawableSpan(d), 0, 1, 1);
        tvTitle.setText(ss);
        ImageLoader2.loadImage$default(ImageLoader2.INSTANCE, getMContext(), ivImage, order.getPic(), "round", null, 0, 48, null);
        tvPrice.setText("¥" + order.getPay_price());

        // The headline commission comes from CouponPriceUtils. The subsidy row below repeats the
        // base figure from getCommission(order, false).
        tvCommission.setText("¥" + CouponPriceUtils.getCommission$default(CouponPriceUtils.INSTANCE, order, false, 2, null));
        // Free is 1 for a free order, which shows a red label. Anything else shows a grey note
        // that the money arrives on the 21st of the month after receipt is confirmed.
        if (order.getFree() == 1) {
            free.setText("免单");
            free.setTextColor(Color.parseColor("#ff2e55"));
        } else {
            free.setText("确认收货后次月21号到账");
            free.setTextColor(Color.parseColor("#999999"));

        }
        // With a subsidy, the breakdown row reads base commission plus user subsidy, for example
        // "¥3.5+¥1". Without one the row is GONE, so it takes no space.
        if (CouponPriceUtils.INSTANCE.hasSubsidy(order)) {
            llCommission.setVisibility(View.VISIBLE);
            tvCommission_sub.setText("¥" + CouponPriceUtils.INSTANCE.getCommission(order, false) + "+" + "¥" + order.getUser_subsidy_money());
        } else {
            llCommission.setVisibility(View.GONE);
        }

        // The listener is registered again on every bind, so a recycled card always opens the
        // order captured by its latest binding.
        ClickUtils.setOnClick(new ClickUtils.OnViewClickListener() {
                     @Override
                     public void onClick(View v) {
                         if (v == itemLayout) {
                             Analytics.INSTANCE.build("/sweet/OrderDetailActivity")
                                     .withSerializable("orderBean", order)
                                     .withInt("type", 0)
                                     .withString("data", data)
                                     .navigation();
                         }

                     }

                 }, itemLayout
        );

        // The title and order number share one handler, which compares the clicked view to decide
        // which text goes to the clipboard.
        ClickUtils.setClickHandler(new ClickUtils.ClickHandler() {
            @Override
            public void handle(View v) {
                if (v == tvTitle) {
                    ClipboardUtils.copyText$default(ClipboardUtils.INSTANCE, getMContext(), order.getTitle(), false,
                            new Function1<Boolean, Unit>() {

                                @Override
                                public Unit invoke(Boolean aBoolean) {
                                    // AppConfig is updated and the toast shown only when the copy
                                    // callback reports success.
                                    if (aBoolean) {
                                        AppConfig.INSTANCE.setCopyText(order.getTitle());
                                        Toast.makeText(getMContext(), "复制成功", Toast.LENGTH_SHORT).show();
                                    }
                                    return Unit.INSTANCE;
                                }
                            }, 4, null);
                } else if (v == tvId) {
                    // The order-number branch mirrors the title branch, but with the trade id as
                    // the copied and recorded text.
                    ClipboardUtils.copyText$default(ClipboardUtils.INSTANCE, getMContext(), order.getTrade_id(), false,
                            new Function1<Boolean, Unit>() {
                                @Override
                                public Unit invoke(Boolean aBoolean) {
                                    if (aBoolean) {
                                        AppConfig.INSTANCE.setCopyText(order.getTrade_id());
                                        Toast.makeText(getMContext(), "复制成功", Toast.LENGTH_SHORT).show();
                                    }
                                    return Unit.INSTANCE;
                                }
                            }, 4, null);
                }

            }

        }, tvId, tvTitle);
    }

}
