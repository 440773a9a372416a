// Stand-in for a work id: its work spec id and generation.
package s2

data class i(val a: String, val generation: Int = 0)
