// Stand-in for a kotlin-reflect internal that R8 moved into this package under a renamed name (kotlin-reflect is not in this build): a callable member, as ValueParameterTypeMapper casts to it; only what it names.
package com.ixvonix.lib;

public interface CallableMemberDescriptor extends CallableDescriptor {
}
