// Stand-in for a string helper: appends three parts and gives the string.
package h8

object b_2 {
    fun k(sb: StringBuilder, a: String, b: String, c: String): String = sb.append(a).append(b).append(c).toString()
}
