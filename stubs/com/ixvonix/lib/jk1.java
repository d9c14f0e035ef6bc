// Stand-in for a kotlin-reflect internal that R8 moved into this package under a renamed name (kotlin-reflect is not in this build): the built-ins BuiltInsLoader builds (h is its companion object); keeps its module, storage manager and settings computation.
package com.ixvonix.lib;

public final class jk1 {
    public static final Object h = new Object();
    public final b42 module;
    public final ms3 storageManager;
    public final gk1 settings;

    public jk1(b42 module, ms3 storageManager, gk1 settings) {
        this.module = module;
        this.storageManager = storageManager;
        this.settings = settings;
    }
}
