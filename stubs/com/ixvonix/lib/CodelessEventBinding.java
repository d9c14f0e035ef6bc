// Stand-in for the Facebook SDK's codeless event binding (R8 moved it into this package): its event name.
package com.ixvonix.lib;

public final class CodelessEventBinding {
    public final String eventName;

    public CodelessEventBinding(String eventName) {
        this.eventName = eventName;
    }
}
