// Stand-in for an internal class of the Unity Ads SDK: only the members the app code calls, doing no SDK work.
package com.unity3d.services.ads.operation.show;

public class ShowOperationState {
    public static void c(com.unity3d.services.ads.operation.show.ShowOperationState a0) {
    }
    public static void b(com.unity3d.services.ads.operation.show.ShowOperationState a0, java.lang.String a1) {
    }
}
