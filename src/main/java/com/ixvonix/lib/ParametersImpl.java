/*
 * String-valued parameters backed by StringValuesImpl's map, carrying the URL encoding mode chosen
 * at construction. d() returns that mode, and toString builds its text from a() and a fixed label.
 */
package com.ixvonix.lib;

import java.util.List;
import java.util.Map;

public final class ParametersImpl extends StringValuesImpl implements Parameters {
    public final EncodingMode encodingOption;

    public ParametersImpl(Map<String, ? extends List<String>> map, EncodingMode urlEncodingOption) {
        super(map);
        Intrinsics.checkNotNullParameter(map, "values");
        Intrinsics.checkNotNullParameter(urlEncodingOption, "urlEncodingOption");
        this.encodingOption = urlEncodingOption;
    }

    @Override
    public final EncodingMode d() {
        return this.encodingOption;
    }

    @Override
    public final String toString() {
        return Intrinsics.k(a(), "Parameters ");
    }
}
