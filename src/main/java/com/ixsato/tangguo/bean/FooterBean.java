/*
 * Holds a FootTopMoneyBean alongside the GoodsInfoBean page data inherited from PageBean. The
 * no-argument constructor routes through the mask constructor, and the primary constructor and
 * setter reject null, so the field is never null.
 */
package com.ixsato.tangguo.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FooterBean extends PageBean<GoodsInfoBean> {
    @NotNull
    public FootTopMoneyBean topCommission;

    public FooterBean(@NotNull FootTopMoneyBean topCommission) {
        super(false, null, 3, null);
        // Throws when given null, so topCommission is set only to a real object.
        Intrinsics.checkParameterIsNotNull(topCommission, "topCommission");
        this.topCommission = topCommission;
    }

    // Arguments whose bit is set in mask take their default value
    public FooterBean(FootTopMoneyBean topCommission, int mask, DefaultConstructorMarker marker) {
        // With mask bit 1 set, the null passed by the no-argument constructor is replaced by a
        // freshly built FootTopMoneyBean before the null check runs.
        this((mask & 1) != 0 ? new FootTopMoneyBean(null, null, null, null, null, 31, null) : topCommission);
    }

    public FooterBean() {
        this(null, 1, null);
    }

    @NotNull
    public final FootTopMoneyBean getTopCommission() {
        return this.topCommission;
    }

    public final void setTopCommission(@NotNull FootTopMoneyBean topCommission) {
        Intrinsics.checkParameterIsNotNull(topCommission, "<set-?>");
        this.topCommission = topCommission;
    }
}
