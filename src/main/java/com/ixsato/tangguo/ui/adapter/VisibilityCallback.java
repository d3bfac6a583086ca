/*
 * Turns a boolean visibility report into the Function1 form that GroupLayout.setCallback takes,
 * switching the expand layout between VISIBLE and GONE.
 */
package com.ixsato.tangguo.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows or hides the expand toggle depending on the flag reported by the group layout.
 */
public final class VisibilityCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final LinearLayout expandLayout;

    @Override
    public Unit invoke(Boolean visible) {
        // The argument is unboxed, so a null Boolean throws a NullPointerException.
        this.setExpandVisible(visible);
        return Unit.INSTANCE;
    }

    public final void setExpandVisible(boolean visibility) {
        if (visibility) {
            if (expandLayout != null) {
                expandLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // GONE rather than INVISIBLE, so the hidden toggle takes up no space in the layout.
            if (expandLayout != null) {
                expandLayout.setVisibility(View.GONE);
            }

        }
    }

    public VisibilityCallback(LinearLayout expandLayout) {
        // Arity 1 matches the single Boolean parameter of invoke.
        super(1);
        this.expandLayout = expandLayout;
    }
}
