/*
 * Shows one live-stream barrage row for a LiveDataBean. The constructor inflates the layout into
 * this LinearLayout, then updateView sets the nickname and picks the badge by type. Child views
 * are fetched through findViewCached, which keeps each id's view in a map after the first
 * findViewById.
 */
package com.ixsato.tangguo.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.LiveDataBean;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 直播弹幕展示样式
 */
public final class BarrageView extends LinearLayout {

    public HashMap viewCache;

    @NotNull
    public LiveDataBean liveDataBean;

    public BarrageView(@NotNull Context context, @NotNull LiveDataBean liveDataBean) {
        super(context);
        this.liveDataBean = liveDataBean;
        LayoutInflater.from(context).inflate(R.layout.layout_barrage_view, this);
        updateView();
    }

    private final void updateView() {
        TextView tvContent = (TextView) this.findViewCached(R.id.tvContent);
        tvContent.setText(this.liveDataBean.getNickname());
        // Type 0 shows the like marker and hides the type label. Types 1 and 2 set the label text
        // and a yellow gradient background. Any other type leaves only the nickname set.
        switch (this.liveDataBean.getType()) {
            case 0:
                TextView tvLike = (TextView) this.findViewCached(R.id.tvLike);
                tvLike.setVisibility(View.VISIBLE);
                TextView tvType = (TextView) this.findViewCached(R.id.tvType);
                tvType.setVisibility(View.GONE);
                break;
            case 1:
                tvType = (TextView) this.findViewCached(R.id.tvType);
                tvType.setText("正在去买");
                ((TextView) this.findViewCached(R.id.tvType))
                        .setBackgroundResource(R.drawable.gradient_bg_yellow_fbeece_c20);
                break;
            case 2:
                tvType = (TextView) this.findViewCached(R.id.tvType);
                tvType.setText("已购买");
                ((TextView) this.findViewCached(R.id.tvType))
                        .setBackgroundResource(R.drawable.gradient_bg_yellow_fbeece_c20);
        }

    }

    @NotNull
    public final LiveDataBean getLiveDataBean() {
        return liveDataBean;
    }

    /**
     * Only stores the bean; updateView runs only from the constructor, so the views keep the old
     * content.
     */
    public final void setLiveDataBean(@NotNull LiveDataBean liveDataBean) {
        this.liveDataBean = liveDataBean;
    }

    public View findViewCached(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // The int id is boxed to an Integer key. A null lookup result is stored too, so a missing
        // id is searched again on each call.
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    /**
     * Needed if child views are replaced, since cached references would otherwise point at the old
     * views.
     */
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
