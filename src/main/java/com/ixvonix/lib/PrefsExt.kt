package com.ixvonix.lib

import com.norsalix.art.model.ThemeInfo
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Receives the theme a push opened (ThemeKeyTask) and stores its key as the one-time default tab,
 * which the library container selects on its next start. Holds the GIF loader the library reloads.
 */
class PrefsExt(private val themeKey: String) : SingleObserver<ThemeInfo> {
    override fun onSuccess(t: ThemeInfo) = PrefsUtils.putString("prefDisposableDefaultTaskListKey", themeKey)

    override fun onSubscribe(d: Disposable) {}

    override fun onError(e: Throwable) {}

    companion object {
        @JvmField var gifLoader: GifViewModel? = null
    }
}
