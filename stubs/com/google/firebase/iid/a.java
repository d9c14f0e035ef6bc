// Stand-in for Firebase Instance ID's token store (com.google.firebase.iid, obfuscated names kept as the app calls them): its preferences, entry keys and entry format.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class a {
    public final SharedPreferences a;

    public a(Context context) {
        this.a = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    /** The key of a token entry for an app's persistence key, a sender and a scope. */
    public static String b(String persistenceKey, String senderId, String scope) {
        return persistenceKey + "|T|" + senderId + "|" + scope;
    }

    public static class a_2 {
        /** A token entry as JSON, or null when it can't be written. */
        public static String a(String token, long timestamp, String appVersion) {
            try {
                JSONObject entry = new JSONObject();
                entry.put("token", token);
                entry.put("appVersion", appVersion);
                entry.put("timestamp", timestamp);
                return entry.toString();
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
