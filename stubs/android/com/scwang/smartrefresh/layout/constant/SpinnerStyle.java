// Stands in for SmartRefreshLayout 1.x's constant.SpinnerStyle: how a header or footer moves with the content
// (app/refresh/RefreshComponent names the type).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind
}
