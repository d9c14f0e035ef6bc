// Stand-in for ktor's StringValuesBuilder (R8 moved it into this package; ktor 1.6.8 is served but not in pom.xml; with ktor-utils there, DefaultSizingPolicy could extend the real class unchanged), as DefaultSizingPolicy, ktor's ParametersBuilder, extends it: whether names are case-insensitive and the initial size.
package com.ixvonix.lib;

public class OptionsBase {
    public final boolean caseInsensitiveName;
    public final int size;

    public OptionsBase(boolean caseInsensitiveName, int size) {
        this.caseInsensitiveName = caseInsensitiveName;
        this.size = size;
    }
}
