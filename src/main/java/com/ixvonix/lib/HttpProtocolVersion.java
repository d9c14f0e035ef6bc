/*
 * Holds an immutable protocol name with major and minor numbers and provides value semantics.
 * toString renders them as protocol/major.minor, and equals and hashCode compare all three fields.
 * HTTP_1_1 is a shared constant.
 */
package com.ixvonix.lib;

import kotlin.jvm.internal.Intrinsics;

public final class HttpProtocolVersion {
    /**
     * Renders as "HTTP/1.1".
     */
    public static final HttpProtocolVersion HTTP_1_1 = new HttpProtocolVersion("HTTP", 1, 1);
    public final String protocol;
    public final int major;
    public final int minor;

    public HttpProtocolVersion(final String protocol, final int major, final int minor) {
        this.protocol = protocol;
        this.major = major;
        this.minor = minor;
    }

    @Override
    public final String toString() {
        // Appends the name, '/', the major number, '.' and the minor number, so ("HTTP", 2, 0)
        // gives "HTTP/2.0".
        final StringBuilder sb = new StringBuilder();
        sb.append(this.protocol);
        sb.append('/');
        sb.append(this.major);
        sb.append('.');
        sb.append(this.minor);
        return sb.toString();
    }

    @Override
    public final boolean equals(final Object o) {
        // A reference to the same object returns true immediately without comparing fields.
        if (this != o) {
            if (o instanceof HttpProtocolVersion) {
                final HttpProtocolVersion httpVersion = (HttpProtocolVersion) o;
                // Intrinsics.areEqual compares the protocols null-safely, and the numbers are
                // compared with ==. Any other type, or null, falls through to false.
                return Intrinsics.areEqual(this.protocol, httpVersion.protocol) && this.major == httpVersion.major && this.minor == httpVersion.minor;
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Calls protocol.hashCode(), so it needs a non-null protocol. With major 1 and minor 1 the
        // result is (h*31+1)*31+1 = h*961+32, where h is the protocol's hash, in int arithmetic
        // that may wrap.
        return (this.protocol.hashCode() * 31 + this.major) * 31 + this.minor;
    }
}
