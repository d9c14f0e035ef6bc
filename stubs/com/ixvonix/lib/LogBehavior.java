// Stand-in for the Facebook SDK's LoggingBehavior (R8 moved it into this package).
package com.ixvonix.lib;

public enum LogBehavior {
    APP_EVENTS
}
