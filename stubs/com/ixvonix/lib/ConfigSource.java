// Stand-in for a Firebase component a service is built with (R8 moved it into this package; not served here): the type alone, as the app names it.
package com.ixvonix.lib;

public interface ConfigSource {
}
