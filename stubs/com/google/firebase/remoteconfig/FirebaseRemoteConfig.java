// Stand-in for the Firebase Remote Config SDK: it keeps the defaults the app sets; as the real one fetches
// from its server, fetchAndActivate fetches the values the app's own server (the address in server_base_url)
// holds at remote_config and activates them over the defaults.
package com.google.firebase.remoteconfig;

import android.content.Context;
import com.coloring.book.festival.paint.by.numbers.R;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.ixvonix.lib.DebugFlags2;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;

public final class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Fetches the server's values off the main thread and activates them; true when any were activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(command -> new Thread(command, "remote-config-fetch").start(), () -> {
            Context context = DebugFlags2.contextRef.get();
            try (InputStream in = new URL(context.getString(R.string.server_base_url) + "remote_config").openStream()) {
                JSONObject values = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
                synchronized (this) {
                    for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        activated.put(key, values.getString(key));
                    }
                }
                return values.length() > 0;
            }
        });
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        String value = activated.containsKey(key) ? activated.get(key) : defaults.get(key);
        return new FirebaseRemoteConfigValue(value == null ? "" : value,
                activated.containsKey(key) ? VALUE_SOURCE_REMOTE : value == null ? VALUE_SOURCE_STATIC : VALUE_SOURCE_DEFAULT);
    }
}
