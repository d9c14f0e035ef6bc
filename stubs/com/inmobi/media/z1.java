// Stand-in for an internal class of the InMobi SDK: only the members the app code calls, doing no SDK work.
package com.inmobi.media;

public class z1 {
    public final Exception error;

    public z1(Exception error) {
        this.error = error;
    }
}
