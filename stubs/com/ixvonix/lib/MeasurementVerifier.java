// Stand-in for an internal interface of the PubMatic OpenWrap SDK (its measurement verifier, reached in this package): no SDK work.
package com.ixvonix.lib;

public interface MeasurementVerifier {
}
