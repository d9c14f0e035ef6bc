// Stand-in for an internal interface of the PubMatic OpenWrap SDK (its renderer listener, reached in this package): the type alone, as the app names it.
package com.ixvonix.lib;

public interface AdRendererListener {
}
