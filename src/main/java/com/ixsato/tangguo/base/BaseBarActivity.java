package com.ixsato.tangguo.base;

import androidx.core.content.ContextCompat;

import com.obrivia.mvp.framelibrary.utils.StatusBarUtil;

/**
 * A BaseActivity that colours its status bar: setBarColor gives the bar a colour, with dark icons
 * for a light colour (blackText).
 */
public abstract class BaseBarActivity extends BaseActivity {

    public final void setBarColor(int colorRes, boolean blackText) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        StatusBarUtil.INSTANCE.setStatusBarDarkIcons(this, blackText);
    }

    /** Gives the status bar a drawable background (over the whole window's top). */
    public final void setBarDrawable(int drawableRes, boolean blackText) {
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setBackgroundDrawableResource(drawableRes);
        StatusBarUtil.INSTANCE.setStatusBarDarkIcons(this, blackText);
    }
}
