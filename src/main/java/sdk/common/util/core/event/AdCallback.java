/*
 * Sends a named event with an empty parameter map to the stats service in ServiceHolder, using the
 * ad controller's context; with no holder or no service the event is dropped.
 */
package sdk.common.util.core.event;

import java.util.HashMap;

import app.ads.host.launch.AdController;
import app.binding.ServiceHolder;
import app.binding.types.StatsService;

/**
 * 弹窗等界面的打点，交给统计服务
 */
public final class AdCallback {

    public static void onEvent(String name) {
        ServiceHolder holder = ServiceHolder.instance;
        StatsService analytics = holder != null ? holder.get(StatsService.class) : null;
        if (analytics != null) {
            analytics.event(AdController.getInstance().getContext(), name, new HashMap<String, String>());
        }
    }
}
