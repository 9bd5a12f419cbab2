package app.refresh;

import android.content.Context;

/**
 * 创建Footer
 */
public interface FooterCreator {
    /**
     * Builds the footer for the given layout, using the supplied context.
     */
    RefreshFooter createFooter(Context context, RefreshLayout layout);
}
