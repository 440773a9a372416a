/*
 * Drives SharedStateHolder through five unrelated setups, each built from its own arguments, and
 * prints one result per setup instead of asserting, so the run fails only if a call throws.
 */
package app.core

import android.os.Bundle
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Runs a few of the holder's jobs on sample input and prints what they give:
// mvn -B -q test -Dtest=Example
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val params = SharedStateHolder(Bundle())
        params.appendParam(42, "answer")
        params.appendParam(null, "missing")
        println("params string: $params")

        val zones = SharedStateHolder(11)
        println("time zone ids: ${(zones.primary as List<*>).size} preferred, ${(zones.secondary as List<*>).size} with aliases")

        val tokens = SharedStateHolder(0)
        tokens.getOrCreate(s2.i("sync", 0))
        tokens.getOrCreate(s2.i("sync", 1))
        tokens.getOrCreate(s2.i("upload", 0))
        // Both sync tokens are removed whatever their generation, so this prints 2.
        println("work tokens removed for 'sync': ${tokens.removeByWorkSpecId("sync").size}")

        val context = RuntimeEnvironment.getApplication()
        // The keyset is stored as hex text, one byte per digit pair, so three bytes print.
        context.getSharedPreferences("RN_ENCRYPTED_STORAGE_SHARED_PREF", 0).edit().putString("keyset", "cafe01").commit()
        println("keyset read: ${SharedStateHolder(context, "keyset").readKeyset().contentToString()}")

        val clx = ac.c_2()
        val other = a9.j_2()
        val routing = SharedStateHolder(clx, 0, other)
        // Params tagged _o=clx send crash to the clx receiver; screen_view has no params and goes
        // to the other receiver.
        routing.onAnalyticsMessage(1, Bundle().apply {
            putString("name", "crash")
            putBundle("params", Bundle().apply { putString("_o", "clx") })
        })
        routing.onAnalyticsMessage(2, Bundle().apply { putString("name", "screen_view") })
        println("analytics: clx receiver got ${clx.events.map { it.first }}, other receiver got ${other.events.map { it.first }}")
    }
}
