/*
 * Process-wide registry that maps a class to an object, held in a lazily created singleton.
 * getService prefers an object given to registerService, falls back to registerDefaultService, and
 * returns null when neither holds the class.
 */
package com.bytedance.ug.sdk.luckycat.api.utils;

import java.util.HashMap;
import java.util.Map;

public class ServiceManager {

    private static volatile ServiceManager instance;
    private ServiceManager() { }
    public static ServiceManager getInstance() {
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager();
                }
            }
        }
        return instance;
    }

    private Map<Class, Object> serviceMap = new HashMap<>();
    private Map<Class, Object> defaultServiceMap = new HashMap<>();

    public <T> void registerService(Class<T> cls, T obj) {
        // A null object is ignored here, so registering null never hides a default.
        // registerDefaultService does store null, and containsKey then makes getService return
        // null for that class.
        if (null != obj) {
            serviceMap.put(cls, obj);
        }
    }

    public <T> void registerDefaultService(Class<T> cls, T obj) {
        defaultServiceMap.put(cls, obj);
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> cls) {
        if (serviceMap.containsKey(cls)) {
            return (T) serviceMap.get(cls);
        }

        if (defaultServiceMap.containsKey(cls)) {
            return (T) defaultServiceMap.get(cls);
        }

        return null;
    }

}
