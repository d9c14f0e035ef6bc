/*
 * Reports a URL string that could not be parsed, keeping the parse failure as the cause.
 */
package com.ixvonix.lib;

public final class UrlParseException extends IllegalStateException {
    public UrlParseException(final String urlString, final Throwable cause) {
        super(buildMessage(urlString), cause);
    }

    /**
     * Static so it can build the message before super runs; urlString must be non-null.
     */
    static String buildMessage(final String urlString) {
        Intrinsics.checkNotNullParameter(urlString, "urlString");
        return Intrinsics.k(urlString, "Fail to parse url: ");
    }
}
