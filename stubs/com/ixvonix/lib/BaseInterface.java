// Stand-in for a kotlin-reflect internal that R8 moved into this package under a renamed name (kotlin-reflect is not in this build): a declaration kind NodeVisitor visits; no member is named.
package com.ixvonix.lib;

public interface BaseInterface {
}
