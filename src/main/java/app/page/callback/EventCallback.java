/*
 * Carries a numeric code, an event type, the referenced content and a HashMap of extra parameters.
 */
package app.page.callback;

import java.util.HashMap;

/**
 * 规则完成上报的结果回调
 */
public interface EventCallback {
    void onEvent(int code, String eventType, String refContent, HashMap<String, Object> params);
}
