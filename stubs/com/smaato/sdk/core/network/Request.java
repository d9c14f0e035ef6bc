// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.core.network;

public class Request {
    public interface Body {
        void writeTo(java.io.OutputStream out) throws java.io.IOException;
    }
}
