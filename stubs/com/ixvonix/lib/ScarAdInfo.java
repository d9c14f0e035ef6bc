// Stand-in for an internal class of the Unity Ads SDK (its SCAR adapter's ad metadata, reached in this package): only the members the app code calls, doing no SDK work.
package com.ixvonix.lib;

public class ScarAdInfo {
    public String adUnitId;
    public String adString;
}
