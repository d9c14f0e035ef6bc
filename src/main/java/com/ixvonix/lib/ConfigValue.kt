package com.ixvonix.lib

/** A remote-config value as read (a Long for numbers, a String for texts). */
class ConfigValue(@JvmField val value: Any)
