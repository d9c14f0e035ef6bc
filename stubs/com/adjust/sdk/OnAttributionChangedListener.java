// Stand-in for the Adjust SDK (com.adjust.sdk): keeps the config and writes events to the log.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
