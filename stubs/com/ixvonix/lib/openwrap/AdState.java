// Stand-in for an internal class of the PubMatic OpenWrap SDK (its ad state, which the first commit names AdState like the app's own load state, hence this package): the state alone, as the app names it.
package com.ixvonix.lib.openwrap;

public enum AdState {
    DEFAULT
}
