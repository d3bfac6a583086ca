package com.ixsato.tangguo.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseFragment;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.bean.enums.GoodsListSortStatus;
import com.ixsato.tangguo.bean.enums.GoodsType;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;

import com.ixsato.tangguo.contract.SearchContract;
import com.ixsato.tangguo.presenter.SearchRItemPresenter;
import com.ixsato.tangguo.utils.Util;
import com.ixsato.tangguo.utils.RxView;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0\\\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0011\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\0\n\u0002\b\u0012\u0018\0 E2\u00020\u00012\u00020\u00022\u00020\u0003:\u0001EB\u0005\u00a2\u0006\u0002\u0010\u0004J\u0014\u0010\u0018\u001a\u00020\u00192\n\u0010\u001a\u001a\u0006\u0012\u0002\b\u00030\u001bH\u0016J0\u0010\u001c\u001a\u00020\u00192\u0006\u0010\u001d\u001a\u00020\u001e2\u0006\u0010\u001f\u001a\u00020\u001e2\u0006\u0010 \u001a\u00020\u001e2\u0006\u0010!\u001a\u00020\u001e2\u0006\u0010\"\u001a\u00020\bH\u0002J\b\u0010#\u001a\u00020\u0019H\u0016J\u0010\u0010$\u001a\u00020\u00192\u0006\u0010%\u001a\u00020\u0006H\u0016J\b\u0010&\u001a\u00020\bH\u0016J\b\u0010'\u001a\u00020\u0019H\u0016J\u0010\u0010\f\u001a\u00020\u00192\u0006\u0010\f\u001a\u00020\rH\u0016J\u0018\u0010(\u001a\u00020\u00192\u0006\u0010)\u001a\u00020\n2\u0006\u0010*\u001a\u00020\nH\u0016J\b\u0010+\u001a\u00020\u0019H\u0016J\u0010\u0010+\u001a\u00020\u00192\u0006\u0010,\u001a\u00020\nH\u0002J\b\u0010-\u001a\u00020\u0019H\u0016J\u0010\u0010.\u001a\u00020\u00192\u0006\u0010/\u001a\u000200H\u0016J\b\u00101\u001a\u00020\u0019H\u0016J\u0012\u00102\u001a\u00020\u00192\b\u00103\u001a\u0004\u0018\u000104H\u0016J,\u00105\u001a\u00020\u00192\b\b\u0002\u0010*\u001a\u00020\n2\u0006\u0010\f\u001a\u00020\r2\b\b\u0002\u0010\u0017\u001a\u00020\b2\b\b\u0002\u0010\u0007\u001a\u00020\bJ\b\u00106\u001a\u00020\u0019H\u0016J\u0016\u00107\u001a\u00020\u00192\f\u0010\u001a\u001a\b\u0012\u0002\b\u0003\u0018\u00010\u001bH\u0016J\b\u00108\u001a\u00020\u0019H\u0016J\u0018\u00109\u001a\u00020\u00192\u0006\u0010:\u001a\u00020\n2\u0006\u0010*\u001a\u00020\nH\u0016J\b\u0010;\u001a\u00020\u0019H\u0002J\b\u0010<\u001a\u00020\u0019H\u0016J\u0006\u0010=\u001a\u00020\u0019J\b\u0010>\u001a\u00020\u0019H\u0016J\u0010\u0010?\u001a\u00020\u00192\u0006\u0010@\u001a\u00020\bH\u0016J\b\u0010A\u001a\u00020\u0019H\u0002J\b\u0010B\u001a\u00020\u0019H\u0016J\u0010\u0010C\u001a\u00020\u00192\u0006\u0010D\u001a\u00020\rH\u0017R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\rX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010\u000e\u001a\u00020\u000f8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0010\u0010\u0011\"\u0004\b\u0012\u0010\u0013R\u000e\u0010\u0014\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0015\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0016\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0017\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006F", d2 = {"Lcom/ixsato/tangguo/ui/fragment/SearchRItemFragment;", "Lcom/ixsato/tangguo/base/BaseFragment;", "Lcom/ixsato/tangguo/utils/RxView$Action1;", "Lcom/ixsato/tangguo/contract/SearchContract$SearchRItemViewI;", "()V", "adBean", "Lcom/ixsato/tangguo/bean/AdItemBean;", "currentTabs", "", "isScreen", "", "isSort", "keyword", "", "mPresenter", "Lcom/ixsato/tangguo/presenter/SearchRItemPresenter;", "getMPresenter", "()Lcom/ixsato/tangguo/presenter/SearchRItemPresenter;", "setMPresenter", "(Lcom/ixsato/tangguo/presenter/SearchRItemPresenter;)V", "priceSort", "sale", "spanCount", "tabs", "addAdapter", "", "adapter", "Lcom/alibaba/android/vlayout/DelegateAdapter$Adapter;", "choiceCondition", "t1", "Landroid/widget/TextView;", "t2", "t3", "t4", "type", "cleanAdapter", "getAd", "ad", "getLayoutView", "initialize", "loadDataFinish", "requestSuccess", "isRefresh", "noData", "isNoData", "noMoreData", "onClick", "view", "Landroid/view/View;", "onDestroyView", "onEnter", "data", "", "refresh", "refreshAnimation", "removeAdapter", "request", "requestDataError", "isRequestError", "screenClose", "screenCloseState", "scrollTop", "setEvent", "setRecycleBg", "color", "sortClose", "sortCloseState", "sortTitle", "title", "Companion", "app_serverAppRelease"}, k = 1, mv = {1, 1, 15})
public final class SearchRItemFragment extends BaseFragment implements RxView.Action1, SearchContract.SearchRItemViewI {
    public static final SearchRItemFragment.Companion Companion = new SearchRItemFragment.Companion((DefaultConstructorMarker) null);
    public String keyword = "";
    @Inject
    @NotNull
    public SearchRItemPresenter mPresenter;
    public AdItemBean adBean;
    public int currentTabs = GoodsType.TB.getType();
    public int tabs = GoodsType.TB.getType();
    public boolean isScreen = true;
    public boolean isSort = true;
    public int spanCount = 1;
    public int priceSort = GoodsListSortStatus.DEFAULT.getOrder();
    public int sale = GoodsListSortStatus.DEFAULT.getOrder();
    public HashMap viewCache;

