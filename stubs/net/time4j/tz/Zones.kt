// Stand-ins for a time zone library's ids and providers; they hand on to java.time's zone ids.
package net.time4j.tz

import java.time.ZoneId

data class f_2(val id: String)

interface o_2 {
    fun a(): Set<String>
    fun b(): Map<String, String>
}

object m_2 {
    val w = f_2("UTC")
}

object i {
    // The ids of java.time, with its short ids as the aliases.
    val A: o_2 = object : o_2 {
        override fun a(): Set<String> = ZoneId.getAvailableZoneIds()
        override fun b(): Map<String, String> = ZoneId.SHORT_IDS
    }
    val B = A
    val F: Map<String, o_2> = mapOf("java.time" to A)
    val t: Comparator<Any?> = compareBy { (it as f_2).id }

    fun c(id: String) = f_2(id)
}
