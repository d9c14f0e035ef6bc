// Stand-in for an internal class of the PubMatic OpenWrap SDK (its default measurement verifier, reached in this package): no SDK work.
package com.ixvonix.lib;

public class DefaultMeasurementVerifier implements MeasurementVerifier {
}
