/*
 * Builder contract that can duplicate itself and take a new options value.
 */
package com.ixvonix.lib;

public interface ChainedBuilder extends e20 {

    public ChainedBuilder copy();

    public ChainedBuilder withOptions(l74 options);
}
