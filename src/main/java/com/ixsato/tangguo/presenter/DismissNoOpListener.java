/*
 * Dialog dismiss listener that does nothing on dismiss; the shared INSTANCE serves wherever such a
 * listener is needed.
 */
package com.ixsato.tangguo.presenter;

import android.content.DialogInterface;

/**
 * 关闭时不做任何处理
 */
public final class DismissNoOpListener implements DialogInterface.OnDismissListener {
    public static final DismissNoOpListener INSTANCE = new DismissNoOpListener();

    @Override
    public final void onDismiss(DialogInterface dialog) {
    }
}
