// Stand-in for a Firebase resource with a status (R8 moved it into this package; not served here): its status and result.
package com.ixvonix.lib;

public final class StatusResource {
    private final int status;
    public final String result;

    public StatusResource(int status, String result) {
        this.status = status;
        this.result = result;
    }

    public int getStatus() {
        return status;
    }
}
