/*
 * Lists saved addresses in a vlayout linear section, one row per AddressBean. Each row shows the
 * contact, the phone, the joined address and a badge for the default entry. Taps on the edit icon,
 * the delete text and the row body go to the hosting activity or the presenter. removeItem is the
 * separate step that takes a row out of the list and the view.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.AddressBean;
import com.ixsato.tangguo.config.AppConfig;
import com.ixsato.tangguo.presenter.ManagerAddressPresenter;
import com.ixsato.tangguo.ui.activity.AppRouteActivity;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.ui.fragment.AddAddressFragment;
import com.ixsato.tangguo.util.RxView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ManagerAddressAdapter extends BaseDelegateAdapter<AddressBean> {

    public final AppRouteActivity activity;
    public final ManagerAddressPresenter mPresenter;

    public ManagerAddressAdapter(@NotNull AppRouteActivity activity, @NotNull ManagerAddressPresenter mPresenter) {
        super(activity);
        this.activity = activity;
        this.mPresenter = mPresenter;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        TextView tvNickname = (TextView) holder.getView(R.id.tvNickname);
        TextView tvMobile = (TextView) holder.getView(R.id.tvMobile);
        TextView tvDefault = (TextView) holder.getView(R.id.tvDefault);
        TextView tvAddress = (TextView) holder.getView(R.id.tvAddress);
        ImageView ivEdit = (ImageView) holder.getView(R.id.ivEdit);
        TextView tvDelete = (TextView) holder.getView(R.id.tvDelete);
        LinearLayout layout = (LinearLayout) holder.getView(R.id.layout);

        AddressBean address = getMDatas().get(position);

        //是否为默认地址
        if (address.getDef() == 0) {
            // Only a def value of 0 hides the badge; any other value shows it.
            tvDefault.setVisibility(View.GONE);
        } else {
            tvDefault.setVisibility(View.VISIBLE);
        }

        tvNickname.setText(address.getNickname());
        tvMobile.setText(address.getMobile());
        // The four parts are joined with no separator, so the province, city, county and street
        // run together as one string.
        tvAddress.setText(address.getProvince() + address.getCity() + address.getCounty() + address.getAddress());

        // One listener serves three views and tells them apart by identity, so each branch matches
        // exactly one view.
        RxView.setOnClickListener((RxView.Action1) view -> {
            if (Intrinsics.areEqual(view, ivEdit)) {
                activity.goToThisFragment(AddAddressFragment.class, address);
            } else if (Intrinsics.areEqual(view, tvDelete)) {
                // The position is the one captured when this row was last bound.
                mPresenter.deleteAddress(address, position);
            } else if (Intrinsics.areEqual(view, layout)) {
                // Outside address-selection mode a tap on the row body does nothing.
                if (!AppConfig.INSTANCE.isSelectAddress()) return;
                mPresenter.selectAddress(address);
            }
        }, ivEdit, tvDelete, layout);
    }

    public final void removeItem(int position) {
        // The data list must shrink before the notifications, or the adapter's count would
        // disagree with the removal it reports.
        getMDatas().remove(position);
        notifyItemRemoved(position);
        // Rows from the removed position onward are rebound, which refreshes the position captured
        // in their click listeners. After removing row 2 of 5, the old row 3 is rebound as row 2
        // and passes 2 on delete.
        notifyItemRangeChanged(position, getMDatas().size());

    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_manager_address;
    }
}
