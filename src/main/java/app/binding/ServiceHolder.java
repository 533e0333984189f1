package app.binding;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import com.melrolin.config.ClassListHolder;

/**
 * 汇总 ClassListHolder 中各注册表的服务，按接口类型取出
 */
public class ServiceHolder {
    public static ServiceHolder instance;

    private final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    public static synchronized ServiceHolder init() {
        if (instance == null) {
            ServiceHolder holder = new ServiceHolder();
            for (Class clazz : new ClassListHolder().clzz) {
                try {
                    InstanceRegistry registry = (InstanceRegistry) clazz.newInstance();
                    for (Map.Entry<Class, SparseArray<Object>> entry : registry.getComponentMap().entrySet()) {
                        SparseArray<Object> list = holder.services.get(entry.getKey());
                        if (list == null) {
                            list = new SparseArray<>();
                            holder.services.put(entry.getKey(), list);
                        }
                        for (int i = 0; i < entry.getValue().size(); i++) {
                            list.put(list.size(), entry.getValue().valueAt(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            instance = holder;
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        SparseArray<Object> list = services.get(type);
        if (list == null || list.size() == 0) {
            return null;
        }
        return (T) list.valueAt(0);
    }
}
