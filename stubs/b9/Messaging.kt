// Stand-ins for a messaging service: its sender, a direct executor and the continuation of a send.
package b9

import android.os.Bundle
import java.util.concurrent.Executor

class b_2 {
    val sent = ArrayList<Bundle>()

    // Sends the extras; the reply is an empty bundle.
    fun a(extras: Bundle): da.i {
        sent.add(extras)
        return da.i(Bundle())
    }
}

object h {
    val u = Executor { it.run() }
}

class d_2 : (da.i) -> da.i {
    override fun invoke(task: da.i) = task

    companion object {
        val v = d_2()
    }
}
