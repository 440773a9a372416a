// Stand-in for an image library's BitmapUtil: bitmap sizes in bytes.
package com.facebook.imageutils

import android.graphics.Bitmap

object BitmapUtil {
    fun getPixelSizeForBitmapConfig(config: Bitmap.Config): Int = when (config) {
        Bitmap.Config.ALPHA_8 -> 1
        Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
        Bitmap.Config.RGBA_F16 -> 8
        else -> 4
    }

    fun getSizeInByteForBitmap(width: Int, height: Int, config: Bitmap.Config): Int =
        width * height * getPixelSizeForBitmapConfig(config)
}
