package app.refresh;

/**
 * Footer样式
 */
public interface RefreshFooter extends RefreshComponent {
    /**
     * 显示没有更多数据（或者隐藏没有更多数据）
     * <p>
     * Display no more data (or hide no more data)
     *
     * @param noMoreData 是否将要显示"没有更多数据"了，true 将要显示，false 将要隐藏
     * @return 是否支持"没有更多数据"状态
     */
    boolean setNoMoreData(boolean noMoreData);
}
