// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.core.injections;

public class CoreModuleInterface {
    public static Object u(com.smaato.sdk.core.di.DiConstructor diConstructor) {
        return null;
    }

    public static Object o(com.smaato.sdk.core.di.DiConstructor diConstructor) {
        return null;
    }

    public static Object N(com.smaato.sdk.core.di.DiConstructor diConstructor) {
        return null;
    }

    public static Object J(com.smaato.sdk.core.di.DiConstructor diConstructor) {
        return null;
    }
}
