// Stand-in for an internal class of the PubMatic OpenWrap SDK (its Open Measurement factory, reached in this package): no measurement here, so none is made.
package com.ixvonix.lib;

public final class MeasurementFactory {
    public static Object create() {
        return null;
    }
}
