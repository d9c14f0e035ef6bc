package com.ixvonix.lib;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

/**
 * Kotlin's collection functions as compiled Java code calls them (index first where callers pass
 * it first; joins take the Kotlin default mask); each hands on to kotlin.collections.CollectionsKt.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> List<T> singletonList(T element) {
        return CollectionsKt.listOf(element);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    public static void throwInsufficientSpace(int count, int space) {
        throw new IllegalArgumentException("Unable to write " + count + " bytes: only " + space + " bytes of space left");
    }

    public static void throwInsufficientData(int count, int available) {
        throw new IllegalArgumentException("Unable to read " + count + " bytes: only " + available + " bytes available");
    }

    /** Reads a lazily computed delegated property. */
    public static <T> T getValue(Function0<? extends T> lazyValue, KProperty<?> property) {
        return lazyValue.invoke();
    }

    /** A new ArrayList holding the items in order. */
    public static <T> java.util.ArrayList<T> toMutableList(Collection<? extends T> items) {
        return new java.util.ArrayList<>(items);
    }

    public static <T> List<T> shuffled(Iterable<? extends T> items) {
        return CollectionsKt.shuffled(items);
    }

    public static <T> int collectionSizeOrDefault(Iterable<? extends T> items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }

    public static <T> T getOrNull(int index, List<? extends T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    /** A new list of the items from fromIndex on (index first, as the other index helpers here). */
    public static <T> List<T> fillFrom(int fromIndex, List<? extends T> items) {
        return CollectionsKt.drop(items, fromIndex);
    }

    public static <T> T first(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    public static <T> T firstOrNull(Iterable<? extends T> items) {
        return CollectionsKt.firstOrNull(items);
    }

    public static <T> HashSet<T> toHashSet(Iterable<? extends T> items) {
        return CollectionsKt.toHashSet(items);
    }

    public static <T> Set<T> toSet(Iterable<? extends T> items) {
        return CollectionsKt.toSet(items);
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static <T> List<T> copyOf(Collection<? extends T> items) {
        return CollectionsKt.toMutableList(items);
    }

    public static <T> List<T> filter(Function1<? super T, Boolean> predicate, Iterable<? extends T> items) {
        return CollectionsKt.filter(items, predicate);
    }

    /** joinTo with Kotlin's default mask: bits 2, 4, 8 and 64 take the default separator, prefix, postfix and transform. */
    public static <T, A extends Appendable> A joinTo(Iterable<? extends T> items, A buffer, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1<? super T, ? extends CharSequence> transform, int defaults) {
        return CollectionsKt.joinTo(items, buffer, (defaults & 2) != 0 ? ", " : separator, (defaults & 4) != 0 ? "" : prefix,
                (defaults & 8) != 0 ? "" : postfix, -1, "...", (defaults & 64) != 0 ? null : transform);
    }

    /** joinToString with Kotlin's default mask: bits 1, 2, 4 and 32 take the default separator, prefix, postfix and transform. */
    public static <T> String joinToString(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1<? super T, ? extends CharSequence> transform, int defaults) {
        return CollectionsKt.joinToString(items, (defaults & 1) != 0 ? ", " : separator, (defaults & 2) != 0 ? "" : prefix,
                (defaults & 4) != 0 ? "" : postfix, -1, "...", (defaults & 32) != 0 ? null : transform);
    }
}
