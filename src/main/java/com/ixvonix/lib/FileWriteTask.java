/*
 * A Callable that overwrites the target's private app file with the UTF-8 bytes of the payload's
 * string form, then returns null.
 */
package com.ixvonix.lib;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class FileWriteTask implements Callable {
    public final StorageHolder store;
    public final JsonPayload payload;

    public FileWriteTask(StorageHolder storageHolder, JsonPayload payload) {
        this.store = storageHolder;
        this.payload = payload;
    }

    @Override
    public final Object call() throws IOException {
        FileStore target = this.store.target;
        // Locking the FileStore keeps two writes to the same file from interleaving. The finally
        // closes the stream even if write throws, and the IOException still reaches the caller.
        synchronized (target) {
            FileOutputStream stream = target.context.openFileOutput(target.fileName, 0);
            try {
                stream.write(this.payload.toString().getBytes("UTF-8"));
            } finally {
                stream.close();
            }
        }
        return null;
    }

}
