/* Stand-in for MagicIndicator's UIUtil (see MagicIndicator): dp to pixels. */
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;
import android.content.res.Resources;

public final class UIUtil {
    private UIUtil() {
    }

    public static int dip2px(Context context, double dpValue) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return (int) (dpValue * res.getDisplayMetrics().density + 0.5);
    }
}
