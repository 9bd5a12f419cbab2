/*
 * Callback that receives a context and a refresh layout to set that layout up.
 */
package app.refresh;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 初始化布局
 * Initializing the layout
 */
public interface LayoutInitializer {
    void initLayout(Context context, RefreshLayout layout);
}
