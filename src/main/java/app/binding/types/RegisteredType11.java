package app.binding.types;

/**
 * 注册服务类型（无调用成员）
 */
public interface RegisteredType11 {
}
