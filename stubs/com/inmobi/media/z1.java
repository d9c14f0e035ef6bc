// Stand-in for an internal class of the InMobi SDK: only the members the app code calls; it carries the error it was given.
package com.inmobi.media;

public class z1 {
    public final Exception error;

    public z1(Exception error) {
        this.error = error;
    }
}
