// Stand-in for a kotlin-reflect internal that R8 moved into this package under a renamed name (kotlin-reflect is not in this build): the Java classifier type it extends, as TypeParameterElement names it; only those members.
package com.ixvonix.lib;

public interface ClassifierElement {
}
