// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.richmedia.mraid.interactor;

public class MraidInteractor {
    public static void o(MraidInteractor.Callback a0) {
    }

    public static void k(MraidInteractor.Callback a0) {
    }

    public static void h(String a0, MraidInteractor.Callback a1) {
    }

    public void handleVisibilityParamsCheck() {
    }

    public static class Callback {
        public void processVisibilityParamsCheck() {
        }

        public void processRestoreOriginalOrientation() {
        }

        public void processCollapse() {
        }
    }
}
