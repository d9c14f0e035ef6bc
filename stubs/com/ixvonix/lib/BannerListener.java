// Stand-in for the banner listener of the SDK whose banner controller interface R8 moved into this package: the type alone, as the app names it.
package com.ixvonix.lib;

public interface BannerListener {
}
