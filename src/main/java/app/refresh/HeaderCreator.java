package app.refresh;

import android.content.Context;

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
