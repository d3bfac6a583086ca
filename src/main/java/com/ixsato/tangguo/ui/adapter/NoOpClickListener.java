/*
 * Click listener whose onClick does nothing, shared as one instance for views whose taps should be
 * ignored.
 */
package com.ixsato.tangguo.ui.adapter;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View v) {

    }

    NoOpClickListener() {
    }
}
