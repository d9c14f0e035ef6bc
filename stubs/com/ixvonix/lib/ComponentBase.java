// Stand-in for a Firebase components marker interface (R8 moved it into this package; not served here): the type alone, as the app names it.
package com.ixvonix.lib;

public interface ComponentBase {
}
