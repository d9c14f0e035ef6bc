// Stand-in for an internal class of Firebase Crashlytics (its native crash component, reached in this package): the members the NDK session implements; no SDK work.
package com.ixvonix.lib;

import com.google.firebase.crashlytics.internal.model.StaticSessionData;

public interface NativeComponent {
    CacheDirectoryProvider fileFor(String key);

    boolean hasSession();

    void startSession(String sessionId, String appVersionCode, long startedAtSeconds, StaticSessionData staticSessionData);

    boolean hasFile(String key);
}
