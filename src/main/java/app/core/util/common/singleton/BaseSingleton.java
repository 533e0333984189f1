package app.core.util.common.singleton;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for types kept as one shared instance per class.
 */
public abstract class BaseSingleton {

    /**
     * Returns the shared instance of the given class, creating it on first use.
     *
     * @param baseSingletonClass class whose instance is wanted
     * @param <E>                type of that class
     * @return the shared instance, or null if it could not be created
     */
    public static synchronized <E extends BaseSingleton> BaseSingleton getInstance(Class<E> baseSingletonClass) {
        BaseSingleton baseSingleton = null;
        if (Instances.getInstances().containsKey(baseSingletonClass)) {
            baseSingleton = (BaseSingleton) Instances.getInstances().get(baseSingletonClass);
            return baseSingleton;
        }
        try {
            baseSingleton = baseSingletonClass.newInstance();
            Instances.getInstances().put(baseSingletonClass, baseSingleton);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return baseSingleton;
    }

    public static final class Instances {
        /**
         * Shared instances by class.
         */
        public static Map getInstances() {
            return instances;
        }

        public static Map<Class<? extends BaseSingleton>, BaseSingleton> instances = new HashMap<Class<? extends BaseSingleton>, BaseSingleton>();
    }
}
