// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.core.util;

public class TextUtils {
    public static Object a(android.net.UrlQuerySanitizer.ParameterValuePair parameterValuePair) {
        return null;
    }
}
