/*
 * One class stores two untyped slots, primary and secondary, and each constructor fills them with
 * different objects and fixes an integer kind. Each method casts the slots back to the types it
 * expects and does not check kind first. A holder built for one kind therefore fails with a cast
 * error, or works on unrelated data, if another kind's method is called on it. Only get and
 * toString branch on kind. The lock-and-map methods (contains, remove, getOrCreate,
 * removeByWorkSpecId) share one insertion-ordered map and guard every access with the primary
 * object's monitor.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import com.facebook.imageutils.BitmapUtil
import com.facebook.react.bridge.JSApplicationIllegalArgumentException
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.uimanager.a2_2
import com.facebook.react.uimanager.m2_2
import com.facebook.react.uimanager.x1_2
import com.facebook.react.uimanager.z1_2
import com.google.crypto.tink.subtle.Hex
import hd.q_2
import hd.r_2
import hd.s_2
import hd.w0_2
import java.io.CharConversionException
import java.io.File
import java.io.FileNotFoundException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap
import javax.inject.Provider
import k4.m_2
import kd.l_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import net.time4j.tz.f_2
import t4.e_2
import xj.x_2
import z9.a1_2
import z9.a4_2
import z9.g_2
import z9.k0_2
import z9.l2_2
import z9.u2_2
import z9.v1_2

// Holds two values whose meaning depends on [kind]; each kind uses only its own members.
class SharedStateHolder : da.a_2, x1_2, jd.b_2, y1.b_2, xj.c_2 {
    /**
     * Set once in each constructor; the specialised constructors hard-code it (0, 1, 3, 5, 10, 13,
     * 16), and get and toString read it to choose a branch.
     */
    val kind: Int

    var primary: Any? = null
    var secondary: Any? = null

    /**
     * The general constructor trusts the caller to pair kind with matching slot types. For
     * example, get's kind-7 branch casts primary to bb.a_2 and secondary to Provider.
     */
    constructor(primary: Any?, kind: Int, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Kind 5 collects "name=value" strings in primary through appendParam, and toString prints
     * them after the simple class name of secondary.
     */
    constructor(instance: Any?) {
        kind = 5
        secondary = instance
        primary = ArrayList<Any?>()
    }

    constructor(source: p5.a_2, parent: SharedStateHolder) {
        kind = 13
        secondary = parent
        // ub.b_2 is registered with source before primary is assigned, so if source calls it back
        // during e, primary is still null at that moment.
        source.e(ub.b_2(0, this))
        primary = HashSet<Any?>()
    }

    /**
     * Kind 16 serves onRegisterFailure and saveUriSources, which read the trigger from primary and
     * the registrar from secondary.
     */
    constructor(registrar: u2_2, trigger: a4_2) {
        kind = 16
        primary = trigger
        secondary = registrar
    }

    /**
     * Kind 0 is used by createBitmap, which draws bitmaps from the pool in primary and wraps them
     * using the factory's t field.
     */
    constructor(pool: e_2, closeableReferenceFactory: m_2) {
        kind = 0
        primary = pool
        secondary = closeableReferenceFactory
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 11 builds the two sorted zone-id lists; kind 15 leaves both slots null; every other
        // kind gets a lock object and an empty insertion-ordered map.
        when (kind) {
            11 -> {
                val zoneIds = ArrayList<Any?>(1024)
                val allZoneIds = ArrayList<Any?>(1024)
                // The id from net.time4j.tz.m_2.w is placed first, before any provider is scanned,
                // so it appears in zoneIds even if no provider lists it.
                zoneIds.add(net.time4j.tz.m_2.w)
                for (entry in net.time4j.tz.i.F.entries) {
                    val provider = entry.value as net.time4j.tz.o_2
                    // Provider A is skipped whenever B refers to a different provider; if B is A,
                    // A is scanned like the others.
                    if (provider === net.time4j.tz.i.A && net.time4j.tz.i.B !== net.time4j.tz.i.A) {
                        continue
                    }
                    for (s in provider.a() as Set<String>) {
                        val f: f_2 = net.time4j.tz.i.c(s)
                        // Ids are deduplicated with a linear contains check, so building the list
                        // costs quadratic time in the number of ids.
                        if (!zoneIds.contains(f)) {
                            zoneIds.add(f)
                        }
                    }
                    // allZoneIds receives the ids gathered so far, then every key of provider.b()
                    // that it does not yet hold.
                    allZoneIds.addAll(zoneIds)
                    for (s in (provider.b() as Map<String, *>).keys) {
                        val f: f_2 = net.time4j.tz.i.c(s)
                        if (!allZoneIds.contains(f)) {
                            allZoneIds.add(f)
                        }
                    }
                }
                val comparator = net.time4j.tz.i.t
                // Both lists are sorted with the same comparator, then wrapped as unmodifiable so
                // readers cannot change the shared lists.
                Collections.sort(zoneIds, comparator)
                Collections.sort(allZoneIds, comparator)
                primary = Collections.unmodifiableList(zoneIds)
                secondary = Collections.unmodifiableList(allZoneIds)
            }
            15 -> {
            }
            else -> {
                // primary serves only as a monitor; secondary maps ids to tokens in insertion
                // order.
                primary = Any()
                secondary = LinkedHashMap<Any?, Any?>()
            }
        }
    }

    constructor(context: Context, keysetName: String) {
        kind = 10
        secondary = keysetName
        // The application context is used, so the holder does not keep an activity alive. The
        // preferences file name is fixed and private to the app, and readKeyset looks up
        // keysetName in it.
        primary = context.applicationContext.getSharedPreferences("RN_ENCRYPTED_STORAGE_SHARED_PREF", Context.MODE_PRIVATE)
    }

    constructor(viewManager: ViewManager<*, *>) {
        kind = 3
        primary = viewManager
        // secondary is the setter cache for this manager's class; g looks up props by name in its
        // field a.
        secondary = a2_2.c(viewManager.javaClass)
    }

    constructor(colors: ArrayList<Int>, positions: ArrayList<Float>) {
        kind = 1
        // positions must have at least colors.size entries, or get throws
        // IndexOutOfBoundsException; any extra positions are ignored.
        val size = colors.size
        primary = IntArray(size)
        secondary = FloatArray(size)
        for (i1 in 0 until size) {
            (primary as IntArray)[i1] = colors.get(i1)
            (secondary as FloatArray)[i1] = positions.get(i1)
        }
    }

    constructor(startColor: Int, endColor: Int) {
        kind = 1
        primary = intArrayOf(startColor, endColor)
        // Two stops at 0 and 1: a plain start-to-end gradient.
        secondary = floatArrayOf(0.0F, 1.0F)
    }

    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        kind = 1
        primary = intArrayOf(startColor, centerColor, endColor)
        // Three evenly spaced stops, with the center color at 0.5.
        secondary = floatArrayOf(0.0F, 0.5F, 1.0F)
    }

    fun appendParam(value: Any?, name: String) {
        // appendParam(3, "width") adds "width=3"; a null value adds "name=null", because toString
        // on a nullable receiver yields "null".
        val valueString: String = value.toString()
        (primary as ArrayList<Any?>).add("$name=$valueString")
    }

    /**
     * Does nothing for any command name or arguments.
     */
    override fun b(
        view: View,
        commandName: String,
        args: ReadableArray
    ) {
    }

    override suspend fun c(collector: xj.d_2) {
        // Whatever x_2.b returns is treated as an optional Throwable; only a non-null one is
        // passed, together with the collector, to the w0_2 handler in secondary.
        val error = x_2.b(primary as xj.c_2, collector) as Throwable?
        if (error != null) {
            (secondary as w0_2).a(collector, error)
        }
    }

    override fun d(configuration: jk.d_2): y1.c_2 {
        val context = configuration.e as Context
        val file: File = primary as File
        val name = (configuration.f as na.b_2).a
        val delegate: y1.b_2 = secondary as y1.b_2
        // The delegate in secondary builds its own result for the same configuration, and that
        // result is wrapped together with the context, the file in primary and the name.
        return t1.b_2(context, file, name, delegate.d(configuration))
    }

    override fun e(task: da.i): Any {
        val sender: b9.b_2 = primary as b9.b_2
        val extras: Bundle = secondary as Bundle
        // When task.h() is false, the task is returned unchanged.
        if (!task.h()) {
            return task
        }
        val bundle: Bundle? = task.f() as Bundle?
        return if (bundle != null && bundle.containsKey("google.messenger")) sender.a(extras).i(b9.h.u, b9.d_2.v) else task
    }

    fun contains(id: s2.i): Boolean {
        // Locks on the same monitor as getOrCreate and remove, so the answer reflects a consistent
        // map.
        return synchronized(primary as Object) {
            (secondary as LinkedHashMap<*, *>).containsKey(id)
        }
    }

    override fun g(view: View, propName: String, value: Any?) {
        val cache = secondary as z1_2
        val viewManager = primary as ViewManager<*, *>
        // An unknown prop name has no setter, so the update is skipped without error.
        val setter = cache.a.get(propName) as m2_2?
        if (setter != null) {
            val propertyName: String = setter.a
            val index = setter.d
            try {
                val args: Array<Any?>
                // Without an index the setter is invoked with (view, value); with an index it gets
                // (view, index, value). The value is converted by setter.a using the view's
                // context.
                if (index == null) {
                    args = m2_2.e.get() as Array<Any?>
                    args[0] = view
                    args[1] = setter.a(value, view.context)
                } else {
                    args = m2_2.f.get() as Array<Any?>
                    args[0] = view
                    args[1] = index
                    args[2] = setter.a(value, view.context)
                }
                setter.c.invoke(viewManager, *args)
                // The shared argument array is nulled after a successful call so it does not keep
                // the view and value reachable.
                Arrays.fill(args, null)
                return
            } catch (e: Throwable) {
                i3.a_2.d(ViewManager::class.java, "Error while updating prop " + propertyName, e)
                // Any failure, including a failed value conversion, is logged and rethrown with
                // the prop name and manager name.
                throw JSApplicationIllegalArgumentException(
                    "Error while updating property '$propertyName' of a view managed by: ${viewManager.name}", e)
            }
        }
    }

    override fun get(): Any {
        return when (kind) {
            7 -> {
                val context: Context = (primary as bb.a_2).t as Context
                val blockingDispatcher = (secondary as Provider<*>).get() as CoroutineContext
                // The corruption handler, the scope on the blocking dispatcher, and a file
                // producer built from the context are passed together to s_2.b.
                val corruptionHandler = md.h(5, q_2(0))
                val scope = CoroutineScope(blockingDispatcher)
                val produceFile = r_2(context, 0)
                s_2.b(kd.j_2.a, corruptionHandler, scope, produceFile)
            }
            else -> {
                val getter: Provider<*> = primary as Provider<*>
                // The default branch resolves one kd.q_2 from each provider and combines them in
                // l_2.
                val first: kd.q_2 = getter.get() as kd.q_2
                val second: kd.q_2 = (secondary as jd.c_2).get() as kd.q_2
                l_2(first, second)
            }
        }
    }

    fun createBitmap(width: Int, height: Int, bitmapConfig: Bitmap.Config): l3.b_2 {
        // For 100 by 100 ARGB_8888, the required size is 4 × 10,000 = 40,000 bytes. A pooled
        // bitmap is reused only if its allocation holds at least that, after which it is
        // reconfigured to the new shape.
        val sizeInByteForBitmap = BitmapUtil.getSizeInByteForBitmap(width, height, bitmapConfig)
        val bitmap = (primary as e_2).get(sizeInByteForBitmap) as Bitmap
        if (bitmap.allocationByteCount >= BitmapUtil.getPixelSizeForBitmapConfig(bitmapConfig) * (width * height)) {
            bitmap.reconfigure(width, height, bitmapConfig)
            // The wrapper is given the pool, so releasing it hands the bitmap back to that pool.
            return l3.b_2.U(bitmap, primary as e_2, (secondary as m_2).t)
        }
        // A pooled bitmap too small for the request raises IllegalStateException rather than being
        // returned.
        throw IllegalStateException("Check failed.")
    }

    fun onRegisterFailure(e: Throwable) {
        val trigger: a4_2 = primary as a4_2
        val registrar: u2_2 = secondary as u2_2
        // registrar.q() runs and B is cleared before the failure is classified.
        registrar.q()
        registrar.B = false
        val service: v1_2 = registrar.t as v1_2
        val config: g_2 = service.v
        val log: a1_2 = service.x
        // When the flag is off, or the message is null, classification is skipped and outcome
        // stays 2.
        val flagEnabled: Boolean = config.A(null, k0_2.T0)
        // 1: retriable error, 2: retry later with growing delay, 3: drop the URI
        var outcome: Int = 2
        if (flagEnabled) {
            val message = e.message
            registrar.G = false
            if (message != null) {
                if (
                    e is IllegalStateException || message.contains("garbage collected") || e.javaClass.simpleName.equals("ServiceUnavailableException")
                ) {
                    if (message.contains("Background")) {
                        // A "Background" message also sets G, after G was cleared above.
                        registrar.G = true
                    }
                    outcome = 1
                } else {
                    // A SecurityException drops the URI unless its message ends with
                    // READ_DEVICE_CONFIG; every other exception keeps outcome 2.
                    if (e is SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                        outcome = 3
                    }
                }
            }
        }
        // Subtracting one maps outcomes 1, 2 and 3 onto 0, 1 and the else branch.
        when (outcome - 1) {
            0 -> {
                v1_2.l(log)
                log.B.d(a1_2.y(service.q().w()), a1_2.y(e.toString()), "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable")
                // A retriable error resets the backoff to 1 and re-queues the trigger without
                // scheduling a delay.
                registrar.C = 1
                registrar.O().add(trigger)
            }

            1 -> {
                registrar.O().add(trigger)
                // Once C exceeds the w0 limit, C resets to 1 and nothing is scheduled; the trigger
                // stays queued.
                if (registrar.C > (k0_2.w0.a(null) as Int)) {
                    registrar.C = 1
                    v1_2.l(log)
                    log.B.d(a1_2.y(service.q().w()),
                        a1_2.y(e.toString()),
                        "registerTriggerAsync failed. May try later. App ID, throwable")
                    return
                }

                v1_2.l(log)
                log.B.e("registerTriggerAsync failed. App ID, delay in seconds, throwable",
                    a1_2.y(service.q().w()),
                    a1_2.y(
                        registrar.C.toString()
                    ),
                    a1_2.y(e.toString()))
                val delaySeconds: Int = registrar.C
                // The delayed task is created once and reused for later schedules.
                if (registrar.D == null) {
                    registrar.D = l2_2(registrar, service, 1)
                }
                registrar.D.b(delaySeconds * 1000L)
                val current: Int = registrar.C
                // C doubles after each schedule: starting from 1, successive failures wait 1, 2,
                // 4, 8 seconds, until the limit check resets C.
                registrar.C = current + current
            }

            else -> {
                v1_2.l(log)
                log.y.d(a1_2.y(service.q().w()), e, "registerTriggerAsync failed. Dropping URI. App ID, Throwable")
                // Dropping records the trigger's URI source first, then resets the backoff and
                // calls registrar.P().
                saveUriSources()
                registrar.C = 1
                registrar.P()
            }
        }
    }

    fun onAnalyticsMessage(id: Int, bundle: Bundle) {
        val message = "Analytics listener received message. ID: $id, Extras: $bundle"
        // The message is built but only printed when verbose logging is
        // enabled for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
        val name = bundle.getString("name")
        // Without a "name" entry, nothing is forwarded.
        if (name != null) {
            var params = bundle.getBundle("params")
            if (params == null) {
                // Missing params become an empty Bundle, so such events have no "_o" origin and go
                // to the secondary receiver.
                params = Bundle()
            }
            // Events tagged with origin "clx" go to the primary receiver, all others to the secondary one.
            val receiver: ac.b_2? = if ("clx" == params.getString("_o")) primary as ac.c_2?
            else secondary as a9.j_2?
            receiver?.G(name, params)
        }
    }

    @kotlin.Throws(CharConversionException::class, FileNotFoundException::class)
    fun readKeyset(): ByteArray {
        val keysetName = secondary as String
        return try {
            // A missing preference raises FileNotFoundException, which the catches below do not
            // intercept.
            val string = (primary as SharedPreferences).getString(keysetName, null) ?: throw FileNotFoundException("can't read keyset; the pref value $keysetName does not exist")
            Hex.decode(string)
        } catch (e: ClassCastException) {
            throw CharConversionException("can't read keyset; the pref value $keysetName is not a valid hex string")
        } catch (e: IllegalArgumentException) {
            throw CharConversionException("can't read keyset; the pref value $keysetName is not a valid hex string")
        }
    }

    fun removeByWorkSpecId(workSpecId: String): List<Any?> {
        return synchronized(primary as Object) {
            val tokens = secondary as LinkedHashMap<s2.i, Any?>
            // Matches are collected first and removed afterwards, so the map is not changed while
            // its entries are being iterated.
            val matching = LinkedHashMap<s2.i, Any?>()
            val iterator = tokens.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (entry.key.a == workSpecId) {
                    matching.put(entry.key, entry.value)
                }
            }
            val keys = matching.keys.iterator()
            while (keys.hasNext()) {
                val id: s2.i = keys.next()
                tokens.remove(id)
            }
            // Returns the removed tokens in insertion order, or an empty list when no id matches.
            matching.values.toList()
        }
    }

    fun remove(id: s2.i): k2.j_2? {
        return synchronized(primary as Object) {
            (secondary as LinkedHashMap<Any?, Any?>).remove(id) as k2.j_2?
        }
    }

    fun getThemeAttrData(attr: Int): Int {
        val typedValue = TypedValue()
        val themedContext = primary as k.d_2
        // References are resolved; if the attribute is not defined in the theme, data stays at
        // TypedValue's default of 0.
        themedContext.theme.resolveAttribute(attr, typedValue, true)
        return typedValue.data
    }

    fun getOrCreate(id: s2.i): k2.j_2 {
        return synchronized(primary as Object) {
            val tokens = secondary as LinkedHashMap<s2.i, k2.j_2>

            // Check and insert happen under one lock, so concurrent callers with the same id get
            // the same token.
            tokens.getOrPut(id) {
                k2.j_2(id)
            }
        }
    }

    fun saveUriSources() {
        val registrar = secondary as u2_2
        val service = registrar.t as v1_2
        val store = service.w
        v1_2.j(store)
        // The stored sparse array is changed in place: the trigger's u key is set to its t value,
        // replacing any earlier entry.
        val sparseArray = store.w()
        val trigger = primary as a4_2
        sparseArray.put(trigger.u, java.lang.Long.valueOf(trigger.t))
        val store2 = service.w
        v1_2.j(store2)
        val size = sparseArray.size()
        val sources = IntArray(size)
        val timestamps = LongArray(size)
        // keyAt and valueAt walk the entries in ascending key order, so the two arrays stay
        // index-aligned.
        for (i1 in 0 until size) {
            sources[i1] = sparseArray.keyAt(i1)
            timestamps[i1] = sparseArray.valueAt(i1) as Long
        }
        val bundle = Bundle()
        bundle.putIntArray("uriSources", sources)
        bundle.putLongArray("uriTimestamps", timestamps)
        // Both arrays are written as a single Bundle under the keys uriSources and uriTimestamps.
        store2.G.f(bundle)
    }

    override fun toString(): String {
        return when (kind) {
            // With secondary of class Foo and params "a=1" and "b=2" the result is "Foo{a=1,
            // b=2}"; with no params it is "Foo{}".
            5 -> {
                StringBuilder(100).run {
                    append(secondary!!.javaClass.simpleName)
                    append('{')
                    val params = primary as ArrayList<*>
                    val size = params.size
                    for (i in 0 until size) {
                        append(params[i] as String)
                        if (i < size - 1) append(", ")
                    }
                    append('}')
                    toString()
                }
            } else -> {
                // Kinds other than 5 fall back to the default object string.
                super.toString()
            }
        }
    }
}
