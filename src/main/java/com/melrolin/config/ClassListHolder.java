/*
 * Builds, at construction, a fixed four-element array of registry classes and exposes it through
 * the public clzz field.
 */
package com.melrolin.config;

public class ClassListHolder {

    public Class[] clzz;

    public ClassListHolder() {
        clzz = new Class[]{app.binding.ServiceImplRegistry.class, com.welnofen.ServiceRegistry.class, com.welnofen.providers.ProviderRegistry.class, com.components.ServiceRegistry.class};
    }
}
