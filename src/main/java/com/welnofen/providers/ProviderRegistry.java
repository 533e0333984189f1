/*
 * When the class loads, registers one MainServiceImpl instance at index 0 under RegisteredType21.
 * The resulting static map is handed out through getComponentMap.
 */
package com.welnofen.providers;

import android.util.SparseArray;

import java.util.HashMap;

import app.binding.InstanceRegistry;
import app.binding.types.RegisteredType21;
import app.service.impl.MainServiceImpl;

public final class ProviderRegistry implements InstanceRegistry {

    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        SparseArray<Object> floatingWindows = new SparseArray<>();
        providers.put(RegisteredType21.class, floatingWindows);
        floatingWindows.put(0, new MainServiceImpl());
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        // This returns the live static map rather than a copy, so any caller that modifies it
        // changes it for every user.
        return providers;
    }
}
