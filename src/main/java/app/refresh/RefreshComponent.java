package app.refresh;

import android.view.View;

import app.refresh2.StateChangeListener;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 刷新组件
 */
public interface RefreshComponent extends StateChangeListener {

    /**
     * 组件的显示方式
     */
    SpinnerStyle getSpinnerStyle();

    /**
     * 获取Component真实视图
     * <p>
     * Get the Component real View
     * @return 视图
     */
    View getView();

    /**
     * 正在拉动
     *
     * @param isDragging      是否正在拖动
     * @param percent      下拉或者上拉百分比 { float }
     * @param offset       下拉或者上拉偏移量 { int }
     * @param height       Header或者Footer的高度 { int }
     * @param maxDragHeight 最大拖动高度 { int }
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /**
     * 释放时
     * @param refreshLayout    刷新布局
     * @param height       Header或者Footer的高度 { int }
     * @param maxDragHeight 最大拖动高度 { int }
     */
    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * 开始启动动画（开始刷新）
     *
     * @param refreshLayout    刷新布局
     * @param height       Header或者Footer的高度 { int }
     * @param maxDragHeight 最大拖动高度 { int }
     */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * 动画执行结束（完成刷新）
     * @param refreshLayout    刷新布局
     * @param success 数据是否成功刷新或加载
     */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    /**
     * 设置主题颜色
     * <p>
     * Set the theme color
     *
     * @param colors 整型颜色数组 { int[] }
     */
    void setPrimaryColors(int... colors);

    /**
     * 是否支持水平滑动
     */
    boolean isSupportHorizontalDrag();

    /**
     * 初始化
     *
     * @param kernel   RefreshKernel 刷新内核
     * @param height       Header的显示的高度     { int }
     * @param maxDragHeight 最大可以拖动的长度 { int }
     */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /**
     * 拖动
     *
     * @param percent      百分比 { float }
     * @param offset       偏移量 { int }
     * @param maxOffset    最大偏移量 { int }
     */
    void onPulling(float percent, int offset, int maxOffset);
}
