/*
 * Click listener whose onClick does nothing, shared as one instance; the short-video adapter
 * attaches it to like buttons that are already liked.
 */
package com.ixsato.tangguo.ui.adapter;

import android.view.View;

public final class NoOpLikeClickListener implements View.OnClickListener {
    public static final NoOpLikeClickListener instance = new NoOpLikeClickListener();

    @Override
    public final void onClick(View v) {

    }

    NoOpLikeClickListener() {
    }
}
