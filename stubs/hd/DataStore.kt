// Stand-ins for a data store, its file, its new-data function and a flow's catch action.
package hd

import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineScope

class q_2(val kind: Int)

class r_2(private val context: Context, val kind: Int) : () -> File {
    override fun invoke() = File(context.filesDir, "datastore/store.pb")
}

class s_2(val serializer: kd.j_2, val corruptionHandler: md.h, val scope: CoroutineScope, val produceFile: () -> File) {
    companion object {
        fun b(serializer: kd.j_2, corruptionHandler: md.h, scope: CoroutineScope, produceFile: () -> File) =
            s_2(serializer, corruptionHandler, scope, produceFile)
    }
}

fun interface w0_2 {
    fun a(collector: xj.d_2, error: Throwable)
}
