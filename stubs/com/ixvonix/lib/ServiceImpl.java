// Stand-in for a Firebase service built for an app (R8 moved it into this package; not served here): keeps what it is built with.
package com.ixvonix.lib;

import android.content.Context;

public final class ServiceImpl {
    public final Context context;
    public final String key;
    public final ConfigSource configSource;

    public ServiceImpl(Context context, String key, ConfigSource configSource) {
        this.context = context;
        this.key = key;
        this.configSource = configSource;
    }
}
