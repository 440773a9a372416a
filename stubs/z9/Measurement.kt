// Stand-ins for an analytics service: its flags, config, log, store and retry scheduler.
package z9

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.SparseArray

class a4_2(val u: Int, val t: Long)

class k0_2(var value: Any) {
    fun a(packageName: String?) = value

    companion object {
        val T0 = k0_2(true)
        val w0 = k0_2(16)
    }
}

class g_2 {
    fun A(packageName: String?, flag: k0_2) = flag.a(packageName) as Boolean
}

class Logger(private val priority: Int) {
    fun d(a: Any?, b: Any?, message: String) {
        Log.println(priority, "Measurement", "$message: $a, $b")
    }

    fun e(message: String, a: Any?, b: Any?, c: Any?) {
        Log.println(priority, "Measurement", "$message: $a, $b, $c")
    }
}

class a1_2 {
    val B = Logger(Log.WARN)
    val y = Logger(Log.ERROR)

    companion object {
        fun y(value: Any?) = value
    }
}

class BundleSetting {
    var value: Bundle? = null

    fun f(bundle: Bundle) {
        value = bundle
    }
}

class Store {
    val G = BundleSetting()

    // The saved URI timestamps by source.
    fun w(): SparseArray<Long> {
        val saved = SparseArray<Long>()
        val sources = G.value?.getIntArray("uriSources") ?: return saved
        val timestamps = G.value!!.getLongArray("uriTimestamps")!!
        for (i in sources.indices) saved.put(sources[i], timestamps[i])
        return saved
    }
}

class AppIdentity(private val appId: String) {
    fun w() = appId
}

class v1_2(appId: String) {
    val v = g_2()
    val w = Store()
    val x = a1_2()
    private val identity = AppIdentity(appId)

    fun q() = identity

    companion object {
        // Check that a part is initialized; the stand-in's parts always are.
        fun l(log: a1_2) {}

        fun j(store: Store) {}
    }
}

// Schedules the registrar's next registration on the main looper.
class l2_2(private val registrar: u2_2, service: v1_2, kind: Int) {
    private val handler = Handler(Looper.getMainLooper())

    fun b(delayMillis: Long) {
        handler.postDelayed({ registrar.P() }, delayMillis)
    }
}
