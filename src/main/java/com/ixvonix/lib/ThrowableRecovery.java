/*
 * Makes a new exception of the same class as a given one from a supplied cause, caching per class
 * the function that builds it. CopyableThrowable instances produce their own copy. Other classes
 * are looked up in a WeakHashMap guarded by a read-write lock. On a miss the class is inspected
 * once: a class whose instance field count differs from Throwable's gets a null-returning factory,
 * otherwise the first public constructor with a supported parameter list is wrapped. A null result
 * from recoverException means no new exception could be made.
 */
package com.ixvonix.lib;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Comparator;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ThrowableRecovery {
    /**
     * Non-static fields of Throwable and its superclasses, or -1 if reflection fails; each
     * exception class's own count is compared against this.
     */
    public static final int throwableFieldCount = countInstanceFields(Throwable.class, -1);
    public static final ReentrantReadWriteLock cacheLock = new ReentrantReadWriteLock();
    /**
     * Weak keys let exception classes be unloaded; every read and write goes through cacheLock.
     */
    public static final WeakHashMap<Class<? extends Throwable>, Function1<Throwable, Throwable>> factoryCache = new WeakHashMap<>();

    /**
     * Counts the non-static declared fields of cls and every superclass; any Throwable raised
     * during reflection returns i2 instead. For example, a subclass that adds one instance field
     * reports one more than throwableFieldCount.
     */
    public static final int countInstanceFields(Class<?> cls, int i2) {
        Intrinsics.checkNotNull(cls);
        int count = 0;
        Object pVar;
        try {
            do {
                Field[] declaredFields = cls.getDeclaredFields();
                int i6 = 0;
                for (Field field : declaredFields) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        i6++;
                    }
                }
                count += i6;
                cls = cls.getSuperclass();
            } while (cls != null);
            pVar = count;
        } catch (Throwable th) {
            pVar = ResultKt.createFailure(th);
        }
        Integer fallback = i2;
        return ((Number) (pVar instanceof kotlin.Result.Failure ? fallback : pVar)).intValue();
    }

    public static final <E extends Throwable> E recoverException(E e2, Throwable th) {
        Function1<Throwable, Throwable> function1;
        Intrinsics.checkNotNullParameter(e2, "exception");
        Intrinsics.checkNotNullParameter(th, "cause");
        if (e2 instanceof kotlinx.coroutines.CopyableThrowable) {
            Object obj;
            try {
                // A createCopy that throws or returns null gives a null result.
                obj = ((kotlinx.coroutines.CopyableThrowable) e2).createCopy();
            } catch (Throwable e4) {
                obj = ResultKt.createFailure(e4);
            }
            if (obj instanceof kotlin.Result.Failure) {
                obj = null;
            }
            return (E) obj;
        }
        ReentrantReadWriteLock readWriteLock = cacheLock;
        ReentrantReadWriteLock.ReadLock readLock = readWriteLock.readLock();
        readLock.lock();
        try {
            // On a cache hit the stored function is applied to the cause without inspecting the
            // class again.
            function1 = factoryCache.get(e2.getClass());
        } finally {
            readLock.unlock();
        }
        if (function1 != null) {
            return (E) function1.invoke(th);
        }
        // A reflection failure on the class counts as 0, which differs from throwableFieldCount,
        // so such classes also get the null factory.
        if (throwableFieldCount != countInstanceFields(e2.getClass(), 0)) {
            // Classes with extra instance fields are never recreated
            ReentrantReadWriteLock.ReadLock readLock3 = readWriteLock.readLock();
            // ReentrantReadWriteLock cannot upgrade a read lock, so this thread's read holds are
            // released before it takes the write lock and restored before it releases it. A thread
            // that already holds the write lock releases nothing.
            int readHoldCount2 = readWriteLock.getWriteHoldCount() == 0 ? readWriteLock.getReadHoldCount() : 0;
            for (int i5 = 0; i5 < readHoldCount2; i5++) {
                readLock3.unlock();
            }
            ReentrantReadWriteLock.WriteLock writeLock2 = readWriteLock.writeLock();
            writeLock2.lock();
            try {
                factoryCache.put(e2.getClass(), NullRecoveryFactory.INSTANCE);
            } finally {
                for (int i6 = 0; i6 < readHoldCount2; i6++) {
                    readLock3.lock();
                }
                writeLock2.unlock();
            }
            return null;
        }
        Function1<Throwable, Throwable> function12 = null;
        // Constructors with more parameters are tried first
        for (Iterator iterator = ArraysKt.sortedWith(e2.getClass().getConstructors(), new Comparator() {
            @Override
            public final int compare(Object t, Object t2) {
                return ComparisonsKt.compareValues(((Constructor) t2).getParameterTypes().length,
                        ((Constructor) t).getParameterTypes().length);
            }
        }).iterator(); iterator.hasNext();) {
            Constructor constructor = (Constructor) iterator.next();
            Class<?>[] parameterTypes = constructor.getParameterTypes();
            int length = parameterTypes.length;
            // The accepted shapes are (String, Throwable), (Throwable), (String) and no arguments.
            // Any other constructor leaves function12 null and the loop moves on. Among equal
            // parameter counts, the order from getConstructors decides.
            if (length != 0) {
                if (length != 1) {
                    if (length == 2 && Intrinsics.areEqual(parameterTypes[0], String.class) && Intrinsics.areEqual(parameterTypes[1], Throwable.class)) {
                        function12 = new ThrowableRecreator(constructor);
                    } else {
                        function12 = null;
                    }
                } else {
                    Class<?> cls = parameterTypes[0];
                    if (Intrinsics.areEqual(cls, Throwable.class)) {
                        function12 = new CauseConstructorFactory(constructor);
                    } else if (Intrinsics.areEqual(cls, String.class)) {
                        function12 = new StringConstructorFactory(constructor);
                    } else {
                        function12 = null;
                    }
                }
            } else {
                function12 = new NoArgConstructorFactory(constructor);
            }
            if (function12 != null) {
                break;
            }
        }
        ReentrantReadWriteLock.ReadLock readLock2 = readWriteLock.readLock();
        int readHoldCount = readWriteLock.getWriteHoldCount() == 0 ? readWriteLock.getReadHoldCount() : 0;
        for (int i2 = 0; i2 < readHoldCount; i2++) {
            readLock2.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = readWriteLock.writeLock();
        writeLock.lock();
        try {
            // The class is cached even when no constructor fits, with NullRecoveryFactoryWithCause
            // stored so later calls get null from the cache.
            factoryCache.put(e2.getClass(),
                    function12 == null ? (Function1<Throwable, Throwable>) NullRecoveryFactoryWithCause.INSTANCE : function12);
        } finally {
            for (int i3 = 0; i3 < readHoldCount; i3++) {
                readLock2.lock();
            }
            writeLock.unlock();
        }
        // The new instance is built from the cause th; the result is null when no factory was
        // found.
        Throwable th2 = null;
        if (function12 != null) {
            th2 = function12.invoke(th);
        }
        return (E) th2;
    }
}
