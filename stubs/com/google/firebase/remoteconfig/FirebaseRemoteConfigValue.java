// Stand-in for the Firebase Remote Config SDK's value (a class here; an interface in the SDK).
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigValue {
    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String asString() {
        return value;
    }

    public long asLong() {
        return value.isEmpty() ? 0L : Long.parseLong(value);
    }

    public boolean asBoolean() {
        return Boolean.parseBoolean(value);
    }

    public int getSource() {
        return source;
    }
}
