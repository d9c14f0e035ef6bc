// Stand-in for an internal class of the Unity Ads SDK: only the members the app code calls, doing no SDK work.
package com.unity3d.services.ads.operation.show;

public class ShowOperationState {
    public static void c(ShowOperationState a0) {
    }

    public static void b(ShowOperationState a0, String a1) {
    }
}
