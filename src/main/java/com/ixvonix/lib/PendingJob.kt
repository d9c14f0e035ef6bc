package com.ixvonix.lib

import java.util.concurrent.ExecutorService

/** A piece of [work] waiting to run on its own [executor]. */
class PendingJob(@JvmField val executor: ExecutorService, @JvmField val work: Runnable)
