// Stand-in for an internal class of the Unity Ads SDK (its SCAR load listener, reached in this package): only the members the app code calls, doing no SDK work.
package com.ixvonix.lib;

public interface LoadListener {
}
