/*
 * Shows the home-page header as a single auto-playing image carousel built from the AdItemBean
 * list passed in at construction. Tapping a page hands the matching AdItemBean to AppRoute.adJump.
 * The caller also supplies the layout helper and an optional height. Each bind rebuilds the url
 * list and restarts the banner.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.utils.AdapterItemType;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import com.ixsato.tangguo.utils.AppRoute;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 首页头部
 * */
public final class IndexBannerAdapter extends BaseDelegateAdapter<Object> {
    private final LayoutHelper layoutHelper;
    private final ArrayList<AdItemBean> data;
    private final int height;

    public IndexBannerAdapter(@NotNull Context context, @NotNull LayoutHelper helper, @NotNull ArrayList<AdItemBean> data, int height) {
        super(context);
        layoutHelper = helper;
        this.data = data;
        this.height = height;
        // The bound item is never read; onBindViewHolder works only from the fields set in this
        // constructor.
        setData("");
    }

    @Override
    public int getItemViewType(int position) {
        return AdapterItemType.IndexBannerAdapter.ordinal();
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_index_banner;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        Banner banner = (Banner) holder.getView(R.id.ivTitleBanner);
        ImageView bg = (ImageView) holder.getView(R.id.bg);

        // A height of 0 or less keeps the height from the layout file.
        if (height > 0) {
            banner.getLayoutParams().height = height;
        }
        // URLs are collected in the same order as data, so the page index passed to OnBannerClick
        // selects the matching ad: with 3 ads, tapping the third page gives i = 2 and data.get(2).
        List<String> urlList = new ArrayList<>();
        for (AdItemBean item : data) {
            urlList.add(item.getImg());
        }
        banner
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int i) {
                        AppRoute.Companion.adJump(data.get(i));
                    }
                })
                .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                .setImages(urlList)
                .setIndicatorGravity(6)
                .setDelayTime(3000)
                .setOffscreenPageLimit(1)
                .setImageLoader(new BannerImageLoader())
                .start();
    }
}
