// Stand-in for an internal class of the Unity Ads SDK: only the members the app code calls, doing no SDK work.
package com.unity3d.services.ads.operation.show;

public class ShowOperationState {
    public static void c(ShowOperationState showOperationState) {
    }

    public static void b(ShowOperationState showOperationState, String text) {
    }
}
