// Stands in for SmartRefreshLayout 1.x's api.RefreshKernel: the handle a header or footer component is given when it is
// initialised (app/refresh/RefreshComponent names it; no member of it is called).
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
