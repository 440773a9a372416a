// Stand-in for a collection helper: a list of the values.
package ui

object i {
    fun s0(values: Iterable<Any?>): List<Any?> = values.toList()
}
