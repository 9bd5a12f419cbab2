package app.refresh;

import android.content.Context;

/**
 * 初始化布局
 * Initializing the layout
 */
public interface LayoutInitializer {
    /**
     * Applies initial settings to the given layout, using the supplied context.
     */
    void initLayout(Context context, RefreshLayout layout);
}
