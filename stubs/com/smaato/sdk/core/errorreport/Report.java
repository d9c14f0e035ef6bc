// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.core.errorreport;

public class Report {
    public static boolean a(com.smaato.sdk.core.config.Param param) {
        return false;
    }
}
