/*
 * Shows the saved search keywords as one row of tappable chips under a history title bar. Tapping
 * a chip sends its text to the search callback, and the title's right-hand icon asks the callback
 * to clear the history. The whole keyword list is drawn into a single row, and that row is rebuilt
 * from scratch on every bind.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.utils.AdapterItemType;
import com.ixsato.tangguo.face.NcSFace;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.ui.customview.GroupLayout;
import com.ixsato.tangguo.ui.customview.TitleLayout;
import com.ixsato.tangguo.utils.RxView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public final class NcSHistoryAdapter extends BaseDelegateAdapter<String> {
    public final NcSFace face;

    public NcSHistoryAdapter(@NotNull Context context, @NotNull NcSFace face) {
        super(context);
        this.face = face;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_nc_s;
    }

    @Override
    public int getItemViewType(int position) {
        // The fixed view type separates this section's holders from those of other adapters that
        // share the same recycler.
        return AdapterItemType.NcSHistoryAdapter.ordinal();
    }

    @Override
    public int getItemCount() {
        // The count is always 1, whatever the size of the list, because every keyword is added as
        // a child inside this one row instead of getting a row of its own.
        return 1;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @SuppressLint("InflateParams")
    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        GroupLayout llSearchView = holder.getView(R.id.llSearchView);
        TitleLayout tlHistory = holder.getView(R.id.tlHistory);

        // The old chips are cleared first. Without this, each rebind would append the whole list
        // again and duplicate every keyword.
        if (llSearchView.getChildCount() > 0) {
            llSearchView.removeAllViews();
        }
        llSearchView.updateState(true);
        for (int i = 0, size = getMDatas().size(); i < size; i++) {
            View itemView = LayoutInflater.from(getMContext()).inflate(R.layout.layout_textview, null);
            TextView text = itemView.findViewById(R.id.text);
            // strip all whitespace from the stored search keyword
            Matcher matcher = Pattern.compile("\\s*|\t|\r|\n").matcher(getMDatas().get(i));
            // The pattern drops every whitespace character. For example, " a b\n" becomes "ab",
            // and the chip shows and searches that stripped text.
            text.setText(matcher.replaceAll(""));
            itemView.setOnClickListener(v -> face.search(text.getText().toString()));
            llSearchView.addView(itemView);
        }

        // With an empty list the row still exists, but the title bar is hidden, so nothing visible
        // is left but an empty chip group.
        if (getMDatas().size() > 0) {
            if (tlHistory != null) {
                tlHistory.setVisibility(View.VISIBLE);
            }
        } else {
            if (tlHistory != null) {
                tlHistory.setVisibility(View.GONE);
            }
        }

        if (tlHistory != null) {
            tlHistory.setLeftTitle("历史记录");
        }
        if (tlHistory != null) {
            tlHistory.setRightImageResoiurse(R.mipmap.icon_search_delete);
        }
        RxView.setOnClickListeners(view ->
                {
                    View rightLL = tlHistory != null ? tlHistory.getRightLL() : null;
                    // Clearing fires only when the clicked view is the title's right-hand area.
                    // The lambda treats both being null as a match.
                    if (view == null ? rightLL == null : view.equals(rightLL))
                        face.clearHistory();
                }
                , tlHistory != null ? tlHistory.getRightLL() : null);
    }
}
