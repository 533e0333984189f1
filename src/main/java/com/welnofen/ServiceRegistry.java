/*
 * Supplies a class-keyed table of component instances. The static block registers one
 * AppLifecycleImpl under LifecycleListener at index 0, and getComponentMap returns that same
 * shared, mutable map on every call.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.callback2.AppLifecycleImpl;
import app.binding.InstanceRegistry;
import app.binding.types.LifecycleListener;

public final class ServiceRegistry implements InstanceRegistry {
    private static final HashMap<Class, SparseArray<Object>> classReceivers = new HashMap<>();

    static {
        SparseArray<Object> list = new SparseArray<>();
        list.put(0, new AppLifecycleImpl());
        classReceivers.put(LifecycleListener.class, list);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        return classReceivers;
    }
}