    @NotNull
    public final SearchRItemPresenter getMPresenter() {
        SearchRItemPresenter presenter = this.mPresenter;
        if(presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        return presenter;
    }

    public final void setMPresenter(@NotNull SearchRItemPresenter presenter) {
        Intrinsics.checkParameterIsNotNull(presenter, "<set-?>");
        this.mPresenter = presenter;
    }

    @Override
    public int getLayoutView() {
        return R.layout.fragment_search_result_item;
    }

    @Override
    public void initialize() {
        Bundle args = this.getArguments();
        if(args != null) {
            Bundle arguments = this.getArguments();
            if(arguments == null) {
                Intrinsics.throwNpe();
            }

            this.tabs = arguments.getInt("tabs", GoodsType.TB.getType());
            arguments = this.getArguments();
            if(arguments == null) {
                Intrinsics.throwNpe();
            }

            String keyword = arguments.getString("keyword", "");
            Intrinsics.checkExpressionValueIsNotNull(keyword, "arguments!!.getString(\"keyword\", \"\")");
            this.keyword = keyword;
            arguments = this.getArguments();
            if(arguments == null) {
                Intrinsics.throwNpe();
            }

            this.currentTabs = arguments.getInt("currentTabs", GoodsType.TB.getType());
        }

        MyRecyclerView searchList = (MyRecyclerView)this.findCachedViewById(R.id.searchList);
        if(searchList != null) {
            searchList.setRefreshLayoutBackground(R.color.split);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SearchRItemPresenter presenter = this.mPresenter;
        if(presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        presenter.closeSortWindow();
        presenter = this.mPresenter;
        if(presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        presenter.closeScreenWindow();
        this.clearFindViewByIdCache();
    }

    @Override
    public void request() {
        SearchRItemPresenter presenter = this.mPresenter;
        if(presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        presenter.requestData(this.keyword, this.tabs, this.currentTabs);
    }

    @Override
    public void setEvent() {
        super.setEvent();
        RxView.setOnClickListeners(this, (LinearLayout)this.findCachedViewById(R.id.llSortOrder), (LinearLayout)this.findCachedViewById(R.id.llSale), (LinearLayout)this.findCachedViewById(R.id.llPrice), (LinearLayout)this.findCachedViewById(R.id.llChoice), (LinearLayout)this.findCachedViewById(R.id.llSx));
        MyRecyclerView searchList = (MyRecyclerView)this.findCachedViewById(R.id.searchList);
        if(searchList != null) {
            final class RefreshListener extends Lambda implements Function1 {
                public RefreshListener() {
                    super(1);
                }

                @Override
                public Object invoke(Object layout) {
                    this.onRefresh((com.scwang.smartrefresh.layout.api.RefreshLayout)layout);
                    return Unit.INSTANCE;
                }

                public final void onRefresh(@NotNull com.scwang.smartrefresh.layout.api.RefreshLayout it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    SearchRItemFragment.this.getMPresenter().loadData(SearchRItemFragment.access$getKeyword$p(SearchRItemFragment.this), true);
                }
            }

            RefreshListener refreshListener = new RefreshListener();
            searchList.setOnRefreshListener(refreshListener);
        }

        searchList = (MyRecyclerView)this.findCachedViewById(R.id.searchList);
        if(searchList != null) {
            final class LoadMoreListener extends Lambda implements Function1 {
                public LoadMoreListener() {
                    super(1);
                }

                @Override
                public Object invoke(Object layout) {
                    this.onLoadMore((com.scwang.smartrefresh.layout.api.RefreshLayout)layout);
                    return Unit.INSTANCE;
                }

                public final void onLoadMore(@NotNull com.scwang.smartrefresh.layout.api.RefreshLayout it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    SearchRItemFragment.this.getMPresenter().loadData(SearchRItemFragment.access$getKeyword$p(SearchRItemFragment.this), false);
                }
            }

            LoadMoreListener loadMoreListener = new LoadMoreListener();
            searchList.setOnLoadMoreListener(loadMoreListener);
        }

    }

    @Override
    public void screenCloseState() {
        this.isScreen = true;
    }

    @Override
    public void sortCloseState() {
        this.isSort = true;
        ImageView sortIcon = (ImageView)this.findCachedViewById(R.id.ivSortOrder);
        if(sortIcon != null) {
            sortIcon.setRotation(360.0F);
        }

    }

    @Override
    public void refresh() {
        MyRecyclerView searchList = (MyRecyclerView)this.findCachedViewById(R.id.searchList);
        if(searchList != null) {
            searchList.clearAdapter();
        }

    }

    @Override
    public void noData() {
        this.showNoData(true);
        MyRecyclerView searchList = (MyRecyclerView)this.findCachedViewById(R.id.searchList);
        if(searchList != null) {
            searchList.setUnLoadMore(true);
        }

    }

    @Override
    public void noMoreData() {
        super.noMoreData();
        MyRecyclerView searchList = (MyRecyclerView)this.findCachedViewById(R.id.searchList);
        if(searchList != null) {
            searchList.setUnLoadMore(true);
        }

    }

    @Override
    public void refreshAnimation() {
        MyRecyclerView searchList = (MyRecyclerView)this.findCachedViewById(R.id.searchList);
        if(searchList != null) {
            searchList.showRefreshAniamtion();
        }

    }

    @Override
    public void loadDataFinish(boolean isRefresh, boolean isLastPage) {
        MyRecyclerView searchList = (MyRecyclerView)this.findCachedViewById(R.id.searchList);
        if(searchList != null) {
            searchList.loadFinish(isLastPage);
        }

    }

    @Override
    public void addAdapter(@NotNull DelegateAdapter.Adapter<?> adapter) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        MyRecyclerView searchList = (MyRecyclerView)this.findCachedViewById(R.id.searchList);
        if(searchList != null) {
            searchList.addAdapter(adapter);
        }

    }

    @Override
    public void removeAdapter(@Nullable DelegateAdapter.Adapter<?> adapter) {
        if(adapter != null) {
            MyRecyclerView searchList = (MyRecyclerView)this.findCachedViewById(R.id.searchList);
            if(searchList != null) {
                searchList.removeAdapter(adapter);
            }
        }

    }

    @Override
    public void setAdBean(@NotNull AdItemBean ad) {
        Intrinsics.checkParameterIsNotNull(ad, "ad");
        this.adBean = ad;
    }

    @Override
    public void requestSuccess(boolean isRefresh, boolean isNoData) {
        MyRecyclerView searchList = (MyRecyclerView)this.findCachedViewById(R.id.searchList);
        if(searchList != null) {
            searchList.loadFinish(isNoData);
        }

        if(isRefresh) {
            if(isNoData) {
                this.showNoData(false);
                searchList = (MyRecyclerView)this.findCachedViewById(R.id.searchList);
                if(searchList != null) {
                    searchList.scrollToPosition(0, 0);
                }
            }
        }

    }

    public final void scrollTop() {
        MyRecyclerView searchList = (MyRecyclerView)this.findCachedViewById(R.id.searchList);
        if(searchList != null) {
            searchList.scrollToPosition(0, 0);
        }

    }

    @Override
    public void setDataIn(@Nullable Object data) {
        super.setDataIn(data);
        if(data != null) {
            Bundle bundle = (Bundle)data;
            String keyword = bundle.getString("keyword", "");
            Intrinsics.checkExpressionValueIsNotNull(keyword, "bundle.getString(\"keyword\", \"\")");
            this.keyword = keyword;
            this.tabs = bundle.getInt("tabs", GoodsType.TB.getType());
        }

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void sortTitle(@NotNull String title) {
        Intrinsics.checkParameterIsNotNull(title, "title");
    }

    @Override
    public void setRecycleBg(int color) {
        MyRecyclerView searchList = (MyRecyclerView)this.findCachedViewById(R.id.searchList);
        if(searchList != null) {
            searchList.setRecyclerViewBackground(color);
        }

    }

    @Override
    public void onClick(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        boolean matched = Intrinsics.areEqual(view, (LinearLayout)this.findCachedViewById(R.id.llSortOrder));
        TextView selected;
        TextView other1;
        TextView other2;
        TextView other3;
        SearchRItemPresenter presenter;
        if(matched) {
            this.closeScreen();
            selected = (TextView)this.findCachedViewById(R.id.tvSortOrder);
            Intrinsics.checkExpressionValueIsNotNull(selected, "tvSortOrder");
            other1 = (TextView)this.findCachedViewById(R.id.tvSale);
            Intrinsics.checkExpressionValueIsNotNull(other1, "tvSale");
            other2 = (TextView)this.findCachedViewById(R.id.tvPrice);
            Intrinsics.checkExpressionValueIsNotNull(other2, "tvPrice");
            other3 = (TextView)this.findCachedViewById(R.id.tvSx);
            Intrinsics.checkExpressionValueIsNotNull(other3, "tvSx");
            this.selectTab(selected, other1, other2, other3, 1);
            if(this.isSort) {
                presenter = this.mPresenter;
                if(presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                }

                LinearLayout sortLayout = (LinearLayout)this.findCachedViewById(R.id.llSortOrder);
                Intrinsics.checkExpressionValueIsNotNull(sortLayout, "llSortOrder");
                presenter.showSortWindow(sortLayout);
                ImageView sortIcon = (ImageView)this.findCachedViewById(R.id.ivSortOrder);
                if(sortIcon != null) {
                    sortIcon.setRotation(180.0F);
                }
                this.isSort = false;
            } else {
                presenter = this.mPresenter;
                if(presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                }

                presenter.closeSortWindow();
                this.isSort = true;
            }
        } else {
            matched = Intrinsics.areEqual(view, (LinearLayout)this.findCachedViewById(R.id.llSale));
            if(matched) {
                this.closeSort();
                this.closeScreen();
                selected = (TextView)this.findCachedViewById(R.id.tvSale);
                Intrinsics.checkExpressionValueIsNotNull(selected, "tvSale");
                other1 = (TextView)this.findCachedViewById(R.id.tvSortOrder);
                Intrinsics.checkExpressionValueIsNotNull(other1, "tvSortOrder");
                other2 = (TextView)this.findCachedViewById(R.id.tvPrice);
                Intrinsics.checkExpressionValueIsNotNull(other2, "tvPrice");
                other3 = (TextView)this.findCachedViewById(R.id.tvSx);
                Intrinsics.checkExpressionValueIsNotNull(other3, "tvSx");
                this.selectTab(selected, other1, other2, other3, 2);
            } else {
                matched = Intrinsics.areEqual(view, (LinearLayout)this.findCachedViewById(R.id.llPrice));
                if(matched) {
                    this.closeSort();
                    this.closeScreen();
                    selected = (TextView)this.findCachedViewById(R.id.tvPrice);
                    Intrinsics.checkExpressionValueIsNotNull(selected, "tvPrice");
                    other1 = (TextView)this.findCachedViewById(R.id.tvSale);
                    Intrinsics.checkExpressionValueIsNotNull(other1, "tvSale");
                    other2 = (TextView)this.findCachedViewById(R.id.tvSortOrder);
                    Intrinsics.checkExpressionValueIsNotNull(other2, "tvSortOrder");
                    other3 = (TextView)this.findCachedViewById(R.id.tvSx);
                    Intrinsics.checkExpressionValueIsNotNull(other3, "tvSx");
                    this.selectTab(selected, other1, other2, other3, 3);
                } else {
                    matched = Intrinsics.areEqual(view, (LinearLayout)this.findCachedViewById(R.id.llChoice));
                    if(matched) {
                        this.closeSort();
                        this.closeScreen();
                        int newSpanCount;
                        if(this.spanCount == 1) {
                            ImageView rowsIcon = (ImageView)this.findCachedViewById(R.id.ivRows);
                            if(rowsIcon != null) {
                                rowsIcon.setImageResource(R.mipmap.icon_stick_one);
                            }

                            presenter = this.mPresenter;
                            if(presenter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                            }

                            presenter.changeSpanCount(this.spanCount);
                            newSpanCount = 2;
                        } else {
                            ImageView rowsIcon = (ImageView)this.findCachedViewById(R.id.ivRows);
                            if(rowsIcon != null) {
                                rowsIcon.setImageResource(R.mipmap.icon_stick_two);
                            }

                            presenter = this.mPresenter;
                            if(presenter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                            }

                            presenter.changeSpanCount(this.spanCount);
                            newSpanCount = 1;
                        }

                        this.spanCount = newSpanCount;
                    } else {
                        matched = Intrinsics.areEqual(view, (LinearLayout)this.findCachedViewById(R.id.llSx));
                        if(matched) {
                            this.closeSort();
                            selected = (TextView)this.findCachedViewById(R.id.tvSx);
                            Intrinsics.checkExpressionValueIsNotNull(selected, "tvSx");
                            other1 = (TextView)this.findCachedViewById(R.id.tvPrice);
                            Intrinsics.checkExpressionValueIsNotNull(other1, "tvPrice");
                            other2 = (TextView)this.findCachedViewById(R.id.tvSale);
                            Intrinsics.checkExpressionValueIsNotNull(other2, "tvSale");
                            other3 = (TextView)this.findCachedViewById(R.id.tvSortOrder);
                            Intrinsics.checkExpressionValueIsNotNull(other3, "tvSortOrder");
                            this.selectTab(selected, other1, other2, other3, 4);
                            if(this.isScreen) {
                                presenter = this.mPresenter;
                                if(presenter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                                }

                                LinearLayout screenLayout = (LinearLayout)this.findCachedViewById(R.id.llSx);
                                Intrinsics.checkExpressionValueIsNotNull(screenLayout, "llSx");
                                presenter.showScreenWindow(screenLayout);
                                this.isScreen = false;
                            } else {
                                presenter = this.mPresenter;
                                if(presenter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                                }

                                presenter.closeScreenWindow();
                                this.isScreen = true;
                            }
                        }
                    }
                }
            }
        }
    }

    private final void selectTab(TextView t1, TextView t2, TextView t3, TextView t4, int type) {
        ImageView priceIcon;
        ImageView saleIcon;
        ImageView screenIcon;
        SearchRItemPresenter presenter;
        switch(type) {
            case 1:
                ((ImageView)this.findCachedViewById(R.id.ivSortOrder)).setImageResource(R.mipmap.icon_stick_order_red_down);
                priceIcon = (ImageView)this.findCachedViewById(R.id.ivPrice);
                if(priceIcon != null) {
                    priceIcon.setImageResource(R.mipmap.icon_stick_order);
                }
                saleIcon = (ImageView)this.findCachedViewById(R.id.ivSale);
                if(saleIcon != null) {
                    saleIcon.setImageResource(R.mipmap.icon_stick_order);
                }
                screenIcon = (ImageView)this.findCachedViewById(R.id.ivScreen);
                if(screenIcon != null) {
                    screenIcon.setImageResource(R.mipmap.icon_search_black_screen);
                }
                break;
            case 2:
                ((ImageView)this.findCachedViewById(R.id.ivSortOrder)).setImageResource(R.mipmap.icon_stick_order_gray_down);
                priceIcon = (ImageView)this.findCachedViewById(R.id.ivPrice);
                if(priceIcon != null) {
                    priceIcon.setImageResource(R.mipmap.icon_stick_order);
                }
                screenIcon = (ImageView)this.findCachedViewById(R.id.ivScreen);
                if(screenIcon != null) {
                    screenIcon.setImageResource(R.mipmap.icon_search_black_screen);
                }
                if(GoodsListSortStatus.DEFAULT.getOrder() != this.sale && GoodsListSortStatus.XIAOLIANG_DOWN.getOrder() != this.sale) {
                    if(GoodsListSortStatus.XIAOLIANG_UP.getOrder() == this.sale) {
                        this.sale = GoodsListSortStatus.XIAOLIANG_DOWN.getOrder();
                        saleIcon = (ImageView)this.findCachedViewById(R.id.ivSale);
                        if(saleIcon != null) {
                            saleIcon.setImageResource(R.mipmap.icon_stick_order_down);
                        }
                    }
                } else {
                    this.sale = GoodsListSortStatus.XIAOLIANG_UP.getOrder();
                    saleIcon = (ImageView)this.findCachedViewById(R.id.ivSale);
                    if(saleIcon != null) {
                        saleIcon.setImageResource(R.mipmap.icon_stick_order_up);
                    }
                }

                this.refresh();
                presenter = this.mPresenter;
                if(presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                }

                presenter.setSortType(this.sale);
                break;
            case 3:
                ((ImageView)this.findCachedViewById(R.id.ivSortOrder)).setImageResource(R.mipmap.icon_stick_order_gray_down);
                saleIcon = (ImageView)this.findCachedViewById(R.id.ivSale);
                if(saleIcon != null) {
                    saleIcon.setImageResource(R.mipmap.icon_stick_order);
                }
                screenIcon = (ImageView)this.findCachedViewById(R.id.ivScreen);
                if(screenIcon != null) {
                    screenIcon.setImageResource(R.mipmap.icon_search_black_screen);
                }
                if(GoodsListSortStatus.DEFAULT.getOrder() != this.priceSort && GoodsListSortStatus.PRICE_DOWN.getOrder() != this.priceSort) {
                    if(GoodsListSortStatus.PRICE_UP.getOrder() == this.priceSort) {
                        this.priceSort = GoodsListSortStatus.PRICE_DOWN.getOrder();
                        priceIcon = (ImageView)this.findCachedViewById(R.id.ivPrice);
                        if(priceIcon != null) {
                            priceIcon.setImageResource(R.mipmap.icon_stick_order_down);
                        }
                    }
                } else {
                    this.priceSort = GoodsListSortStatus.PRICE_UP.getOrder();
                    priceIcon = (ImageView)this.findCachedViewById(R.id.ivPrice);
                    if(priceIcon != null) {
                        priceIcon.setImageResource(R.mipmap.icon_stick_order_up);
                    }
                }

                this.refresh();
                presenter = this.mPresenter;
                if(presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                }

                presenter.setSortType(this.priceSort);
                break;
            case 4:
                ((ImageView)this.findCachedViewById(R.id.ivSortOrder)).setImageResource(R.mipmap.icon_stick_order_gray_down);
                priceIcon = (ImageView)this.findCachedViewById(R.id.ivPrice);
                if(priceIcon != null) {
                    priceIcon.setImageResource(R.mipmap.icon_stick_order);
                }
                saleIcon = (ImageView)this.findCachedViewById(R.id.ivSale);
                if(saleIcon != null) {
                    saleIcon.setImageResource(R.mipmap.icon_stick_order);
                }
                screenIcon = (ImageView)this.findCachedViewById(R.id.ivScreen);
                if(screenIcon != null) {
                    screenIcon.setImageResource(R.mipmap.icon_search_red_screen);
                }
        }

        // The selected tab is highlighted, the other three are reset
        t1.setTextColor(Util.INSTANCE.getResColor(this.getContext(), R.color.them_f2310b));
        t2.setTextColor(Util.INSTANCE.getResColor(this.getContext(), R.color.text_222));
        t3.setTextColor(Util.INSTANCE.getResColor(this.getContext(), R.color.text_222));
        t4.setTextColor(Util.INSTANCE.getResColor(this.getContext(), R.color.text_222));
    }

    private final void closeSort() {
        SearchRItemPresenter presenter = this.mPresenter;
        if(presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        presenter.closeSortWindow();
        this.sortCloseState();
    }

    private final void closeScreen() {
        SearchRItemPresenter presenter = this.mPresenter;
        if(presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        presenter.closeScreenWindow();
        this.screenCloseState();
    }

    private final void showNoData(boolean isNoData) {
        LinearLayout noDataLayout;
        MyRecyclerView searchList;
        if(isNoData) {
            noDataLayout = (LinearLayout)this.findCachedViewById(R.id.llNoData);
            if(noDataLayout != null) {
                noDataLayout.setVisibility(View.VISIBLE);
            }

            searchList = (MyRecyclerView)this.findCachedViewById(R.id.searchList);
            if(searchList != null) {
                searchList.setVisibility(View.GONE);
            }
        } else {
            noDataLayout = (LinearLayout)this.findCachedViewById(R.id.llNoData);
            if(noDataLayout != null) {
                noDataLayout.setVisibility(View.GONE);
            }

            searchList = (MyRecyclerView)this.findCachedViewById(R.id.searchList);
            if(searchList != null) {
                searchList.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onKeywordChanged(@NotNull String keyword) {
        Intrinsics.checkParameterIsNotNull(keyword, "keyword");
        Fragment parent = this.getParentFragment();
        if(parent != null && parent instanceof SearchResultFragment) {
            ((SearchResultFragment)parent).updateKeyword(keyword);
        }

    }

    public static final String access$getKeyword$p(SearchRItemFragment fragment) {
        return fragment.keyword;
    }

    public static final void access$setKeyword$p(SearchRItemFragment fragment, String keyword) {
        fragment.keyword = keyword;
    }

    // Fills in the default arguments selected by the mask bits, then calls search
    public static void search$default(SearchRItemFragment fragment, boolean isRefresh, String keyword, int tabs, int currentTabs, int mask, Object marker) {
        if((mask & 1) != 0) {
            isRefresh = true;
        }

        if((mask & 4) != 0) {
            tabs = GoodsType.TB.getType();
        }

        if((mask & 8) != 0) {
            currentTabs = GoodsType.TB.getType();
        }

        fragment.search(isRefresh, keyword, tabs, currentTabs);
    }

    public final void search(boolean isRefresh, @NotNull String keyword, int tabs, int currentTabs) {
        Intrinsics.checkParameterIsNotNull(keyword, "keyword");
        this.keyword = keyword;
        this.currentTabs = currentTabs;
        this.refresh();
        SearchRItemPresenter presenter = this.mPresenter;
        if(presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        presenter.setTabs(tabs, currentTabs);
        presenter = this.mPresenter;
        if(presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        presenter.loadData(keyword, isRefresh);
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if(cache != null) {
            cache.clear();
        }

    }

    // Looks up views by id once and keeps them cached
    @Override
    public View findCachedViewById(int viewId) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        HashMap cache = this.viewCache;
        View view = (View)cache.get(viewId);
        if(view == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            cache.put(viewId, view);
        }

        return view;
    }

    public static final class Companion {
        public Companion() {
        }

        // Fills in the default keyword when its mask bit is set
        public static SearchRItemFragment newInstance(Companion companion, int tabs, String keyword, int currentTabs, int mask, Object marker) {
            if((mask & 2) != 0) {
                keyword = "";
            }

            return companion.newInstance(tabs, keyword, currentTabs);
        }

        @NotNull
        public final SearchRItemFragment newInstance(int tabs, @NotNull String keyword, int currentTabs) {
            Intrinsics.checkParameterIsNotNull(keyword, "keyword");
            SearchRItemFragment fragment = new SearchRItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("tabs", tabs);
            bundle.putString("keyword", keyword);
            bundle.putInt("currentTabs", currentTabs);
            fragment.setArguments(bundle);
            return fragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
