/*
 * A shared, stateless Kotlin function object that takes a RefreshLayout, ignores it and returns
 * Unit, so a load-more callback can be registered without doing anything.
 */
package com.ixsato.tangguo.ui.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpLoadMoreListener extends Lambda<Unit> implements Function1<RefreshLayout, Unit> {
    public static final NoOpLoadMoreListener INSTANCE = new NoOpLoadMoreListener();
    
    public final void onLoadMore(@org.jetbrains.annotations.NotNull
    RefreshLayout it) {
    }
    
    public NoOpLoadMoreListener() {
        // Arity 1 matches the one-argument Function1 contract.
        super(1);
    }
    
    @Override
    public Unit invoke(RefreshLayout it) {
        onLoadMore(it);
        // Function1 must return a value, so the shared Unit.INSTANCE is returned.
        return Unit.INSTANCE;
    }
}
