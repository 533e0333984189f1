package app.sdk.ads;

import app.binding.types.PageType;

/**
 * 页面类型服务（com.components.ServiceRegistry 注册；无被调用的成员）
 */
public class DefaultPageType implements PageType {
}
