package com.ixvonix.lib

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult
import com.airbnb.lottie.LottieTask
import java.io.InputStream
import java.util.concurrent.Callable

/** Lottie's composition loading (renamed LottieCompositionFactory): runs [callable] as a background task. */
object LottieCompositions {
    @JvmStatic
    fun fromCallable(cacheKey: String?, callable: Callable<LottieResult<LottieComposition>>): LottieTask<LottieComposition> =
        LottieTask(callable)
}

/** Parses a Lottie JSON stream into a composition cached under [cacheKey]. */
class LottieJsonStreamCallable(private val stream: InputStream, private val cacheKey: String?) : Callable<LottieResult<LottieComposition>> {
    override fun call(): LottieResult<LottieComposition> = LottieCompositionFactory.fromJsonInputStreamSync(stream, cacheKey)
}
