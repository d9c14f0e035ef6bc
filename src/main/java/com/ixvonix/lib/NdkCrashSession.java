/*
 * Tracks one native crash session on top of a file store. startSession records the current session
 * id and, when enabled, runs the session task. hasSession and hasFile answer by checking whether
 * the store's file for a key exists on disk. fileFor wraps the store's entry for a key in a cache
 * path object.
 */
package com.ixvonix.lib;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.crashlytics.ndk.b;

import java.io.File;

public final class NdkCrashSession implements NativeComponent {

  public final NativeSessionFiles fileStore;
  public String sessionId;
  public boolean enabled;

  public NdkCrashSession(@NonNull NativeSessionFiles fileStore, boolean enabled) {
    this.fileStore = fileStore;
    this.enabled = enabled;
  }

  @Override
  @NonNull
  public final CacheDirectoryProvider fileFor(@NonNull String key) {
    return new CacheFilePaths(fileStore.fileFor(key));
  }

  @Override
  public final boolean hasSession() {
    String sessionId = this.sessionId;
    // False until startSession has stored an id, and false if that session's file is absent.
    return sessionId != null && hasFile(sessionId);
  }

  @Override
  public final synchronized void startSession(
          @NonNull String sessionId,
          @NonNull String appVersionCode,
          long startedAtSeconds,
          @NonNull StaticSessionData staticSessionData) {
    this.sessionId = sessionId;

    b sessionTask;
    sessionTask = new b(this, sessionId, appVersionCode, startedAtSeconds, staticSessionData);
    // The id is stored before this check, so a disabled instance still answers hasSession from the
    // file.
    if (enabled) {
      sessionTask.a();
    }
  }

  /** Checks whether the file for the given session key exists. */
  @Override
  public final boolean hasFile(@NonNull String key) {
    File file = fileStore.fileFor(key).file;
    return file != null && file.exists();
  }
}
