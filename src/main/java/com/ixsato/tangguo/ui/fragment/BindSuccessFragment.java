/*
 * Shows a bind-success screen with a white status bar and one of two titles, chosen from the
 * stored user info. The screen has no request to make. Views are looked up once by id and kept in
 * a cache that is emptied when the view is destroyed.
 */
package com.ixsato.tangguo.ui.fragment;

import android.view.View;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseTitleBarFragment;
import com.ixsato.tangguo.common.CommonDataManager;

import java.util.HashMap;

public final class BindSuccessFragment extends BaseTitleBarFragment {
    public HashMap _$_findViewCache;
    
    @Override
    public int getLayoutView() {
        // The bar colour is set here, before the layout id is returned to the base class.
        setBarColor(R.color.white, true);
        return R.layout.fragment_bind_success;
    }
    
    @Override
    public void initialize() {
        // the title depends on whether an Alipay account was already set
        if (CommonDataManager.Companion.getUserInfo().getAlipay_account().length() > 0) {
            setTitle("\u4fee\u6539\u6210\u529f");
        } else {
            setTitle("\u7ed1\u5b9a\u6210\u529f");
        }
    }
    
    @Override
    public void request() {
    }
    
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after the view is torn down so views from the old hierarchy are
        // never returned when the fragment gets a new view.
        _$_clearFindViewByIdCache();
    }
    
    /**
     * Creates the cache on first use. On a miss it searches the current root view; with no root it
     * returns null and caches nothing. A view that is not found is stored as null, so it is
     * searched for again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
    
    public BindSuccessFragment() {
        super();
    }
}
