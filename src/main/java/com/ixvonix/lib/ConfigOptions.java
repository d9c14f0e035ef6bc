/*
 * Holds fixed lists of the string values accepted for configuration settings: boolean and on/off
 * switches, two ad unit types and two ad sources, each built once when the class loads.
 */
package com.ixvonix.lib;

import java.util.List;

public final class ConfigOptions {
    public static final List<String> booleanOptions = CollectionUtils.listOf(new String[]{"true", "false"});
    public static final List<String> onOffOptions = CollectionUtils.listOf(new String[]{"on", "off"});
    public static final List<String> adUnitTypes = CollectionUtils.listOf(new String[]{"admob_ins_ad", "admob_native_ad"});
    public static final List<String> adSources = CollectionUtils.listOf(new String[]{"ads", "max"});
}
