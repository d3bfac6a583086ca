package com.ixsato.tangguo.base;

import com.ixsato.tangguo.R;
import com.obrivia.mvp.framelibrary.ui.widget.TitleHeaderBar;

/**
 * A BaseBarActivity whose layout has a title bar (titleHeaderBar): setTitle sets its title, and
 * setTitleBarColor colours it with the status bar.
 */
public abstract class BaseTitleBarActivity extends BaseBarActivity {

    public TitleHeaderBar getTitleBar() {
        return (TitleHeaderBar) getCachedView(R.id.titleHeaderBar);
    }

    public void setTitle(String title) {
        TitleHeaderBar bar = getTitleBar();
        if (bar != null) bar.setTitle(title);
    }

    public final void setTitleBarColor(int colorRes, boolean blackText) {
        TitleHeaderBar bar = getTitleBar();
        if (bar != null) bar.setBackgroundResource(colorRes);
        setBarColor(colorRes, blackText);
    }
}
