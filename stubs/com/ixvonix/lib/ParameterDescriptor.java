// Stand-in for a kotlin-reflect internal that R8 moved into this package under a renamed name (kotlin-reflect is not in this build): a value parameter's index and type, as ValueParameterTypeMapper reads them; only what it names.
package com.ixvonix.lib;

public interface ParameterDescriptor {
    int getIndex();

    ParentEntry getType();
}
