/*
 * Builds the footer component that a refresh layout shows.
 */
package app.refresh;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 创建Footer
 */
public interface FooterCreator {
    RefreshFooter createFooter(Context context, RefreshLayout layout);
}
