/*
 * Checks what SharedStateHolder gives in each of the ways the tests construct it, under
 * Robolectric so that views, bitmaps, shared preferences, themes and the main looper are
 * available. Every test builds its own holder and collaborators, then asserts on what those
 * collaborators record or return. The registration tests share registrar(), which ties a u2_2 to a
 * holder over one queued trigger. They then call onRegisterFailure and read the registrar's public
 * fields and queue to see whether the trigger was requeued, dropped or retried later.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.facebook.react.bridge.JSApplicationIllegalArgumentException
import com.facebook.react.uimanager.ViewManager
import java.io.CharConversionException
import java.io.File
import java.io.FileNotFoundException
import java.time.Duration
import javax.inject.Provider
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import z9.a4_2
import z9.k0_2
import z9.u2_2
import z9.v1_2

/**
 * Empty class, so the expected string in paramsString starts with just its simple name.
 */
class SimpleName

class ServiceUnavailableException(message: String) : Exception(message)

/**
 * a2_2.c takes public set methods with two parameters and a View first, so setAlpha and setBroken
 * become the props alpha and broken.
 */
class PropsManager : ViewManager<View, Any>() {
    override val name = "PropsManager"

    fun setAlpha(view: View, alpha: Float) {
        view.alpha = alpha
    }

    /**
     * Always throws, so viewPropUpdate can check how a failing setter is reported.
     */
    fun setBroken(view: View, value: Int): Unit = throw IllegalStateException("no")
}

