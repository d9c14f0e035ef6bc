// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.core.config;

public class Param {
    private String name;

    public String getName() {
        return name;
    }
}
