package com.ixvonix.lib

/** How a purchase flow ended, as the purchase screens tell the user. */
enum class PurchaseEvent { PurchaseSuccessful, PurchaseDeferred, PurchaseUrchased }
