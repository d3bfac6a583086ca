/*
 * Shows a paged list in a MyRecyclerView driven by an injected CoItemPresenter, and passes the
 * device position to that presenter. initialize reads the type and platform arguments and lets the
 * presenter set up its data. request hands over the platform, then either starts location directly
 * or asks for location permission first. The first successful fix stores latitude and longitude on
 * the presenter and triggers a reload, and pull-to-refresh and load-more gestures call the same
 * requestData. The presenter reports back through addAdapter, removeAdapter, requestFinish,
 * noMoreData and requestDataError, which update the recycler, while the location client is paused,
 * resumed and destroyed along with the fragment.
 */
package com.ixsato.tangguo.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseTitleBarFragment;
import com.ixsato.tangguo.common.Constants;
import com.ixsato.tangguo.contract.CoContract;
import com.ixsato.tangguo.di.scope.FragmentMark;
import com.ixsato.tangguo.presenter.CoItemPresenter;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;
import com.ixsato.tangguo.utils.MathUtils;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@FragmentMark
public final class CoItemFragment extends BaseTitleBarFragment implements CoContract.CoItemViewI {

    public static final CoItemCompanion Companion = new CoItemCompanion();

    public static final class CoItemCompanion {


        /**
         * Packs type and platform into the argument bundle under the keys "type" and "platform",
         * which initialize reads back, so a fragment recreated by the framework gets the same
         * values.
         */
        @NotNull
        public final CoItemFragment newInstance(int type, @NotNull String platform) {
            CoItemFragment fragment = new CoItemFragment();
            Bundle b = new Bundle();
            b.putInt("type", type);
            b.putString("platform", platform);
            fragment.setArguments(b);
            return fragment;
        }

        public CoItemCompanion() {
        }
    }

    /**
     * Supplied by injection and dereferenced without null checks in initialize, setEvent, request
     * and the location listener, so it must be injected before any of them run.
     */
    @NotNull
    @Inject
    public CoItemPresenter mPresenter;

    /**
     * Read from the arguments in initialize, and 0 when there are no arguments or no "type" key.
     */
    public int type;


    /**
     * Created by startLocation and null until then, which is why every lifecycle callback checks
     * it before use.
     */
    public AMapLocationClient locationClient;

    /**
     * Set only by the permission callback on a grant; once true, later request calls skip the
     * prompt and start location directly.
     */
    public boolean hasPermission;

    /**
     * Starts empty and is never null after initialize, because a missing argument maps to "".
     */
    public String platform = "";

    @NotNull
    public final CoItemPresenter getMPresenter() {
        return mPresenter;
    }

