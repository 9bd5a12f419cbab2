package app.refresh;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 创建Header
 * <p>
 * Create the Header
 */
public interface HeaderCreator {
    /**
     * Builds the header for the given layout, using the supplied context.
     */
    RefreshHeader createHeader(Context context, RefreshLayout layout);
}
