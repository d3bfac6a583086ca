/*
 * Registers the only route in the "youxianvip" group, mapping "/youxianvip/videoActivity" to
 * VideoActivity with one parameter, "pathUrl", with type code 8. The router reaches this class
 * through ARouter$$Root$$app.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixsato.tangguo.ui.activity.VideoActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$youxianvip implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/youxianvip/videoActivity", RouteMeta.build(RouteType.ACTIVITY, VideoActivity.class, "/youxianvip/videoactivity", "youxianvip", new HashMap<String, Integer>() {{put("pathUrl", 8); }}, -1, Integer.MIN_VALUE));
  }
}
