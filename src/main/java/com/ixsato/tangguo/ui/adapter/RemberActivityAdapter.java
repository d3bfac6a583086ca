/*
 * Binds each header row of a vertically stacked vlayout section, taking the title and subtitle
 * from the row's GoodsInfoBean and choosing between two header styles by the adapter-wide type.
 * Each bind builds a fresh horizontal RecyclerView backed by a RemberActivityItemAdapter of the
 * same type, filled from the shared list field. Taps on the two header buttons go to one listener,
 * which forwards the expand action to the OpenTRemberFace callback.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.GoodsInfoBean;
import com.ixsato.tangguo.utils.AdapterItemType;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import com.ixsato.tangguo.face.OpenTRemberFace;
import com.ixsato.tangguo.utils.Util;
import com.ixsato.tangguo.utils.RxView;

import java.util.ArrayList;

public final class RemberActivityAdapter extends BaseDelegateAdapter<GoodsInfoBean> {
    /**
     * Reassigned on every bind, so it holds only the layout manager of the most recently bound
     * row.
     */
    public LinearLayoutManager manager;
    public Context context;
    /**
     * Selects the header style in onBindViewHolder and is passed on to each child adapter; only 0
     * and 1 are handled.
     */
    public int type;
    public OpenTRemberFace face;
    /**
     * One list for the whole adapter, cleared and refilled on each bind before being handed to
     * that bind's child adapter.
     */
    public ArrayList<GoodsInfoBean> list;

    public RemberActivityAdapter(Context context, int type, OpenTRemberFace face) {
        super(context);
        this.context = context;
        this.type = type;
        this.face = face;
        list = new ArrayList<GoodsInfoBean>();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Context getContext() {
        return context;
    }

    public OpenTRemberFace getFace() {
        return face;
    }

    @Override
    public int getItemViewType(int i) {
        // Every position returns the same view type, so all rows share one layout and view holders
        // are reused across positions.
        return AdapterItemType.RemberActivityAdapter.ordinal();
    }

    public int getType() {
        return type;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    public void setFace(OpenTRemberFace face) {
        this.face = face;
    }

    /**
     * Replaced on each bind, like manager, so it points at the last bound row's child adapter.
     */
    public RemberActivityItemAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.adapter_rember_activity;
    }

    @Override
    public void onBindViewHolder(BaseDelegateAdapter.ViewHolder viewHolder, final int pos) {
        final LinearLayout llHead = (LinearLayout) viewHolder.getView(R.id.llHead);
        TextView tvTitle = (TextView) viewHolder.getView(R.id.tvTitle);
        TextView tvSmallTitle = (TextView) viewHolder.getView(R.id.tvSmallTitle);
        final LinearLayout llToOpenUp = (LinearLayout) viewHolder.getView(R.id.llToOpenUp);
        final LinearLayout llSeeMore = (LinearLayout) viewHolder.getView(R.id.llSeeMore);
        View line = viewHolder.getView(R.id.wtf);
        RecyclerView recyclerView = (RecyclerView) viewHolder.getView(R.id.recyclerView);
        final GoodsInfoBean bean = getMDatas().get(pos);
        // Type 0 gives a transparent header with the expand button and divider, and type 1 gives a
        // yellow gradient header with the see-more button and no divider. Any other value sets
        // none of these, so a recycled view keeps what its previous bind left.
        if (type == 0) {
            llHead.setBackground(Util.INSTANCE.getResDrawable(context, R.color.transparent));
            llToOpenUp.setVisibility(View.VISIBLE);
            llSeeMore.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            llHead.setBackground(Util.INSTANCE.getResDrawable(context, R.drawable.gradient_bg_yellow_fbeece_top_c10));
            llToOpenUp.setVisibility(View.GONE);
            llSeeMore.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty is true for null as well as "", so a missing title hides the view
        // rather than showing an empty line.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(bean.getTitle());
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getSmall_title())) {
            tvSmallTitle.setVisibility(View.VISIBLE);
            tvSmallTitle.setText(bean.getSmall_title());
        } else {
            tvSmallTitle.setVisibility(View.GONE);
        }

        // A new manager and adapter are built on every bind instead of being reused, so the
        // horizontal list always gets an adapter carrying the current type.
        manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new RemberActivityItemAdapter(context, type);
        recyclerView.setAdapter(adapter);

        // 模拟数据
        list.clear();
        // The loop runs for i = 0 through 6 inclusive, giving seven identical entries.
        for (int i = 0; i <= 6; i++) {
            GoodsInfoBean mock = new GoodsInfoBean();
            mock.setTitle("开衫外套女针织韩版宽松...");
            mock.setPrice("78.98");
            mock.setEndprice("56.87");
            mock.setPic("http://img.alicdn.com/imgextra/i3/3175007503/TB2oGEJXv5TBuNjSspmXXaDRVXa_!!3175007503.jpg");
            list.add(mock);
        }
        adapter.setDatas(list);

        // One listener serves both buttons and tells them apart by reference. Because each type
        // hides one of them, type 0 can only reach openUp and type 1 only the toast.
        RxView.setOnClickListeners(new RxView.Action1() {
            @Override
            public void onClick(View view) {
                if (view == llToOpenUp) {
                    getFace().openUp();
                } else if (view == llSeeMore) {
                    Toast.makeText(getContext(), "查看详情", Toast.LENGTH_SHORT).show();
                }
            }
        }, llToOpenUp, llSeeMore);


    }
}
