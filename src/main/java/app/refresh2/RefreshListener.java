package app.refresh2;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Callback that receives the layout when a refresh is triggered.
 */
public interface RefreshListener extends OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
