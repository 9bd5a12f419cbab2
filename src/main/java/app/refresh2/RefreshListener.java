package app.refresh2;

import app.refresh.i_2;

/**
 * Callback that receives the i_2 layout when a refresh is triggered.
 */
public interface RefreshListener {
    void onRefresh(i_2 refreshLayout);
}
