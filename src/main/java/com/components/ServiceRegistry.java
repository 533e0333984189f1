/*
 * Holds one static map from a binding type to a SparseArray of instances, filled once when the
 * class loads; getComponentMap returns that same shared map rather than a copy.
 */
package com.components;

import android.util.SparseArray;

import java.util.HashMap;

import app.sdk.ads.DefaultPageType;
import app.binding.InstanceRegistry;
import app.binding.types.PageType;

public final class ServiceRegistry implements InstanceRegistry {

    private static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

    static {
        final SparseArray<Object> services = new SparseArray<>();
        services.put(0, new DefaultPageType());
        serviceMap.put(PageType.class, services);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        return serviceMap;
    }
}
