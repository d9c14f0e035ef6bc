// Stand-in for a kotlin-reflect internal that R8 moved into this package under a renamed name (kotlin-reflect is not in this build): the Java element type it extends, as NamedItem names it; only those members.
package com.ixvonix.lib;

public interface Element {
}
