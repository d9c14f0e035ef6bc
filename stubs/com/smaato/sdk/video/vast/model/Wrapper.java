// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.video.vast.model;

public class Wrapper {
    public static class Builder {
    }
}
