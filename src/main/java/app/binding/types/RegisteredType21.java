package app.binding.types;

/**
 * 悬浮窗服务
 */
public interface RegisteredType21 {
    void setFloatingEnabled(boolean enabled);

    void enableOverlay();

    void clearData();

    void show();

    void update();
}
