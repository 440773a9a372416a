// Stand-in for a database configuration: the context and the name holder.
package jk

class d_2(val e: android.content.Context, val f: na.b_2)
