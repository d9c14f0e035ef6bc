package com.norsalix.art.model

/** A loading animation that may be hidden once canHideLoading is set; the listener hides it. */
class LoadingAnimationItem {
    var canHideLoading = false
    var hideLoadingListener: (() -> Unit)? = null
}
