// Stand-in for a library internal that R8 moved into this package (its library could not be identified): a private file of the app by name, as FileWriteTask names it; only those members, keeping what they are given.
package com.ixvonix.lib;

import android.content.Context;

public class FileStore {
    public final Context context;
    public final String fileName;

    public FileStore(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }
}
