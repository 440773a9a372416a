// Stand-in for a listener of a given kind for its target.
package ub

class b_2(val kind: Int, val target: Any)
