// Stand-in for a kotlin-reflect internal that R8 moved into this package under a renamed name (kotlin-reflect is not in this build): a callable and its value parameters, as ValueParameterTypeMapper reads them; only what it names.
package com.ixvonix.lib;

import java.util.List;

public interface CallableDescriptor {
    List<?> getValueParameters();
}
