package com.ixvonix.lib

/** The block monitor's limits, taken from [BlockCanaryConfig] when the monitor starts. */
class MonitorOptions {
    /** A main-thread message running longer than this counts as a block. */
    val timeoutMillis = BlockCanaryConfig.timeoutMillis

    /** How often the main thread's stack is sampled while a message runs. */
    val intervalMillis = BlockCanaryConfig.intervalMillis
}
