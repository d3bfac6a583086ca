/*
 * Fills the router's shared atlas with the "tangguo" group's routes, keyed by path. The router
 * calls loadInto when it needs this group, as found through ARouter$$Root$$app. Each entry is a
 * RouteMeta naming an Activity class, its path and group. Some entries also carry a map from
 * parameter names to type codes that the router uses to inject extras. Every route here is an
 * ACTIVITY route with priority -1.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixsato.tangguo.ui.activity.AlibcCartActivity;
import com.ixsato.tangguo.ui.activity.AppAdManagerActivity;
import com.ixsato.tangguo.ui.activity.IxsaToPhotoViewActivity;
import com.ixsato.tangguo.ui.activity.GoodsDetailActivity;
import com.ixsato.tangguo.ui.activity.GuidanceActivity;
import com.ixsato.tangguo.ui.activity.LoginActivity;
import com.ixsato.tangguo.ui.activity.MainActivity;
import com.ixsato.tangguo.ui.activity.MineExtendActivity;
import com.ixsato.tangguo.ui.activity.MsgActivity;
import com.ixsato.tangguo.ui.activity.MyOrderActivity;
import com.ixsato.tangguo.ui.activity.OrderSearchActivity;
import com.ixsato.tangguo.ui.activity.RedPocketActivity;
import com.ixsato.tangguo.ui.activity.SearchActivity;
import com.ixsato.tangguo.ui.activity.SettingActivity;
import com.ixsato.tangguo.ui.activity.ShareActivity;
import com.ixsato.tangguo.ui.activity.ShopDetailActivity;
import com.ixsato.tangguo.ui.activity.ShortVideoActivity;
import com.ixsato.tangguo.ui.activity.VideoReportActivity;
import com.ixsato.tangguo.ui.activity.WebActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$tangguo implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map keys keep the mixed case of the path, while the third argument is its lowercased form,
    // so "/tangguo/AlibcCartActivity" is stored with path "/tangguo/alibccartactivity". A null
    // parameter map means the route declares no parameters.
    atlas.put("/tangguo/AlibcCartActivity", RouteMeta.build(RouteType.ACTIVITY, AlibcCartActivity.class, "/tangguo/alibccartactivity", "tangguo", null, -1, Integer.MIN_VALUE));
    // The anonymous HashMap subclass with an instance initializer builds the parameter map inline.
    // Here the single parameter "type" has code 8, the same as on login and mineExtend.
    atlas.put("/tangguo/appAdManager", RouteMeta.build(RouteType.ACTIVITY, AppAdManagerActivity.class, "/tangguo/appadmanager", "tangguo", new HashMap<String, Integer>() {{put("type", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/tangguo/goodsDetail", RouteMeta.build(RouteType.ACTIVITY, GoodsDetailActivity.class, "/tangguo/goodsdetail", "tangguo", null, -1, Integer.MIN_VALUE));
    atlas.put("/tangguo/guidance", RouteMeta.build(RouteType.ACTIVITY, GuidanceActivity.class, "/tangguo/guidance", "tangguo", null, -1, Integer.MIN_VALUE));
    atlas.put("/tangguo/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/tangguo/login", "tangguo", new HashMap<String, Integer>() {{put("type", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/tangguo/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/tangguo/main", "tangguo", null, -1, Integer.MIN_VALUE));
    atlas.put("/tangguo/mineExtend", RouteMeta.build(RouteType.ACTIVITY, MineExtendActivity.class, "/tangguo/mineextend", "tangguo", new HashMap<String, Integer>() {{put("type", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/tangguo/msg", RouteMeta.build(RouteType.ACTIVITY, MsgActivity.class, "/tangguo/msg", "tangguo", null, -1, Integer.MIN_VALUE));
    // The key "/tangguo/order" is not derived from the class name MyOrderActivity, so callers must
    // use the key string exactly as written.
    atlas.put("/tangguo/order", RouteMeta.build(RouteType.ACTIVITY, MyOrderActivity.class, "/tangguo/order", "tangguo", null, -1, Integer.MIN_VALUE));
    atlas.put("/tangguo/orderSearch", RouteMeta.build(RouteType.ACTIVITY, OrderSearchActivity.class, "/tangguo/ordersearch", "tangguo", null, -1, Integer.MIN_VALUE));
    atlas.put("/tangguo/photoViewActivity", RouteMeta.build(RouteType.ACTIVITY, IxsaToPhotoViewActivity.class, "/tangguo/photoviewactivity", "tangguo", null, -1, Integer.MIN_VALUE));
    atlas.put("/tangguo/redPocketActivity", RouteMeta.build(RouteType.ACTIVITY, RedPocketActivity.class, "/tangguo/redpocketactivity", "tangguo", null, -1, Integer.MIN_VALUE));
    // One route can declare several parameters with different codes. Here "keyword" uses 8 and
    // "type" uses 3, so the name "type" carries a different code than it does on appAdManager.
    atlas.put("/tangguo/search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/tangguo/search", "tangguo", new HashMap<String, Integer>() {{put("keyword", 8); put("type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/tangguo/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/tangguo/setting", "tangguo", null, -1, Integer.MIN_VALUE));
    atlas.put("/tangguo/share", RouteMeta.build(RouteType.ACTIVITY, ShareActivity.class, "/tangguo/share", "tangguo", null, -1, Integer.MIN_VALUE));
    atlas.put("/tangguo/shopDetail", RouteMeta.build(RouteType.ACTIVITY, ShopDetailActivity.class, "/tangguo/shopdetail", "tangguo", null, -1, Integer.MIN_VALUE));
    // The last argument is 1 here, while every other route in this group passes Integer.MIN_VALUE.
    // This route also declares "iid" with code 8, as videoReportActivity does.
    atlas.put("/tangguo/shortVideoActivity", RouteMeta.build(RouteType.ACTIVITY, ShortVideoActivity.class, "/tangguo/shortvideoactivity", "tangguo", new HashMap<String, Integer>() {{put("iid", 8); }}, -1, 1));
    atlas.put("/tangguo/videoReportActivity", RouteMeta.build(RouteType.ACTIVITY, VideoReportActivity.class, "/tangguo/videoreportactivity", "tangguo", new HashMap<String, Integer>() {{put("iid", 8); }}, -1, Integer.MIN_VALUE));
    // This route declares five parameters: "isAppUrl" and "share" use code 0, "mTitle" and "url"
    // use 8, and "orderId" uses 3. A parameter name added or renamed on the target activity needs
    // a matching entry in this map.
    atlas.put("/tangguo/webActivity", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/tangguo/webactivity", "tangguo", new HashMap<String, Integer>() {{put("orderId", 3); put("isAppUrl", 0); put("mTitle", 8); put("share", 0); put("url", 8); }}, -1, Integer.MIN_VALUE));
  }
}
