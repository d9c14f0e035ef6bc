// Stand-in for Crashlytics' StaticSessionData (Crashlytics is not served here): the type alone, as the NDK session names it.
package com.google.firebase.crashlytics.internal.model;

public abstract class StaticSessionData {
}
