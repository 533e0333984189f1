package app.binding;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * 服务注册表：接口类型 → 实例
 */
public interface InstanceRegistry {
    HashMap<Class, SparseArray<Object>> getComponentMap();
}
