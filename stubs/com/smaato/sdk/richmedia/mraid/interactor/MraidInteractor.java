// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.richmedia.mraid.interactor;

public class MraidInteractor {
    public static void o(com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor.Callback a0) {
    }
    public static void k(com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor.Callback a0) {
    }
    public static void h(java.lang.String a0, com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor.Callback a1) {
    }
    public static void handleVisibilityParamsCheck() {
    }
    public static class Callback {
    public static void processVisibilityParamsCheck() {
    }
    public static void processRestoreOriginalOrientation() {
    }
    public static void processCollapse() {
    }
    }
}
