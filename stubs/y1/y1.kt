// Stand-ins for a database open helper and its factory.
package y1

interface c_2

fun interface b_2 {
    fun d(configuration: jk.d_2): c_2
}
