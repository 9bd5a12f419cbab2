package app.refresh2;

import app.refresh.i_2;

/**
 * Callback that receives the i_2 layout when a load-more is triggered.
 */
public interface LoadMoreListener {
    void onLoadMore(i_2 refreshLayout);
}
