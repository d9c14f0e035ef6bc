/*
 * Contract for an ad that reports whether it is ready, can be played, and names its source.
 */
package com.ixvonix.lib;

public interface PlayableAd extends DescriptorBase {
    boolean isReady();

    void play();

    AdSource getSource();
}
