// Stand-in for an internal class of the Unity Ads SDK (its SCAR ad request data, reached in this package): only the members the app code calls, doing no SDK work.
package com.ixvonix.lib;

public class AdRequestData {
}
