package com.ixvonix.lib

/** The product ids the billing client reports as owned. */
class OwnedProducts(@JvmField val productIds: List<String>?)
