package app.refresh;

/**
 * Header样式
 */
public interface RefreshHeader extends RefreshComponent {
}
