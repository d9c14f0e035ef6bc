// Stand-in for a kotlin-reflect internal that R8 moved into this package under a renamed name (kotlin-reflect is not in this build): a visibility, as VisibilityAware returns it; only what it names.
package com.ixvonix.lib;

public interface Visibility {
}
