// Stand-in for the holder of a database name.
package na

class b_2(val a: String?)
