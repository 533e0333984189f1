package app.cache.manager.sdk;

/**
 * 广告参数（游戏侧用来比较两次请求是否相同）
 */
public class AdParam {
}
