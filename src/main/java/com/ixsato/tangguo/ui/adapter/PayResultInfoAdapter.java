/*
 * Shows a single payment-result card with a success or failure icon and title, plus an error
 * message shown only on failure. Its return button goes to the main activity route and then posts
 * a ToIndex StringEvent on the default EventBus. Its order button hands the result's status to the
 * callback given to the constructor. That status is true under the "view order" label and false
 * under the "pay again" label, so the callback decides what to do next.
 */
package com.ixsato.tangguo.ui.adapter;

import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.PayResultBean;
import com.ixsato.tangguo.utils.AdapterItemType;
import com.ixsato.tangguo.bean.enums.EventTypes;
import com.ixsato.tangguo.bean.local.StringEvent;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.utils.RxView;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class PayResultInfoAdapter extends BaseDelegateAdapter<PayResultBean> {

    /**
     * Called with the bound result's status each time the order button is tapped.
     */
    public Function1<? super Boolean, Unit> callback;

    public PayResultInfoAdapter(@NotNull Context context,
                                @NotNull Function1<? super Boolean, Unit> callback) {
        super(context);
        this.callback = callback;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        return linearLayoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, the ordinal of
        // AdapterItemType.OrderClassifyAdapter.
        return AdapterItemType.OrderClassifyAdapter.ordinal();
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_pay_result_info;
    }

    @Override
    public void onBindViewHolder(@NotNull final ViewHolder holder, final int position) {
        final ImageView iv_status = holder.getView(R.id.iv_status);
        final TextView tv_title = holder.getView(R.id.tvText);
        final TextView tv_return = holder.getView(R.id.tvReturn);
        final TextView tv_order = holder.getView(R.id.tvOrder);
        final TextView msg = holder.getView(R.id.tv_msg);
        final PayResultBean result = getMDatas().get(position);
        // The message view is hidden first so a recycled view never keeps an old failure message.
        // It becomes visible again only for a failed result whose message is non-empty.
        msg.setVisibility(View.GONE);

        if (result.getStatus()) {
            iv_status.setImageResource(R.mipmap.icon_pc_pay_yellow_success);
            tv_title.setText("支付完成");
            tv_order.setText("查看订单");
        } else {
            iv_status.setImageResource(R.mipmap.icon_pc_pay_gray_fail);
            String message = result.getMsg();
            if (!TextUtils.isEmpty(message)) {

                msg.setVisibility(View.VISIBLE);
                msg.setText(message);
            }
            tv_title.setText("支付失败");
            tv_order.setText("重新支付");
        }

        RxView.setOnClickListeners(new RxView.Action1() {
            @Override
            public void onClick(View v) {
                if (v == tv_return) {
                    ARouter.getInstance().build("/sweet/MainActivity").navigation();
                    // The event is posted after navigation is started. It carries only the ToIndex
                    // type, with null and zero in its other fields.
                    EventBus.getDefault().post(new StringEvent(EventTypes.ToIndex, null, null, null, 0));

                } else if (v == tv_order) {
                    // Both branches together pass result.getStatus() straight to the callback.
                    if (result.getStatus()) {
                        callback.invoke(true);
                    } else {
                        callback.invoke(false);
                    }
                }

            }

        }, tv_return, tv_order

        );

    }
}
