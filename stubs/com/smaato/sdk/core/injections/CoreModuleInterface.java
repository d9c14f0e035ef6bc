// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.core.injections;

public class CoreModuleInterface {
    public static java.lang.Object u(com.smaato.sdk.core.di.DiConstructor a0) {
        return null;
    }
    public static java.lang.Object o(com.smaato.sdk.core.di.DiConstructor a0) {
        return null;
    }
    public static java.lang.Object N(com.smaato.sdk.core.di.DiConstructor a0) {
        return null;
    }
    public static java.lang.Object J(com.smaato.sdk.core.di.DiConstructor a0) {
        return null;
    }
}
