// Stand-in for ktor's Parameters (R8 moved it into this package; ktor 1.6.8 is served but not in this build, and the copy calls members under R8 names or fields the published class lacks), as ParametersImpl implements it: its URL encoding option (d()).
package com.ixvonix.lib;

public interface Parameters {
    EncodingMode d();
}
