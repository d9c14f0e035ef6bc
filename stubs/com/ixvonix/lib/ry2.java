// Stand-in for a kotlinx.serialization internal that R8 moved into this package under a renamed name (the primitive array builder, which FloatArrayBuffer names PrimitiveArrayBuilder): the members LongArrayBuilder and FloatArrayBuffer override (a() build, b(int) ensure capacity, d() position); abstract.
package com.ixvonix.lib;

public abstract class ry2<Array> {
    public abstract Object a();

    public abstract void b(int requiredCapacity);

    public abstract int d();
}
