package app.refresh2;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import app.refresh.i_2;

/**
 * Receives the layout plus two RefreshState values, in the order the caller passes them.
 */
public interface StateChangeListener {
    void onStateChanged(i_2 refreshLayout, RefreshState refreshState, RefreshState refreshState2);
}
