// Stand-in for an internal interface of the PubMatic OpenWrap SDK (its ad rendering, which the first commit names AdRenderer like the banner renderer, hence this package): the type alone, as the app names it.
package com.ixvonix.lib.openwrap;

public interface AdRenderer {
}
