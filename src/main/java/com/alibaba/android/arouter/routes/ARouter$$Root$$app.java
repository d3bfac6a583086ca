/*
 * Maps each route group name to the class that loads that group's routes. This lets the router
 * load a group's routes on demand from the group segment of a requested path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("tangguo", ARouter$$Group$$tangguo.class);
    routes.put("youxianvip", ARouter$$Group$$youxianvip.class);
  }
}
