// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.richmedia.mraid.interactor;

public class MraidInteractor {
    public static void o(MraidInteractor.Callback callback) {
    }

    public static void k(MraidInteractor.Callback callback) {
    }

    public static void h(String text, MraidInteractor.Callback callback) {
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
