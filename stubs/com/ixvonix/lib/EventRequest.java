// Stand-in for a Facebook SDK app event sent in a batch (R8 moved it into this package): its event name.
package com.ixvonix.lib;

public final class EventRequest {
    public final String eventName;

    public EventRequest(String eventName) {
        this.eventName = eventName;
    }
}
