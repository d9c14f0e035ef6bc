// Stand-in for a Firebase status listener (R8 moved it into this package; not served here): the members the app code overrides.
package com.ixvonix.lib;

public interface StatusListener {
    boolean onFailure(Exception exception);

    boolean onCompleted(StatusResource resource);
}
