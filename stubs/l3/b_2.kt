// Stand-in for a closeable reference: a bitmap with the pool that releases it and the leak handler.
package l3

import android.graphics.Bitmap

class b_2(val value: Bitmap, val releaser: t4.e_2, val leakHandler: fd.c_2) {
    companion object {
        fun U(bitmap: Bitmap, releaser: t4.e_2, leakHandler: fd.c_2) = b_2(bitmap, releaser, leakHandler)
    }
}
