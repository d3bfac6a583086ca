/*
 * Binds each team member record to one row of a vlayout delegate adapter laid out as a linear
 * list. A row shows avatar, role name, nickname with an optional remark, registration time, two
 * money amounts and two counts, plus an icon chosen by the team flag. Taps on the row, its invite
 * image and its detail area go to the TeamFace callback given at construction. noInvite, also
 * fixed at construction, decides whether the detail area is shown in every row.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.TeamListBean;
import com.ixsato.tangguo.bean.enums.AdapterItemType;
import com.ixsato.tangguo.face.TeamFace;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.utils.DateUtils;
import com.ixsato.tangguo.utils.ImageLoader2;
import com.ixsato.tangguo.utils.RxView;
import com.ixsato.tangguo.utils.SiteIconUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Describe:团队列表item
 */
@SuppressLint("SetTextI18n")
public final class TeamAdapter extends BaseDelegateAdapter<TeamListBean> {

    public Context context;
    public TeamFace face;
    /**
     * Zero shows the invite detail area in each row; any other value hides it.
     */
    public int noInvite;//1无按钮

    public TeamAdapter(Context context, TeamFace face) {
        // Defaults noInvite to 0, so rows show the detail area.
        this(context, face, 0);
    }

    public TeamAdapter(@NotNull Context context, @NotNull TeamFace face, int noInvite) {
        super(context);
        this.context = context;
        this.face = face;
        this.noInvite = noInvite;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.adapter_team_item;
    }

    @Override
    public void onBindViewHolder(@NotNull final ViewHolder viewHolder, final int position) {
        LinearLayout itemLayout = viewHolder.getView(R.id.llItem);
        ImageView ivHead = viewHolder.getView(R.id.ivHead);
        ImageView ivVipIcon = viewHolder.getView(R.id.ivVipIcon);
        TextView tvNickname = viewHolder.getView(R.id.tvNickname);
        TextView tvRegTime = viewHolder.getView(R.id.tvRegTime);
        ImageView iv = viewHolder.getView(R.id.iv);
        TextView tvRole = viewHolder.getView(R.id.tvRole);
        LinearLayout llTodayYugu = viewHolder.getView(R.id.llTodayYugu);
        TextView tvTodayYugu = viewHolder.getView(R.id.tvTodayYugu);
        LinearLayout llMonth = viewHolder.getView(R.id.llMonth);
        TextView tvMonthYugu = viewHolder.getView(R.id.tvMonthYugu);
        LinearLayout llTodayInvite = viewHolder.getView(R.id.llTodayInvite);
        TextView tvTodayInvite = viewHolder.getView(R.id.tvTodayInvite);
        LinearLayout llMonthInvite = viewHolder.getView(R.id.llMonthInvite);
        TextView tvMonthInvite = viewHolder.getView(R.id.tvMonthInvite);
        LinearLayout llPoint = viewHolder.getView(R.id.llPoint);
        ImageView ivPoint = viewHolder.getView(R.id.ivPoint);
        LinearLayout llInviteDetail = viewHolder.getView(R.id.llInviteDetail);

        // The item is read by position on every bind, so the data list must already hold an entry
        // at this index.
        TeamListBean item = getMDatas().get(position);
        tvRole.setText(SiteIconUtils.INSTANCE.getRoleName(item.getRole()));

        // Loads the avatar URL circle-cropped into ivHead, using the context kept at construction
        // rather than the view's own.
        ImageLoader2.load(ImageLoader2.INSTANCE, context, ivHead, item.getHeadimg(), "circleCrop", null, 0, 32, null);
        if (noInvite == 0) {
            llInviteDetail.setVisibility(View.VISIBLE);
        } else {
            llInviteDetail.setVisibility(View.GONE);
        }

        // A non-empty remark is appended in parentheses, e.g. nickname abc with remark x shows
        // abc(x); a null or empty remark shows the nickname alone.
        if (!TextUtils.isEmpty(item.getRemake())) {
            tvNickname.setText(item.getNickname() + "(" + item.getRemake() + ")");
        } else {
            tvNickname.setText(item.getNickname());
        }
        tvRegTime.setText(DateUtils.format(item.getReg_time(), "yyyy-MM-dd HH:mm:ss"));

        tvTodayYugu.setText("￥" + item.getDaymoney());
        tvMonthYugu.setText("￥" + item.getYuemoney());
        // Appending an empty string turns the count into text, so setText does not take a number
        // as a string resource id.
        tvTodayInvite.setText(item.getDaynum() + "");
        tvMonthInvite.setText(item.getYuenum() + "");

        // Only 0 and 1 pick an icon; any other value leaves whatever image the view already holds.
        if (item.is_team() == 0) {
            ivVipIcon.setImageResource(R.mipmap.icon_mine_vip_yellow);
        } else if (item.is_team() == 1) {
            ivVipIcon.setImageResource(R.mipmap.icon_mine_vip_red);
        }

        // One listener serves four views and dispatches on view id, with item and position taken
        // from this bind. tvRole is registered but has no case, so tapping it does nothing.
        RxView.setClick(new RxView.Action1() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.llItem:
                        face.itemClick(item);
                        break;
                    case R.id.iv:
                        face.inviteClick(item.getUid(), position);
                        break;
                    case R.id.llInviteDetail:
                        face.detailClick(item.getUid());
                        break;
                    default:
                        break;
                }
            }
        }, itemLayout, llInviteDetail, tvRole, iv);
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Items are placed one after another in a single linear list.
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int i) {
        // Every position returns the same type, the ordinal of this adapter's enum entry, so all
        // rows share one view holder layout.
        return AdapterItemType.TeamAdapter.ordinal();
    }
}
