/*
 * Serializable holder of three price strings, a flow count and an active flag. Every constructor
 * ends in the checked five-argument one, and the setters reject null strings, so the string fields
 * stay non-null.
 */
package com.ixsato.tangguo.bean;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RcBean implements Serializable {
    @NotNull
    public String price;
    @NotNull
    public String yhPrice;
    @NotNull
    public String pcPrice;
    public int flowNum;
    public boolean active;

    /**
     * Throws if any of the three strings is null; the int and boolean need no check.
     */
    public RcBean(@NotNull String price, @NotNull String yhPrice, @NotNull String pcPrice, int flowNum, boolean active) {
        Intrinsics.checkParameterIsNotNull(price, "price");
        Intrinsics.checkParameterIsNotNull(yhPrice, "yhPrice");
        Intrinsics.checkParameterIsNotNull(pcPrice, "pcPrice");
        this.price = price;
        this.yhPrice = yhPrice;
        this.pcPrice = pcPrice;
        this.flowNum = flowNum;
        this.active = active;
    }

    // Arguments whose bit is set in mask take their default value
    public RcBean(String price, String yhPrice, String pcPrice, int flowNum, boolean active, int mask, DefaultConstructorMarker marker) {
        // Each argument has its own bit: 1 price, 2 yhPrice, 4 pcPrice, 8 flowNum, 16 active, and
        // a set bit substitutes "", 0 or false. For mask 5 (bits 1 and 4), price and pcPrice
        // become "" while yhPrice, flowNum and active keep the passed values. The pcPrice test is
        // written inverted but has the same meaning.
        this((mask & 1) != 0 ? "" : price, (mask & 2) != 0 ? "" : yhPrice, (mask & 4) == 0 ? pcPrice : "", (mask & 8) != 0 ? 0 : flowNum, (mask & 16) != 0 ? false : active);
    }

    public RcBean() {
        // Mask 31 sets all five bits, so the passed nulls never reach the checks and the object
        // starts with three empty strings, 0 and false.
        this(null, null, null, 0, false, 31, null);
    }

    @NotNull
    public final String getPrice() {
        return this.price;
    }

    public final void setPrice(@NotNull String price) {
        Intrinsics.checkParameterIsNotNull(price, "<set-?>");
        this.price = price;
    }

    @NotNull
    public final String getYhPrice() {
        return this.yhPrice;
    }

    public final void setYhPrice(@NotNull String yhPrice) {
        Intrinsics.checkParameterIsNotNull(yhPrice, "<set-?>");
        this.yhPrice = yhPrice;
    }

    @NotNull
    public final String getPcPrice() {
        return this.pcPrice;
    }

    public final void setPcPrice(@NotNull String pcPrice) {
        Intrinsics.checkParameterIsNotNull(pcPrice, "<set-?>");
        this.pcPrice = pcPrice;
    }

    public final int getFlowNum() {
        return this.flowNum;
    }

    public final void setFlowNum(int flowNum) {
        this.flowNum = flowNum;
    }

    public final boolean getActive() {
        return this.active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }
}
