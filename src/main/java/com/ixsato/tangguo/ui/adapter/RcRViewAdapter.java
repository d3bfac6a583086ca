/*
 * Shows a list of strings in the adapter_rcr layout, one per row, and reports taps on them. Each
 * row puts its string into mTvValence, and a click on mLl passes that same string to the face
 * callback.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.utils.AdapterItemType;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import com.ixsato.tangguo.utils.RxView;

import org.jetbrains.annotations.NotNull;

public final class RcRViewAdapter extends BaseDelegateAdapter<String> {

    @NotNull
    public Function1<? super String, Unit> face;

    public RcRViewAdapter(@NotNull Context context,@NotNull Function1<? super String, Unit> face) {
        super(context);
        this.face = face;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_rcr;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same AdapterItemType ordinal, so all rows of this adapter
        // share one view type.
        return AdapterItemType.RcRViewAdapter.ordinal();
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NotNull
    public final Function1<String, Unit> getFace() {
        return (Function1<String, Unit>) face;
    }

    public final void setFace(@NotNull Function1<? super String, Unit> face) {
        this.face = face;
    }


    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        final LinearLayout mLl = (LinearLayout) holder.getView(R.id.mLl);
        final TextView mTvValence = (TextView) holder.getView(R.id.mTvValence);

        // The string sits in a Ref box so the anonymous listener can capture it; each bind makes a
        // new box, so a recycled row reports the string from its latest binding.
        final Ref.ObjectRef<String> money = new Ref.ObjectRef();
        money.element = (String) this.getMDatas().get(position);
        mTvValence.setText((String) money.element);

        RxView.setOnClickListeners(new RxView.Action1() {
            @Override
            public final void onClick(View view) {
               // The callback is read when the click happens, not when the row is bound, so
               // calling setFace later also changes what rows already on screen call.
               Function1 onItemClick = RcRViewAdapter.this.getFace();
                onItemClick.invoke(money.element);
            }
        }, mLl);
    }
}