@RunWith(RobolectricTestRunner::class)
class SharedStateHolderTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun bitmapFromPool() {
        val pool = t4.e_2()
        val leakHandler = fd.c_2()
        // RGB_565 takes 2 bytes a pixel, so 100 by 50 needs 10000 bytes. e_2.get answers with a 1
        // by 2500 ARGB_8888 bitmap of the same 10000 bytes, yet the reference is expected to hold
        // a 100 by 50 RGB_565 bitmap.
        val reference = SharedStateHolder(pool, k4.m_2(leakHandler)).createBitmap(100, 50, Bitmap.Config.RGB_565)
        assertEquals(listOf(100, 50, Bitmap.Config.RGB_565), reference.value.run { listOf(width, height, config) })
        assertSame(pool, reference.releaser)
        assertSame(leakHandler, reference.leakHandler)
        // Asks the base pool for 4 bytes less. For 10 by 10 ARGB_8888 that is 396 of the 400
        // bytes, a 1 by 99 bitmap that is too small, so createBitmap is expected to throw.
        val smallPool = object : t4.e_2() {
            override fun get(sizeInBytes: Int) = super.get(sizeInBytes - 4)
        }
        assertThrows(IllegalStateException::class.java) {
            SharedStateHolder(smallPool, k4.m_2(leakHandler)).createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        }
    }

    @Test
    fun gradientStops() {
        val stops = SharedStateHolder(arrayListOf(1, 2), arrayListOf(0.25f, 0.75f))
        assertArrayEquals(intArrayOf(1, 2), stops.primary as IntArray)
        assertArrayEquals(floatArrayOf(0.25f, 0.75f), stops.secondary as FloatArray, 0f)
        // Without positions, the expected stops are evenly spaced from 0 to 1: two colors give 0
        // and 1, three give 0, 0.5 and 1.
        assertArrayEquals(floatArrayOf(0f, 1f), SharedStateHolder(1, 2).secondary as FloatArray, 0f)
        assertArrayEquals(intArrayOf(1, 2, 3), SharedStateHolder(1, 2, 3).primary as IntArray)
        assertArrayEquals(floatArrayOf(0f, 0.5f, 1f), SharedStateHolder(1, 2, 3).secondary as FloatArray, 0f)
        // Two colors with one position is expected to fail rather than fill in the missing stop.
        assertThrows(IndexOutOfBoundsException::class.java) { SharedStateHolder(arrayListOf(1, 2), arrayListOf(0f)) }
    }

    @Test
    fun viewPropUpdate() {
        val holder = SharedStateHolder(PropsManager())
        val view = View(context)
        // The Double 0.5 reaches setAlpha as a Float because m2_2.a converts by the setter's last
        // parameter type.
        holder.g(view, "alpha", 0.5)
        assertEquals(0.5f, view.alpha)
        // A prop with no setter is expected to be skipped without error.
        holder.g(view, "unknown", 0.1)
        assertEquals(0.5f, view.alpha)
        // The setter's exception is expected wrapped, with the prop name and the manager's name in
        // the message.
        val error = assertThrows(JSApplicationIllegalArgumentException::class.java) { holder.g(view, "broken", 1.0) }
        assertEquals("Error while updating property 'broken' of a view managed by: PropsManager", error.message)
    }

    @Test
    fun paramsString() {
        val holder = SharedStateHolder(SimpleName())
        holder.appendParam(1, "a")
        holder.appendParam(null, "b")
        assertEquals("SimpleName{a=1, b=null}", holder.toString())
    }

    @Test
    fun dataStoreProvider() {
        val store = SharedStateHolder(bb.a_2(context), 7, Provider { Dispatchers.IO }).get() as hd.s_2
        assertTrue(store.produceFile().startsWith(context.filesDir))
        assertSame(kd.j_2.a, store.serializer)
        assertEquals(5, store.corruptionHandler.kind)
        // The dispatcher is read as the scope's ContinuationInterceptor element, the context key
        // that holds it.
        assertSame(Dispatchers.IO, store.scope.coroutineContext[ContinuationInterceptor])
    }

    @Test
    fun pairedProvider() {
        val first = kd.q_2()
        val second = kd.q_2()
        // The first value comes from the Provider and the second from jd.c_2, and the pair is
        // expected to keep that order.
        val pair = SharedStateHolder(Provider { first }, 6, jd.c_2(second)).get() as kd.l_2
        assertSame(first, pair.first)
        assertSame(second, pair.second)
    }

    @Test
    fun keysetFromPreferences() {
        val prefs = context.getSharedPreferences("RN_ENCRYPTED_STORAGE_SHARED_PREF", 0)
        prefs.edit().putString("keyset", "0aff").putString("text", "zz").putInt("number", 1).commit()
        // 0a is 10 and ff is 255, which is -1 as a signed byte.
        assertArrayEquals(byteArrayOf(10, -1), SharedStateHolder(context, "keyset").readKeyset())
        // An absent key is expected to give FileNotFoundException, while present but unusable
        // values give CharConversionException.
        assertThrows(FileNotFoundException::class.java) { SharedStateHolder(context, "missing").readKeyset() }
        assertThrows(CharConversionException::class.java) { SharedStateHolder(context, "text").readKeyset() }
        // An int under the key is expected to give the same CharConversionException as non-hex
        // text.
        assertThrows(CharConversionException::class.java) { SharedStateHolder(context, "number").readKeyset() }
    }

    @Test
    fun timeZoneIds() {
        val holder = SharedStateHolder(11)
        val preferred = holder.primary as List<*>
        val all = holder.secondary as List<*>
        assertTrue(net.time4j.tz.m_2.w in preferred)
        // EST is a key of ZoneId.SHORT_IDS, the aliases that i.A gives, so it is expected only in
        // the full list.
        assertTrue(net.time4j.tz.f_2("EST") in all && net.time4j.tz.f_2("EST") !in preferred)
        assertTrue(all.containsAll(preferred))
        assertEquals(preferred.sortedWith(net.time4j.tz.i.t), preferred)
        assertEquals(all.sortedWith(net.time4j.tz.i.t), all)
        assertThrows(UnsupportedOperationException::class.java) { (all as MutableList<Any?>).clear() }
    }

    @Test
    fun sourceRegistration() {
        val source = p5.a_2()
        val holder = SharedStateHolder(source, SharedStateHolder(15))
        // Exactly one listener is expected, whose target is the outer holder, not the one built
        // with 15.
        assertSame(holder, (source.listeners.single() as ub.b_2).target)
    }

    private fun registrar(): Pair<u2_2, SharedStateHolder> {
        val registrar = u2_2(v1_2("app"))
        // The trigger has source 3 and timestamp 100, the values the dropped-registration test
        // expects to find saved.
        return registrar to SharedStateHolder(registrar, a4_2(3, 100L))
    }

    @Test
    fun retriableRegistrationFailures() {
        val (registrar, holder) = registrar()
        for ((error, background) in listOf(
            IllegalStateException("Background restricted") to true,
            RuntimeException("object garbage collected") to false,
            ServiceUnavailableException("down") to false,
        )) {
            registrar.C = 4
            holder.onRegisterFailure(error)
            // Only the Background restricted failure is expected to set G, and each failure resets
            // C from 4 to 1.
            assertEquals(background, registrar.G)
            assertEquals(1, registrar.C)
        }
        // Each of the three failures is expected to requeue the trigger, and none to create the
        // scheduler D.
        assertEquals(3, registrar.O().size)
        assertEquals(null, registrar.D)
    }

    @Test
    fun droppedRegistrationSavesUriSources() {
        val (registrar, holder) = registrar()
        // Saves source 7 with timestamp 50 first, so the later failure has saved sources to merge
        // with.
        SharedStateHolder(registrar, a4_2(7, 50L)).saveUriSources()
        registrar.C = 4
        // A SecurityException whose message is just denied is expected to drop the trigger and add
        // its source and timestamp to the saved ones. The queue stays empty and B is set at once.
        holder.onRegisterFailure(SecurityException("denied"))
        val saved = ((registrar.t as v1_2).w.G.value)!!
        // Source 3 is expected before 7 although 7 was saved first, so saved sources come ordered
        // by source, with timestamps following their sources.
        assertArrayEquals(intArrayOf(3, 7), saved.getIntArray("uriSources"))
        assertArrayEquals(longArrayOf(100L, 50L), saved.getLongArray("uriTimestamps"))
        assertEquals(1, registrar.C)
        assertTrue(registrar.B)
        assertTrue(registrar.O().isEmpty())
    }

    @Test
    fun failedRegistrationRetriesWithGrowingDelay() {
        val (registrar, holder) = registrar()
        val looper = shadowOf(Looper.getMainLooper())
        // From C at 1 this failure is expected to raise C to 2 and set B after exactly 1000 ms,
        // which is checked on both sides of that instant.
        holder.onRegisterFailure(SecurityException("needs READ_DEVICE_CONFIG"))
        assertEquals(2, registrar.C)
        looper.idleFor(Duration.ofMillis(999))
        assertFalse(registrar.B)
        looper.idleFor(Duration.ofMillis(1))
        assertTrue(registrar.B)
        holder.onRegisterFailure(RuntimeException("other"))
        assertEquals(4, registrar.C)
        looper.idleFor(Duration.ofSeconds(2))
        // With C at 17 the failure is expected to reset C to 1 and set nothing within a minute,
        // while each of the three failures leaves the trigger queued.
        registrar.C = 17
        holder.onRegisterFailure(RuntimeException("other"))
        assertEquals(1, registrar.C)
        looper.idleFor(Duration.ofMinutes(1))
        assertFalse(registrar.B)
        assertEquals(3, registrar.O().size)
        // T0 lives in a companion object, so the finally restores true even if the call throws,
        // keeping later tests on the default.
        k0_2.T0.value = false
        try {
            // With T0 false, a Background failure is expected to leave G unset and take the retry
            // path, raising C from 1 to 2.
            holder.onRegisterFailure(IllegalStateException("Background"))
        } finally {
            k0_2.T0.value = true
        }
        assertEquals(2, registrar.C)
        assertFalse(registrar.G)
    }

    @Test
    fun workTokens() {
        val holder = SharedStateHolder(0)
        val a0 = s2.i("a", 0)
        val b0 = s2.i("b", 0)
        val a1 = s2.i("a", 1)
        val tokens = listOf(a0, b0, a1).map(holder::getOrCreate)
        // s2.i is a data class compared by value, so an equal id built anew is expected to give
        // the token already made.
        assertSame(tokens[0], holder.getOrCreate(s2.i("a", 0)))
        // Both generations of a are removed, in creation order, and b stays.
        assertEquals(listOf(tokens[0], tokens[2]), holder.removeByWorkSpecId("a"))
        assertFalse(holder.contains(a0))
        assertTrue(holder.contains(b0))
        assertSame(tokens[1], holder.remove(b0))
        assertFalse(holder.contains(b0))
    }

    /**
     * Emits 1 and 2, then throws the given error if there is one.
     */
    private class Upstream(val error: Throwable?) : xj.c_2 {
        override suspend fun c(collector: xj.d_2) {
            collector.emit(1)
            collector.emit(2)
            error?.let { throw it }
        }
    }

    @Test
    fun flowWithCatch() = runBlocking {
        val collected = ArrayList<Any?>()
        val collector = object : xj.d_2 {
            override suspend fun emit(value: Any?) {
                collected.add(value)
            }
        }
        val caught = ArrayList<Pair<xj.d_2, Throwable>>()
        val error = RuntimeException("upstream")
        // The catch action is expected to get the downstream collector and the upstream error,
        // after both values were emitted.
        SharedStateHolder(Upstream(error), 0, hd.w0_2 { c, e -> caught.add(c to e) }).c(collector)
        assertEquals(listOf(1, 2), collected)
        assertEquals(listOf(collector to error), caught)
        // With no upstream error the catch action must not run, so caught keeps its single entry.
        SharedStateHolder(Upstream(null), 0, hd.w0_2 { c, e -> caught.add(c to e) }).c(collector)
        assertEquals(1, caught.size)
    }

    @Test
    fun databaseFromFile() {
        val file = File("prepackaged.db")
        val inner = object : y1.c_2 {}
        // The factory's result is expected as the delegate, and the context and name are taken
        // from the jk.d_2 configuration.
        val helper = SharedStateHolder(file, 0, y1.b_2 { inner }).d(jk.d_2(context, na.b_2("app.db"))) as t1.b_2
        assertEquals(listOf(context, file, "app.db"), listOf(helper.context, helper.file, helper.name))
        assertSame(inner, helper.delegate)
    }

    @Test
    fun messagingReply() {
        val sender = b9.b_2()
        val extras = Bundle()
        val holder = SharedStateHolder(sender, 0, extras)
        val failed = da.i(null, false)
        assertSame(failed, holder.e(failed))
        val plain = da.i(Bundle())
        assertSame(plain, holder.e(plain))
        assertTrue(sender.sent.isEmpty())
        // Only a result holding google.messenger is expected to send the holder's extras. The task
        // returned is the sender's reply, an empty bundle.
        val replied = holder.e(da.i(Bundle().apply { putString("google.messenger", "m") })) as da.i
        assertSame(extras, sender.sent.single())
        assertTrue((replied.f() as Bundle).isEmpty)
    }

    @Test
    fun analyticsEventRouting() {
        val clx = ac.c_2()
        val other = a9.j_2()
        val holder = SharedStateHolder(clx, 0, other)
        val clxParams = Bundle().apply { putString("_o", "clx") }
        // Only this event carries _o=clx, so only it reaches clx, with the same params object.
        holder.onAnalyticsMessage(1, Bundle().apply { putString("name", "crash"); putBundle("params", clxParams) })
        holder.onAnalyticsMessage(2, Bundle().apply { putString("name", "open") })
        // A message with no name is expected to reach neither receiver.
        holder.onAnalyticsMessage(3, Bundle())
        assertEquals(listOf("crash" to clxParams), clx.events)
        assertEquals("open", other.events.single().first)
        // An event with no params is expected to arrive with an empty bundle.
        assertTrue(other.events.single().second.isEmpty)
    }

    @Test
    fun themeAttribute() {
        fun isLight(theme: Int) =
            SharedStateHolder(k.d_2(context, theme), 0, null).getThemeAttrData(android.R.attr.isLightTheme)
        assertTrue(isLight(android.R.style.Theme_Material_Light) != 0)
        assertEquals(0, isLight(android.R.style.Theme_Material))
    }
}
