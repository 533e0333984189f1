package app.binding.types;

/**
 * 空的标记接口
 */
public interface EmptyCallback {
}
