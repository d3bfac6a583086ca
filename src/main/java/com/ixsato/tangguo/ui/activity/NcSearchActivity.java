/*
 * Hosts a single search fragment in R.id.flContainer. initialize has ARouter inject the keyword
 * extra, then shows NcRchFragment with that keyword when it is non-empty, or NcSFragment
 * otherwise. doReturnBack supplies the container layout, and getCachedView memoizes findViewById
 * lookups, which clearViewCache discards.
 */
package com.ixsato.tangguo.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseBarActivity;
import com.ixsato.tangguo.ui.fragment.NcRchFragment;
import com.ixsato.tangguo.ui.fragment.NcSFragment;

import kotlin.jvm.JvmField;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

@Route(path = "/sweet/NcSearchActivity")
public final class NcSearchActivity extends BaseBarActivity {
    @Autowired
    @JvmField
    @NotNull
    public String keyword = "";
    public HashMap viewCache;
    
    @Override
    public int doReturnBack(){
        setBarColor(R.color.white, true);
        return R.layout.container;
    }
    
    @Override
    public void initialize() {
        ARouter.getInstance().inject(this);
        // TextUtils.isEmpty treats both null and "" as empty, so with no keyword the NcSFragment
        // branch is taken.
        if(!TextUtils.isEmpty(this.keyword)) {
            Bundle bundle = new Bundle();
            bundle.putString("keyword", "" + this.keyword);
            showFragment(NcRchFragment.class, bundle);
            return;
        }
        showFragment(NcSFragment.class, null);
    }

    @Override
    public void clearViewCache(){
        if(this.viewCache != null){
            this.viewCache.clear();
        }
    }
    
    @Override
    public int getFragmentContainerId(){
        return R.id.flContainer;
    }
    
    @Override
    public void request(){
    }
    
    @Override
    public View getCachedView(int i){
        if(this.viewCache == null){
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if(view == null){
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
