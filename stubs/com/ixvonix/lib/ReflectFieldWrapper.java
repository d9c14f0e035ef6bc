// Stand-in for a kotlin-reflect internal that R8 moved into this package under a renamed name (kotlin-reflect is not in this build): the reflected Java field (kotlin-reflect's ReflectJavaField), as FieldWrapperFactory names it; only those members.
package com.ixvonix.lib;

import java.lang.reflect.Field;

public class ReflectFieldWrapper {
    public final Field field;

    public ReflectFieldWrapper(Field field) {
        this.field = field;
    }
}
