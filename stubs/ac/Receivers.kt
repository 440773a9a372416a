// Stand-ins for an analytics event receiver: it keeps the events it gets.
package ac

import android.os.Bundle

interface b_2 {
    fun G(name: String, params: Bundle)
}

open class c_2 : b_2 {
    val events = ArrayList<Pair<String, Bundle>>()

    override fun G(name: String, params: Bundle) {
        events.add(name to params)
    }
}
