/*
 * Creates a new Thread for each runnable, with every thread given the same name,
 * BlockCanary-File-IO.
 */
package com.ixvonix.lib;

import java.util.concurrent.ThreadFactory;
import kotlin.jvm.internal.Intrinsics;

public final class FileIoThreadFactory implements ThreadFactory {

    public final String threadName = "BlockCanary-File-IO";

    @Override
    public Thread newThread(Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        return new Thread(runnable, this.threadName);
    }
}
