// Stand-in for a kotlin-reflect internal that R8 moved into this package under a renamed name (kotlin-reflect is not in this build): the source element PackageFragmentHolder implements; only release(), abstract.
package com.ixvonix.lib;

public interface FragmentSource {
    void release();
}
