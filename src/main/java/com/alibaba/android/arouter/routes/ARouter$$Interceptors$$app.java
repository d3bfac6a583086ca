/*
 * Registers AppRouteInterceptor as an interceptor for the router. The Integer key 7 is its
 * priority, and the router creates the instance itself from the stored Class object.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.ixsato.tangguo.utils.AppRouteInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(7, AppRouteInterceptor.class);
  }
}
