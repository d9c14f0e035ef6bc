// Stand-in for the loaded-ads listener of the SDK whose ad loader interface R8 moved into this package: the type alone, as the app names it.
package com.ixvonix.lib;

public interface AdsLoadedListener {
}
