// Stand-in for an internal interface of the PubMatic OpenWrap SDK (its HTML ad measurement, reached in this package): no SDK work.
package com.ixvonix.lib;

public interface HtmlMeasurementProvider {
}
