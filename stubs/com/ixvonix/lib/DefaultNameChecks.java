// Stand-in for a kotlin-reflect internal that R8 moved into this package under a renamed name (kotlin-reflect is not in this build): the default extra check of SignatureCheck's constructors, which finds no fault (gives no message).
package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;

public final class DefaultNameChecks {
    public static final Function1<CheckedDescriptor, String> NO_CHECKS = descriptor -> null;
}
