// Stands in for SmartRefreshLayout 1.x's util.DensityUtil: dp to pixels at the screen's density
// (ui/loading/DotsLoadingHeader sizes itself with it).
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public final class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
