package app.refresh2;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Callback that receives the layout when a load-more is triggered.
 */
public interface LoadMoreListener extends OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
