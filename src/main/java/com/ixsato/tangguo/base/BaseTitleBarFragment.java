package com.ixsato.tangguo.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.ixsato.tangguo.R;
import com.obrivia.mvp.framelibrary.ui.widget.TitleHeaderBar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A BaseBarFragment with a title bar (back, title, right text or image) under the status-bar
 * strip: the layout's own titleHeaderBar when it has one, else one added above the layout. Back
 * goes to the activity's back handling.
 */
public abstract class BaseTitleBarFragment extends BaseBarFragment {
    private TitleHeaderBar titleBar;

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        if (titleBar == null) {
            titleBar = root.findViewById(R.id.titleHeaderBar);
            if (titleBar == null) {
                titleBar = new TitleHeaderBar(inflater.getContext());
                titleBar.setId(R.id.titleHeaderBar);
                ((LinearLayout) root.findViewById(R.id.base_left_content)).addView(titleBar, 0);
            }
            titleBar.getLeftLinear().setOnClickListener(v -> {
                if (getActivity() != null) getActivity().onBackPressed();
            });
        }
        return root;
    }

    public TitleHeaderBar getTitleBar() {
        return titleBar;
    }

    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    public void setTitle(String title, int colorRes) {
        titleBar.setTitle(title);
        titleBar.getTitleTextView().setTextColor(ContextCompat.getColor(requireContext(), colorRes));
    }
}
