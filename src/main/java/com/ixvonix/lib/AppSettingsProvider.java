/*
 * An ElementBase that also exposes its options as a ChainedBuilder.
 */
package com.ixvonix.lib;

public interface AppSettingsProvider extends ElementBase {

    ChainedBuilder getOptions();
}
