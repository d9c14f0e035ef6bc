/*
 * Abstract base that gathers several roles: element-level encoding and decoding, a reactive
 * subscribe entry point, a one-dimensional barcode renderer and reflection helpers. Each element
 * write checks its descriptor, calls beginElement(descriptor, index) and then the matching
 * abstract primitive write, so a subclass supplies only element positioning and the primitives.
 * Element reads ignore the index and call the primitive read directly. subscribe() validates the
 * observer and hands it to subscribeActual(). encode() turns text into modules through toModules()
 * and scales them into full-height bars on a canvas at least 200 wide.
 */
package com.ixvonix.lib;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@MainThread
public abstract class SerialCodec implements BarcodeWriter, gz, Decoder, sz, Encoder, uz {
    /**
     * The member must be non-null; the collection is not checked here and goes straight to
     * member.x0.
     */
    public void writeCollection(jp_2 member, Collection collection) {
        Intrinsics.checkNotNullParameter(member, "member");
        member.x0(collection);
    }

    @Override
    public void B(sy2 descriptor, int index, short value) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        beginElement(descriptor, index);
        M(value);
    }

    public void subscribe(uy observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        // A NullPointerException from subscribeActual is rethrown as is. Any other Throwable,
        // checked ones included, goes to o40.D and jd3.b and then leaves as the cause of a new
        // NullPointerException, since subscribe declares no checked exceptions.
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable throwable) {
            o40.D(throwable);
            jd3.b(throwable);
            NullPointerException nullPointerException = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            nullPointerException.initCause(throwable);
            throw nullPointerException;
        }
    }

    public wy subscribeOn(ng3 scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        return new wy(this, scheduler);
    }

    @Override
    public void G(SerialDescriptor descriptor, int index, jk3 serializer, Object value) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        Intrinsics.checkNotNullParameter(serializer, "serializer");
        beginElement(descriptor, index);
        k(serializer, value);
    }

    @Override
    public short I(sy2 descriptor, int index) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        return D();
    }

    @Override
    public void P(SerialDescriptor descriptor, int index, String value) {
        // Writes a nullable string: after beginElement, a null value goes to J() and any other
        // value is written with the qu3.a serializer. Both calls need this object to also be an
        // mu3, or the cast throws ClassCastException.
        qu3 serializer = qu3.a;
        beginElement(descriptor, index);
        qu3.b.getClass();
        if (value == null) {
            ((mu3) this).J();
        } else {
            ((mu3) this).k(serializer, value);
        }
    }

    @Override
    public void R(int i, int index, SerialDescriptor descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        beginElement(descriptor, i);
        e0(index);
    }

    @Override
    public void T(sy2 descriptor, int index, char value) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        beginElement(descriptor, index);
        V(value);
    }

    @Override
    public Object U(SerialDescriptor descriptor, int index, Object obj) {
        qu3 serializer = qu3.a;
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        qu3.b.getClass();
        if (c0()) {
            return b0(serializer);
        }
        p();
        return null;
    }

    @Override
    public double Z(sy2 descriptor, int index) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        return H();
    }

    @Override
    public void a0(SerialDescriptor descriptor, int index, String value) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        Intrinsics.checkNotNullParameter(value, "value");
        beginElement(descriptor, index);
        k0(value);
    }

    public abstract void attachNativeAd(@Nullable NativeAdContent content);

    /**
     * Called before every element write in this class, to position the subclass on that element.
     */
    public abstract void beginElement(SerialDescriptor descriptor, int index);

    /**
     * Each true entry becomes a drawn bar, one module wide, in encode().
     */
    public abstract boolean[] toModules(String contents);

    /**
     * Margin in modules that encode() adds to the input width when the hints carry no MARGIN
     * entry.
     */
    public int defaultMargin() {
        return 10;
    }

    // Writes runs of the given widths, alternating the colour after each run; returns the total width.
    public static int fillAlternatingRuns(boolean result[], int start, int widths[], boolean startColor) {
        // result needs room for start plus the sum of widths. Example: widths {2, 1, 3} from start
        // 0 with startColor true fill true, true, false, true, true, true and return 6.
        int totalWidth = 0;
        boolean color = startColor;
        for (int width : widths) {
            for (int j = 0; j < width; j++) {
                result[start++] = color;
            }
            totalWidth += width;
            color = !color;
        }
        return totalWidth;
    }

    @Override
    public Object d(Class c) {
        x23 result = Q(c);
        if (result == null) {
            return null;
        }
        return result.get();
    }

    @Override
    public byte e(sy2 descriptor, int index) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        return g0();
    }

    @Override
    public float f(sy2 descriptor, int index) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        return E();
    }

    @Override
    public xh1 f0(SerialDescriptor descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        // Needs this object to be an mu3, because the work is done by its a_5.
        return ((mu3) this).a_5(descriptor);
    }

    @Override
    public boolean g(sy2 descriptor, int index) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        return K();
    }

    @Override
    public void h0(sy2 descriptor, int index, float value) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        beginElement(descriptor, index);
        S(value);
    }

    @Override
    public void i0(sy2 descriptor, int index, byte value) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        beginElement(descriptor, index);
        j(value);
    }

    @Override
    public Object l0(SerialDescriptor descriptor, int index, hc0 deserializer, Object obj) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        Intrinsics.checkNotNullParameter(deserializer, "deserializer");
        return b0(deserializer);
    }

    @Override
    public int n(SerialDescriptor descriptor, int index) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        return m();
    }

    @Override
    public vk encode(String contents, fj format, EnumMap hints) throws EncodingException {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        int margin = defaultMargin();
        if (hints.containsKey(dk0.MARGIN)) {
            margin = Integer.parseInt(hints.get(dk0.MARGIN).toString());
        }
        boolean encoded[] = toModules(contents);
        int inputWidth = encoded.length;
        // Example: 67 modules with margin 10 give width max(200, 77) = 200, multiple 200 / 77 = 2
        // and left padding (200 - 134) / 2 = 33. 250 modules give width 260, multiple 1 and
        // padding 5.
        int outputWidth = Math.max(200, inputWidth + margin);
        // The height is 200 whatever the content.
        int outputHeight = Math.max(1, 200);
        int multiple = outputWidth / (inputWidth + margin);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        vk output = new vk(outputWidth, outputHeight);
        // Each set module becomes a full-height bar of width multiple.
        for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
            if (encoded[inputX]) {
                output.d(outputX, 0, multiple, outputHeight);
            }
        }
        return output;
    }

    @Override
    public long r(sy2 descriptor, int index) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        return w();
    }

    @Override
    public void s(sy2 descriptor, int index, long value) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        beginElement(descriptor, index);
        C(value);
    }

    @Override
    public char t(sy2 descriptor, int index) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        return L();
    }

    @Override
    public void u(sy2 descriptor, int index, double value) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        beginElement(descriptor, index);
        h(value);
    }

    @Override
    public void v(sy2 descriptor, int index, boolean value) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        beginElement(descriptor, index);
        N(value);
    }

    @Override
    public String x(SerialDescriptor descriptor, int index) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        return Y();
    }

    @Override
    public Set y(Class c) {
        // Unchecked cast: q(c).get() must return a Set, or a ClassCastException follows.
        return (Set) q(c).get();
    }

    @Override
    public void A() {
    }

    public abstract void subscribeActual(uy observer);

    @Override
    public abstract short D();

    @Override
    public abstract float E();

    @Override
    public abstract double H();

    @Override
    public abstract boolean K();

    @Override
    public abstract char L();

    @Override
    public abstract void M(short value);

    @Override
    public abstract void N(boolean value);

    @Override
    public abstract void S(float value);

    @Override
    public abstract void V(char value);

    @Override
    public void X() {
    }

    @Override
    public abstract String Y();

    @Override
    public abstract Object b0(hc0 deserializer);

    @Override
    public abstract boolean c0();

    @Override
    public abstract void e0(int value);

    @Override
    public abstract byte g0();

    @Override
    public abstract void h(double value);

    @Override
    public abstract void j(byte value);

    @Override
    public abstract void k(jk3 serializer, Object value);

    @Override
    public abstract void k0(String value);

    @Override
    public abstract int m();

    public abstract KSerializer createSerializer(ql1 moduleClass, List typeList);

    public abstract Object instantiate(Class c) throws Exception;

    @Override
    public abstract void C(long value);

    @Override
    public abstract void p();

    /**
     * Builds a serializer for the module, with yj0.c as the type list.
     */
    public static KSerializer serializerOf(SerialCodec serialCodec, ql1 module) {
        yj0 typeList = yj0.c;
        return serialCodec.createSerializer(module, typeList);
    }

    @Override
    public abstract long w();

    public abstract KSerializer findPolymorphicSerializer(Object moduleClass, ql1 value);

    public abstract hc0 findDeserializer(String deserializer, ql1 module);

    public abstract void writeValue(tx2 value);

    public abstract void writeMember(jp_2 member);

    public abstract void writeMembers(jp_2 member, jp_2 action);

    public static void checkInstantiable(Class type) {
        int modifiers = type.getModifiers();
        // Interfaces are checked first because their modifiers also carry the abstract flag, so
        // this order decides which message is thrown.
        if (Modifier.isInterface(modifiers)) {
            StringBuilder builder = StringUtils.newBuilder("Interface can't be instantiated! Interface name: ");
            builder.append(type.getName());
            throw new UnsupportedOperationException(builder.toString());
        }
        if (Modifier.isAbstract(modifiers)) {
            StringBuilder builder = StringUtils.newBuilder("Abstract class can't be instantiated! Class name: ");
            builder.append(type.getName());
            throw new UnsupportedOperationException(builder.toString());
        }
    }
}
