package app.refresh;

import android.view.ViewGroup;

/**
 * 刷新布局结构定义
 * <p>
 * Refresh Layout Structure Definition
 */
public interface RefreshLayout {

    /**
     * 得到在刷新布局中的内容视图(不是 Header 和 Footer)
     * <p>
     * To get the content view in the refresh layout (not Header and Footer)
     * @return ViewGroup
     */
    ViewGroup getLayout();

}
