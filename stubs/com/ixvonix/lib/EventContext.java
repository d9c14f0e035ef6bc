// Stand-in for a Facebook SDK app events type (R8 moved it into this package): the type alone, as the app names it.
package com.ixvonix.lib;

public class EventContext {
}
