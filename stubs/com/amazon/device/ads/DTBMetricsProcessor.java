// Stand-in for an internal class of the Amazon APS SDK: only the members the app code calls, doing no SDK work.
package com.amazon.device.ads;

public class DTBMetricsProcessor {
    public static void b(DTBMetricsProcessor dTBMetricsProcessor, java.util.List list) {
    }
}
