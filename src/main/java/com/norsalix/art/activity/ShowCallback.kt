package com.norsalix.art.activity

/** Made once by each recommend-card callbacks object; it holds no state and is not kept. */
class ShowCallback
