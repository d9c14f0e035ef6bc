// Stand-in for a Firebase app as its components see it (R8 moved it into this package; not served here): its persistence key and component runtime.
package com.ixvonix.lib;

import java.util.HashMap;
import java.util.Map;

public final class ServiceContainer {
    private final String key;
    public final Runtime componentRuntime = new Runtime();

    public ServiceContainer(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public static final class Runtime {
        public final Map<Class<?>, Object> components = new HashMap<>();

        public Object get(Class<?> type) {
            return components.get(type);
        }
    }
}
