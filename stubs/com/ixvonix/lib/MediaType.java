// Stand-in for ktor's ContentType (R8 moved it into this package; ktor 1.6.8 is served but not in this build, and the copy calls members under R8 names or fields the published class lacks), as JsonMediaTypeFilter uses it: type, subtype and parameters, application/json, ktor's match (a pattern's "*" matches any type, subtype or parameter value) and "type/subtype" text.
package com.ixvonix.lib;

import java.util.Collections;
import java.util.Map;

public final class MediaType {
    public final String type;
    public final String subtype;
    public final Map<String, String> parameters;

    public MediaType(String type, String subtype) {
        this(type, subtype, Collections.emptyMap());
    }

    public MediaType(String type, String subtype, Map<String, String> parameters) {
        this.type = type;
        this.subtype = subtype;
        this.parameters = parameters;
    }

    public boolean match(MediaType pattern) {
        if (!pattern.type.equals("*") && !pattern.type.equalsIgnoreCase(type)) {
            return false;
        }
        if (!pattern.subtype.equals("*") && !pattern.subtype.equalsIgnoreCase(subtype)) {
            return false;
        }
        for (Map.Entry<String, String> parameter : pattern.parameters.entrySet()) {
            String value = parameters.get(parameter.getKey());
            if (!parameter.getValue().equals("*") && (value == null || !value.equalsIgnoreCase(parameter.getValue()))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(type).append('/').append(subtype);
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            text.append("; ").append(parameter.getKey()).append('=').append(parameter.getValue());
        }
        return text.toString();
    }

    public static final class Application {
        public static final MediaType JSON = new MediaType("application", "json");
    }
}
