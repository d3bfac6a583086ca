/*
 * Groups three TabBean values named siteType, userType and status. The no-argument constructor
 * fills each one through the mask constructor, and the primary constructor and setters reject
 * null, so none of the three is ever null.
 */
package com.ixsato.tangguo.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class TabTypeBean {
    @NotNull
    public TabBean siteType;
    @NotNull
    public TabBean userType;
    @NotNull
    public TabBean status;

    public TabTypeBean(@NotNull TabBean siteType, @NotNull TabBean userType, @NotNull TabBean status) {
        Intrinsics.checkParameterIsNotNull(siteType, "siteType");
        Intrinsics.checkParameterIsNotNull(userType, "userType");
        Intrinsics.checkParameterIsNotNull(status, "status");
        this.siteType = siteType;
        this.userType = userType;
        this.status = status;
    }

    // Arguments whose bit is set in mask take their default value
    public TabTypeBean(TabBean siteType, TabBean userType, TabBean status, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2 and 4 select siteType, userType and status in that order. Each set bit creates
        // a separate TabBean, so the defaults share no instance and changing one leaves the others
        // alone.
        this((mask & 1) != 0 ? new TabBean() : siteType, (mask & 2) != 0 ? new TabBean() : userType, (mask & 4) != 0 ? new TabBean() : status);
    }

    public TabTypeBean() {
        // Mask 7 sets all three bits, so the nulls passed here are replaced before they reach the
        // null checks.
        this(null, null, null, 7, null);
    }

    @NotNull
    public final TabBean getSiteType() {
        return this.siteType;
    }

    public final void setSiteType(@NotNull TabBean siteType) {
        Intrinsics.checkParameterIsNotNull(siteType, "<set-?>");
        this.siteType = siteType;
    }

    @NotNull
    public final TabBean getUserType() {
        return this.userType;
    }

    public final void setUserType(@NotNull TabBean userType) {
        Intrinsics.checkParameterIsNotNull(userType, "<set-?>");
        this.userType = userType;
    }

    @NotNull
    public final TabBean getStatus() {
        return this.status;
    }

    public final void setStatus(@NotNull TabBean status) {
        Intrinsics.checkParameterIsNotNull(status, "<set-?>");
        this.status = status;
    }
}
