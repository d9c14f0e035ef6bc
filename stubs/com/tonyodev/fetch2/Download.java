// Stand-in for Fetch2's Download (the library is not served here): only the members the app code calls.
package com.tonyodev.fetch2;

public interface Download {
    int getId();

    Status getStatus();
}
