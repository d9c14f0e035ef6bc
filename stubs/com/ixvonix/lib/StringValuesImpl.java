// Stand-in for ktor's StringValuesImpl (R8 moved it into this package; ktor 1.6.8 is served but not in this build, and the copy calls members under R8 names or fields the published class lacks), as ParametersImpl extends it: the values by name and their entries (a()).
package com.ixvonix.lib;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StringValuesImpl {
    public final Map<String, ? extends List<String>> values;

    public StringValuesImpl(Map<String, ? extends List<String>> values) {
        this.values = values;
    }

    public Set<? extends Map.Entry<String, ? extends List<String>>> a() {
        return Collections.unmodifiableMap(values).entrySet();
    }
}
