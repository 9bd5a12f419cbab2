// Stands in for SmartRefreshLayout 1.x's api.RefreshLayout (com.scwang.smartrefresh:SmartRefreshLayout, served by no
// registry here): the layout as its listeners and its header and footer components (app/refresh) see it.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {

    ViewGroup getLayout();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore(int delayed);
}
