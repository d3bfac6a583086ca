/*
 * Lists coupons as a vertical vlayout block where at most one coupon can be chosen. Each row shows
 * either a choose or cancel button or a "not usable" label, depending on isUser, plus the amount,
 * condition, title with an optional type tag, expiry and a remark that expands on tap. Tapping the
 * button rewrites the choosed flag on every bean in the shared list, reports the choice to the
 * CcChoiceFace and rebinds every row so the button texts match the flags.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.CouponBean;
import com.ixsato.tangguo.face.CcChoiceFace;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.utils.RxView;
import com.ixsato.tangguo.utils.TimeUtils;
import com.obrivia.mvp.framelibrary.utils.DisplayUtils;

import org.jetbrains.annotations.NotNull;

public final class ChoiceCouponAdapter extends BaseDelegateAdapter<CouponBean> {

    public                Context      context;
    /**
     * Group index handed back unchanged as the first argument of face.onChoice, so the listener
     * can tell which coupon list the choice came from.
     */
    public final          int          pos;
    public final          CcChoiceFace face;
    /**
     * Chooses between the two mutually exclusive row controls: the choose button when true, the
     * tvNoUser label when false.
     */
    public final boolean isUser;
    public boolean isShow;

    public ChoiceCouponAdapter(@NotNull Context context, int pos, @NotNull CcChoiceFace face,boolean isUser) {
        super(context);
        this.context = context;
        this.pos = pos;
        this.face = face;
        this.isUser = isUser;
        // Starts true; each row's remark starts hidden, the first tap on its detail row reveals
        // it and the next one hides it again.
        isShow = true;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        TextView tvDetail = holder.getView(R.id.tvDetail);
        TextView tvMoney = holder.getView(R.id.tvMoney);
        TextView tvCondition = holder.getView(R.id.tvDesc);
        TextView tvStoreName = holder.getView(R.id.tvStoreName);
        TextView tvTitle = holder.getView(R.id.tvTitle);
        TextView tvChoice = holder.getView(R.id.tvChoice);
        TextView tvDate = holder.getView(R.id.tvDate);
        LinearLayout llDetail = holder.getView(R.id.llDetail);
        ImageView ivExpan = holder.getView(R.id.ivExpan);
        TextView tvNoUser = holder.getView(R.id.tvNoUser);
        CouponBean couponBean = getMDatas().get(position);
        // Both views get an explicit visibility on every bind, so a reused row never keeps the
        // previous state.
        if (isUser){
            tvNoUser.setVisibility(View.GONE);
            tvChoice.setVisibility(View.VISIBLE);
        }else {
            tvNoUser.setVisibility(View.VISIBLE);
            tvChoice.setVisibility(View.GONE);
        }


        if (couponBean.isChoosed()) {
            tvChoice.setText("取消选中");
        } else {
            tvChoice.setText("选中");
        }

        tvMoney.setText(couponBean.getMoney());
        tvCondition.setText(couponBean.getCondition());

        // With a type name, tvStoreName shows the tag, and a transparent image span keeps the
        // title text from running underneath it.
        if (!TextUtils.isEmpty(couponBean.getTypeName())) {
            tvStoreName.setVisibility(View.VISIBLE);
            tvStoreName.setText(couponBean.getTypeName());
            // transparent placeholder in front of the title, as wide as the type label
            ImageSpan span = new ImageSpan(context, BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.rect_trans));
            // The placeholder is 5 dp plus 9 dp per character of the type name, so a two-character
            // name reserves 5 + 18 = 23 dp, and it is one title line tall.
            span.getDrawable().setBounds(0, 0, DisplayUtils.dp2px(context, 5 + 9 * (couponBean.getTypeName().length())),
                    tvTitle.getLineHeight());
            // The span covers only the first of the two leading spaces, and the second space
            // leaves a gap between the placeholder and the title.
            SpannableString spanString = new SpannableString("  " + couponBean.getTitle());
            spanString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spanString, TextView.BufferType.SPANNABLE);
        } else {
            tvStoreName.setVisibility(View.GONE);
            tvTitle.setText(couponBean.getTitle());
        }
        tvDate.setText("有效期至" + TimeUtils.formatTime(couponBean.getUse_end(), "yyyy-MM-dd HH:mm:ss"));
        tvDetail.setText(couponBean.getRemark());
        // Every bind collapses the remark, so any notifyDataSetChanged, including the one after a
        // choice, folds open remarks back up.
        tvDetail.setVisibility(View.GONE);
        RxView.setOnClickListeners(v -> {
            if (v == llDetail) {
                if (tvDetail.getVisibility() != View.VISIBLE) {
                    tvDetail.setVisibility(View.VISIBLE);
                    isShow = false;
                } else {
                    tvDetail.setVisibility(View.GONE);
                    isShow = true;
                }
            } else if (v == tvChoice) {
                // Single selection: the tapped coupon flips its own flag and every other coupon is
                // cleared. If coupon 2 is already chosen and tapped again, it becomes unchosen and
                // no coupon is left chosen.
                int size = getMDatas().size();
                for (int i = 0; i < size; i++) {
                    if (position == i) {
                        getMDatas().get(i).setChoosed(!getMDatas().get(position).isChoosed());
                    } else {
                        getMDatas().get(i).setChoosed(false);
                    }
                }
                // The listener is called after the flags are updated, so it sees the new state,
                // and the full rebind then refreshes all the button texts.
                face.onChoice(pos, position);
                notifyDataSetChanged();
            }
        }, llDetail, tvChoice);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_choice_coupon;
    }
}
