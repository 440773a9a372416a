// Stand-in for a source that listeners register on.
package p5

class a_2 {
    val listeners = ArrayList<Any>()

    fun e(listener: Any) {
        listeners.add(listener)
    }
}
