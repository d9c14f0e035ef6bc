// Stand-in for the Facebook SDK's GraphResponse as one callback names it (R8 moved it into this package): the type alone, as the app names it.
package com.ixvonix.lib;

public class GraphResult {
}
