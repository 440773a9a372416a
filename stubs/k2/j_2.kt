// Stand-in for a work token of a work id.
package k2

class j_2(val id: s2.i)
