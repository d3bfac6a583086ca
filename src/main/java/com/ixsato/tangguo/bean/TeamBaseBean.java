/*
 * Adds two integer counts, valid_num and total, to PageBean page data of TeamListBean items; both
 * counts start at 0 when built without arguments.
 */
package com.ixsato.tangguo.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TeamBaseBean extends PageBean<TeamListBean> {
    public int valid_num;
    public int total;

    public TeamBaseBean(int valid_num, int total) {
        super(false, null, 3, null);
        this.valid_num = valid_num;
        this.total = total;
    }

    // Arguments whose bit is set in mask take their default value
    public TeamBaseBean(int valid_num, int total, int mask, DefaultConstructorMarker marker) {
        // Bit 1 zeroes valid_num and bit 2 zeroes total. Because both defaults are 0, mask 3 from
        // the no-argument constructor gives the same result as passing zeros directly.
        this((mask & 1) != 0 ? 0 : valid_num, (mask & 2) != 0 ? 0 : total);
    }

    public TeamBaseBean() {
        this(0, 0, 3, null);
    }

    public final int getTotal() {
        return this.total;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final int getValid_num() {
        return this.valid_num;
    }

    public final void setValid_num(int valid_num) {
        this.valid_num = valid_num;
    }
}
