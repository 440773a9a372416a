// Stand-in for an image library's bitmap pool: gives a bitmap whose allocation covers the size asked.
package t4

import android.graphics.Bitmap

open class e_2 {
    open fun get(sizeInBytes: Int): Bitmap = Bitmap.createBitmap(1, (sizeInBytes + 3) / 4, Bitmap.Config.ARGB_8888)
}
