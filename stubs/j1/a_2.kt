// Stand-in for a string helper: a StringBuilder of three parts.
package j1

object a_2 {
    fun m(a: String, b: String, c: String): StringBuilder = StringBuilder(a).append(b).append(c)
}
