package com.ixvonix.lib

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieImageAsset
import java.io.File

/** Decodes a preview animation's images from the task's images folder ([kind] 0: finish screen, 1: task detail). */
class AnimImageAssetDelegate(private val imagesFolder: String, private val kind: Int) : ImageAssetDelegate {
    override fun fetchBitmap(asset: LottieImageAsset): Bitmap? = BitmapFactory.decodeFile(File(imagesFolder, asset.fileName).path)
}