    public final void setMPresenter(@NotNull CoItemPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public int getLayoutView() {
        setBarColor(R.color.white, true);
        return R.layout.fragment_co_item;
    }

    @Override
    public void initialize() {
        setTitle("全国加油优惠");
        Bundle arguments = getArguments();
        this.type = arguments != null ? arguments.getInt("type", 0) : 0;
        arguments = getArguments();
        // getString already defaults to "" for an absent key, so null here comes only from missing
        // arguments or a stored null, and the next line turns both into "".
        String platform = arguments != null ? arguments.getString("platform", "") : null;
        this.platform = platform != null ? platform : "";
        mPresenter.initData();
        // findCachedViewById can return null, for example before the view exists, so every access
        // to the recycler in this class is null-guarded.
        MyRecyclerView myRecycler = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (myRecycler != null) {
            myRecycler.setRefreshLayoutBackground(R.color.split);
        }
    }

    @Override
    public void setEvent() {
        super.setEvent();
        MyRecyclerView myRecycler = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (myRecycler != null) {
            // Pull-to-refresh passes true as the first argument and load-more passes false; each
            // lambda returns Unit because the listener is a Kotlin function type.
            myRecycler.setOnRefreshListener(refreshLayout -> {
                mPresenter.requestData(true, false);
                return Unit.INSTANCE;
            });
        }
        myRecycler = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (myRecycler != null) {
            myRecycler.setOnLoadMoreListener(refreshLayout -> {
                mPresenter.requestData(false, false);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void request() {
        // The platform is set before location can start, so the reload triggered by the first fix
        // already carries it.
        mPresenter.setPlatform(this.platform);
        if (hasPermission) {
            startLocation();
        } else {
            getPermissions();
        }
    }

    @Override
    public void addAdapter(@NotNull DelegateAdapter.Adapter<?> adapter) {
        MyRecyclerView myRecycler = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (myRecycler != null) {
            myRecycler.addAdapter(adapter);
        }
    }

    @Override
    public void removeAdapter(@NotNull DelegateAdapter.Adapter<?> adapter) {
        MyRecyclerView myRecycler = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (myRecycler != null) {
            myRecycler.removeAdapter(adapter);
        }
    }


    /**
     * Stops whichever indicator matches isRefresh; only a successful refresh scrolls back to the
     * top, so a load-more keeps the current scroll position.
     */
    @Override
    public void requestFinish(boolean requestSuccess, boolean isRefresh) {
        super.requestFinish(requestSuccess, isRefresh);
        MyRecyclerView myRecycler = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (myRecycler != null) {
            myRecycler.loadFinish(isRefresh);
        }
        if (requestSuccess && isRefresh) {
            myRecycler = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
            if (myRecycler != null) {
                myRecycler.scrollToPosition(0, 0);
            }
        }
    }

    @Override
    public void noMoreData() {
        super.noMoreData();
        MyRecyclerView myRecycler = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (myRecycler != null) {
            myRecycler.setUnLoadMore(true);
        }
    }

    /**
     * Always stops the current indicator, then disables load-more through noMoreData when the
     * request failed or when it was a load-more; for example, (false, true) leaves load-more
     * enabled, while (false, false) or (true, true) disables it.
     */
    @Override
    public void requestDataError(boolean isRequestError, boolean isRefresh) {
        super.requestDataError(isRequestError, isRefresh);
        MyRecyclerView myRecycler = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (myRecycler != null) {
            myRecycler.loadFinish(isRefresh);
        }
        if (isRequestError || !isRefresh) {
            noMoreData();
        }
    }

    /**
     * Stops assistant location, then releases the client; both steps do nothing if location was
     * never started.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AMapLocationClient aMapLocationClient = this.locationClient;
        if (aMapLocationClient != null) {
            aMapLocationClient.stopAssistantLocation();
        }
        aMapLocationClient = this.locationClient;
        if (aMapLocationClient != null) {
            aMapLocationClient.onDestroy();
        }
    }

    /**
     * Pauses position updates while the fragment is not resumed; onResume below restarts them, and
     * both do nothing before startLocation has run.
     */
    @Override
    public void onPause() {
        super.onPause();
        AMapLocationClient aMapLocationClient = this.locationClient;
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AMapLocationClient aMapLocationClient = this.locationClient;
        if (aMapLocationClient != null) {
            aMapLocationClient.startLocation();
        }
    }


    /**
     * On a grant the callback records the permission and starts location; on a denial nothing
     * happens and the list gets no position. Intrinsics.throwNpe throws a NullPointerException
     * when the fragment has no activity.
     */
    private void getPermissions() {
        MathUtils mathUtils = MathUtils.INSTANCE;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        // The anonymous Function1 unboxes the Boolean result inside invoke and returns Unit, as
        // the Kotlin function type requires.
        mathUtils.requestPermissions(activity, Constants.PERMISSIONS.INSTANCE.getLocationPermissions(), new Function1() {
            public final void onPermissionResult(boolean granted) {
                if (granted) {
                    CoItemFragment.this.hasPermission = true;
                    CoItemFragment.this.startLocation();
                }
            }

            @Override
            public Object invoke(Object o) {
                onPermissionResult((boolean) o);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Builds a new client on each call and replaces any earlier one in locationClient, then
     * configures it with a 6000 ms interval, installs the listener and starts it.
     */
    private void startLocation() {
        this.locationClient = new AMapLocationClient(getContext());
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setInterval(6000);
        AMapLocationClient aMapLocationClient = this.locationClient;
        if (aMapLocationClient != null) {
            aMapLocationClient.setLocationOption(mLocationOption);
        }
        aMapLocationClient = this.locationClient;
        if (aMapLocationClient != null) {
            aMapLocationClient.setLocationListener((AMapLocationListener) (location) -> {
                if (location != null) {
                    // The code treats error code 0 as a valid fix; any other code shows the
                    // client's error text as a toast and leaves the stored position unchanged.
                    if (location.getErrorCode() == 0) {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        // Only reload the list while no position has been stored yet
                        if (mPresenter.getLatitude().length() == 0 || mPresenter.getLongitude().length() == 0) {
                            // Coordinates are stored as strings through String.valueOf, so 31.2304
                            // becomes "31.2304". This also makes them non-empty, so later fixes
                            // skip this block.
                            mPresenter.setLatitude(String.valueOf(latitude));
                            mPresenter.setLongitude(String.valueOf(longitude));
                            mPresenter.requestData(true, false);
                        }
                    } else {
                        showToast(location.getErrorInfo());
                    }
                }
            });
        }
        aMapLocationClient = this.locationClient;
        if (aMapLocationClient != null) {
            aMapLocationClient.startLocation();
        }
    }


    @Override
    public void scrollTop() {
        MyRecyclerView myRecycler = (MyRecyclerView) findCachedViewById(R.id.myRecyclerView);
        if (myRecycler != null) {
            myRecycler.scrollToPosition(0, 0);
        }
    }
}
