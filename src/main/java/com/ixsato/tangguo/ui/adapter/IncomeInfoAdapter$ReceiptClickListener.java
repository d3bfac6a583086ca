/*
 * Click handler shared by the three receipt rows of the income summary; it keeps a reference to
 * each row and compares the clicked view against them in turn.
 */
package com.ixsato.tangguo.ui.adapter;

import com.ixsato.tangguo.utils.RxView;

import kotlin.jvm.internal.Intrinsics;

public final class IncomeInfoAdapter$ReceiptClickListener implements RxView.Action1 {
    public final android.widget.LinearLayout mReceiptLayout;
    public final android.widget.LinearLayout lmReceiptLayout;
    public final android.widget.LinearLayout waitReceiptLayout;
    
    /**
     * The rows come from one bind of the holder, so each instance is tied to the views of that
     * bind.
     */
    public IncomeInfoAdapter$ReceiptClickListener(android.widget.LinearLayout mReceiptLayout,
    android.widget.LinearLayout lmReceiptLayout,
    android.widget.LinearLayout waitReceiptLayout) {
        super();
        this.mReceiptLayout = mReceiptLayout;
        this.lmReceiptLayout = lmReceiptLayout;
        this.waitReceiptLayout = waitReceiptLayout;
    }
    
    @java.lang.Override()
    public void onClick(android.view.View view) {
        // The receipt rows are only told apart; none of them triggers an action
        if (!Intrinsics.areEqual(view, mReceiptLayout) && !Intrinsics.areEqual(view, lmReceiptLayout)) {
            Intrinsics.areEqual(view, waitReceiptLayout);
        }
    }
}
