/*
 * Binds a fixed list of five push-notification setting rows, each with a title and a Switch whose
 * state is read from one string field of the shared PushBean, where "0" means off and any other
 * value means on. Tapping a switch flips that field between "0" and "1" in the bean, re-syncs the
 * switch from the bean, and passes the setting key with 1 or 0 to the face callback through
 * invokeToggle. updatePushBean swaps the bean and rebinds every row. setPushBean swaps it without
 * a rebind.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.PushBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.utils.Util;
import com.ixsato.tangguo.utils.RxView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MsgSetAdapter extends BaseDelegateAdapter<PushBean> {
    @NotNull
    public Function2<? super String, ? super Integer, Unit> face;
    /**
     * Last value passed to face, 1 for on and 0 for off; it is overwritten on every toggle.
     */
    public int isCheck;
    @NotNull
    public Context context;
    @NotNull
    public PushBean pushBean;

    @Override
    public int getLayoutId() {
        return R.layout.adapter_msg_set;
    }

    public MsgSetAdapter(@NotNull Context context, @NotNull PushBean pushBean,
                         @NotNull Function2<? super String, ? super Integer, Unit> face) {
        super(context);
        this.context = context;
        this.pushBean = pushBean;
        this.face = face;
    }

    @Override
    public int getItemCount() {
        // Fixed at five to match cases 0 to 4 in both switch statements of onBindViewHolder;
        // changing the count means adding matching cases there.
        return 5;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        final LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_main);
        final TextView textView = (TextView) holder.getView(R.id.tv_title);
        final Switch aSwitch = (Switch) holder.getView(R.id.s_switch);
        // First and last rows get rounded backgrounds
        switch (position) {
            case 0:
                linearLayout.setBackground(
                    Util.INSTANCE.getResDrawable(context, R.drawable.bg_white_top_c5));
                break;
            case 4:
                linearLayout.setBackground(
                    Util.INSTANCE.getResDrawable(context, R.drawable.bg_white_bottom_c5));
                break;
            // Middle rows set white explicitly because a recycled view may still carry the rounded
            // background from row 0 or 4.
            default:
                linearLayout.setBackgroundResource(R.color.white);
        }
        switch (position) {
            case 0:
                textView.setText("精选活动");
                // Intrinsics.areEqual is null-safe, so a null field counts as not "0" and shows
                // the switch checked.
                aSwitch.setChecked(!Intrinsics.areEqual(pushBean.getActivity(), "0"));
                break;
            case 1:
                textView.setText("邀请消息");
                aSwitch.setChecked(!Intrinsics.areEqual(pushBean.getInvite(), "0"));
                break;
            case 2:
                textView.setText("资金消息");
                aSwitch.setChecked(!Intrinsics.areEqual(pushBean.getCapital(), "0"));
                break;
            case 3:
                textView.setText("订单消息");
                aSwitch.setChecked(!Intrinsics.areEqual(pushBean.getOrder(), "0"));
                break;
            case 4:
                textView.setText("商学院消息");
                aSwitch.setChecked(!Intrinsics.areEqual(pushBean.getCollege(), "0"));
                break;
        }
        // The handler captures this row's position and switch, and acts only when the clicked view
        // is that switch.
        RxView.setOnClickListeners(new RxView.Action1() {
            @Override
            public void onClick(@NotNull View v) {
                if (Intrinsics.areEqual(v, aSwitch)) {
                    switch (position) {
                        case 0:
                            // Any value other than "0", including null, becomes "0". For example,
                            // activity "1" becomes "0", the switch is unchecked and face receives
                            // ("activity", 0).
                            if (Intrinsics.areEqual(pushBean.getActivity(), "0")) {
                                pushBean.setActivity("1");
                            } else {
                                pushBean.setActivity("0");
                            }
                            // The switch is set from the bean rather than trusting the widget's
                            // own toggle, so the bean decides what is shown.
                            aSwitch.setChecked(!Intrinsics.areEqual(pushBean.getActivity(), "0"));
                            invokeToggle("activity", aSwitch.isChecked());
                            return;
                        case 1:
                            if (Intrinsics.areEqual(pushBean.getInvite(), "0")) {
                                pushBean.setInvite("1");
                            } else {
                                pushBean.setInvite("0");
                            }
                            aSwitch.setChecked(!Intrinsics.areEqual(pushBean.getInvite(), "0"));
                            invokeToggle("invite", aSwitch.isChecked());
                            return;
                        case 2:
                            if (Intrinsics.areEqual(pushBean.getCapital(), "0")) {
                                pushBean.setCapital("1");
                            } else {
                                pushBean.setCapital("0");
                            }
                            aSwitch.setChecked(!Intrinsics.areEqual(pushBean.getCapital(), "0"));
                            invokeToggle("capital", aSwitch.isChecked());
                            return;
                        case 3:
                            if (Intrinsics.areEqual(pushBean.getOrder(), "0")) {
                                pushBean.setOrder("1");
                            } else {
                                pushBean.setOrder("0");
                            }
                            aSwitch.setChecked(!Intrinsics.areEqual(pushBean.getOrder(), "0"));
                            invokeToggle("order", aSwitch.isChecked());
                            return;
                        case 4:
                            if (Intrinsics.areEqual(pushBean.getCollege(), "0")) {
                                pushBean.setCollege("1");
                            } else {
                                pushBean.setCollege("0");
                            }
                            aSwitch.setChecked(!Intrinsics.areEqual(pushBean.getCollege(), "0"));
                            invokeToggle("college", aSwitch.isChecked());
                            return;
                        default:
                            return;
                    }
                }
            }
        }, aSwitch);
    }

    // Reports the setting type with 1 when switched on, 0 when switched off
    private final void invokeToggle(String type, boolean dataState) {
        // For example, dataState true gives isCheck 1, so the call becomes face("invite", 1) for
        // row 1.
        isCheck = dataState ? 1 : 0;
        face.invoke(type, isCheck);
    }

    /**
     * Rebinds all five rows, so each switch reflects the new bean's values.
     */
    public final void updatePushBean(@NotNull PushBean pushBean) {
        this.pushBean = pushBean;
        notifyDataSetChanged();
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    public final void setContext(@NotNull Context context) {
        this.context = context;
    }

    @NotNull
    public final Function2<String, Integer, Unit> getFace() {
        // Unchecked cast from the wildcard field type to concrete String and Integer parameters.
        return (Function2<String, Integer, Unit>) this.face;
    }

    public final void setFace(@NotNull Function2<? super String, ? super Integer, Unit> face) {
        this.face = face;
    }

    @NotNull
    public final PushBean getPushBean() {
        return this.pushBean;
    }

    public final void setPushBean(@NotNull PushBean pushBean) {
        // Unlike updatePushBean, visible switches keep their old state until the rows are next
        // bound.
        this.pushBean = pushBean;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Stacks the five rows vertically in vlayout's delegate layout.
        return new LinearLayoutHelper();
    }
}
